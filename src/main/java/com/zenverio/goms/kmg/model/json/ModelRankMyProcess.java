/*
 * Holds one user's standing in a process ranking: uid, count, total amount, rank number and rank
 * label. It also carries display data: image, real name, department and airport code. It has the
 * same fields as ModelRankProcessItem plus rank_name. ModelRankProcess pairs one of these, as
 * user_rank, with a list of those items.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelRankMyProcess {


    private int uid;
    /**
     * Kept separately from total_amount; nothing here derives one from the other.
     */
    private int count;
    private String image;
    private String truename;
    private String department_name;
    /**
     * A float, so fractional totals survive. No method here rounds or formats it.
     */
    private float total_amount;
    /**
     * The only text rank label in this pair of types; ModelRankProcessItem rows do not carry one.
     */
    private String rank_name;
    private String airport_iata;
    /**
     * A primitive int, so it reads 0 until set. The class cannot tell an unset rank from an
     * explicit 0.
     */
    private int rank;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public float getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(float total_amount) {
        this.total_amount = total_amount;
    }

    public String getRank_name() {
        return rank_name;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public String getAirport_iata() {
        return airport_iata;
    }

    public void setAirport_iata(String airport_iata) {
        this.airport_iata = airport_iata;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}

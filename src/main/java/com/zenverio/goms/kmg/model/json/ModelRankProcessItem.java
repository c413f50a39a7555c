/*
 * One row of the process ranking: uid, count, total amount, rank number, and display fields for
 * image, real name, department and airport code. It matches ModelRankMyProcess field for field,
 * except that it has no rank_name. Code that shows rows cannot read a text rank label from them.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelRankProcessItem {


    /**
     * uid : 271
     * count : 82
     * image :
     * total_amount : 82
     * airport_iata :
     * rank : 1
     */

    private int uid;
    private int count;
    private String image;
    /**
     * Not listed in the sample above, but stored and returned like the other fields.
     */
    private String truename;
    private String department_name;
    /**
     * Declared as float even though the sample shows a whole number. Fractional amounts are kept,
     * and whole ones come back as floats.
     */
    private float total_amount;
    /**
     * The sample shows it empty; nothing here checks or fills it.
     */
    private String airport_iata;
    /**
     * A primitive int that stays 0 until set, so an unset row and a row ranked 0 look the same.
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

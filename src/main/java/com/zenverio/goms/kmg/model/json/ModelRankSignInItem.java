/*
 * One row of the sign-in ranking: uid, real name, department, airport code, count, image and rank.
 * Unlike ModelRankMySignIn it carries uid and airport code but no rank_name. All fields are
 * independent values with no logic between them.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelRankSignInItem {


    /**
     * uid : 84
     * airport_iata : gz
     * count : 2
     * image :
     * rank : 1
     */

    private int uid;
    /**
     * Not listed in the sample above, but stored and returned like the other fields.
     */
    private String truename;
    private String department_name;
    private String airport_iata;
    /**
     * A primitive int, so an unset count reads 0.
     */
    private int count;
    private String image;
    /**
     * Also a primitive int that reads 0 until set. Nothing here checks that ranks are unique or in
     * order.
     */
    private int rank;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    public String getAirport_iata() {
        return airport_iata;
    }

    public void setAirport_iata(String airport_iata) {
        this.airport_iata = airport_iata;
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

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}

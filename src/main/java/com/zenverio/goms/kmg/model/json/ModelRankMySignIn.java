/*
 * Holds the current user's sign-in standing: count, rank number, rank label, image, real name and
 * department. Unlike ModelRankSignInItem it has no uid or airport code. ModelRankSignIn pairs it,
 * as user_rank, with the list of rows.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelRankMySignIn {


    /**
     * count : 7
     * image :
     * rank_name : 卫冕
     * rank : 1
     */

    private int count;
    private String image;
    /**
     * Not listed in the sample above, but stored and returned like the other fields.
     */
    private String truename;
    private String department_name;
    /**
     * The text label for the rank; the rows in ModelRankSignInItem have only the numeric rank.
     */
    private String rank_name;
    /**
     * A primitive int that stays 0 until set.
     */
    private int rank;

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

    public String getRank_name() {
        return rank_name;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}

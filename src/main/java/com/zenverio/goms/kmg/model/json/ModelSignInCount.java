/*
 * Holds a count, an is_sign flag and a rank as ints. is_sign is an int rather than a boolean, so
 * callers compare its number.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelSignInCount {


    /**
     * count : 1
     * is_sign : 1
     * rank : 1
     */

    private int count;
    /**
     * Stays 0 until set; the class gives no meaning to other values.
     */
    private int is_sign;
    private int rank;

        public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}

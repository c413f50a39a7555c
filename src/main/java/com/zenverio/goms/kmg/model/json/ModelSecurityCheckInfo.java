/*
 * Holds four independent int counters. total_num is not computed from the other three, and nothing
 * checks that the counts add up or stay ordered.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelSecurityCheckInfo {


    /**
     * total_num : 1420
     * boarding_num : 1334
     * check_in_num : 453
     * security_check_num : 6
     */

    private int total_num;
    /**
     * A primitive int; it reads 0 until set, the same as the other three counters.
     */
    private int boarding_num;
    private int check_in_num;
    /**
     * Not bounded by total_num or the other counters.
     */
    private int security_check_num;

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getBoarding_num() {
        return boarding_num;
    }

    public void setBoarding_num(int boarding_num) {
        this.boarding_num = boarding_num;
    }

    public int getCheck_in_num() {
        return check_in_num;
    }

    public void setCheck_in_num(int check_in_num) {
        this.check_in_num = check_in_num;
    }

    public int getSecurity_check_num() {
        return security_check_num;
    }

    public void setSecurity_check_num(int security_check_num) {
        this.security_check_num = security_check_num;
    }
}

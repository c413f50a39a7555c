/*
 * Holds counts for a security-check list: total, passed, not yet passed and not yet boarded. There
 * are no setters, so within this class the counts stay 0 unless something outside fills the
 * private fields.
 */
package com.zenverio.goms.kmg.model.json;

public final class SecurityCheckModel {

    /**
     * 安检名单总人数
     */
    private int total_num;
    /**
     * 安检名单通过人数
     */
    private int check_in_num;
    /**
     * 安检名单未安检通过人数
     */
    private int security_check_num;
    /**
     * 安检名单未登机人数
     */
    private int boarding_num;


    public final int getBoarding_num() {
        return this.boarding_num;
    }

    public final int getCheck_in_num() {
        return this.check_in_num;
    }

    public final int getSecurity_check_num() {
        return this.security_check_num;
    }

    public final int getTotal_num() {
        return this.total_num;
    }
}

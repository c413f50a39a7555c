/*
 * Carries the red-envelope figures shown to the current user, with amounts held as float in yuan
 * and counts held as int. Every field has a plain getter and setter with no checks, so a value
 * such as a remaining count above the released total is stored exactly as given.
 */
package com.zenverio.goms.kmg.model.json;

public final class RedEnvelopeDetailModel {

    private int count_num;
    /**
     * 我获取的红包金额 单位元
     */
    private float get_amount;
    /**
     * 我本月累计获取红包使用金额
     */
    private float my_count_amount;
    /**
     * 当月红包发放总数
     */
    private int release_num;
    /**
     * 当月剩余数量
     */
    private int surplus_num;


    public final int getCount_num() {
        return count_num;
    }

    /**
     * The amount is a float, so a value like 0.1 is held only approximately. Round it before
     * showing it or adding amounts together.
     */
    public final float getGet_amount() {
        return get_amount;
    }

    public final float getMy_count_amount() {
        return my_count_amount;
    }

    public final int getRelease_num() {
        return release_num;
    }

    public final int getSurplus_num() {
        return surplus_num;
    }

    public final void setCount_num(int count_num) {
        this.count_num = count_num;
    }

    public final void setGet_amount(float get_amount) {
        this.get_amount = get_amount;
    }

    public final void setMy_count_amount(float my_count_amount) {
        this.my_count_amount = my_count_amount;
    }

    public final void setRelease_num(int release_num) {
        this.release_num = release_num;
    }

    public final void setSurplus_num(int surplus_num) {
        this.surplus_num = surplus_num;
    }
}

/*
 * Holds the confirmation state of one task as three ints, with their codes given beside each
 * field. No method checks or links them, so callers decide what a pairing such as need_confirm 1
 * with confirmed_status 2 means.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelTaskConfirm {

    private int confirmed_status;// 保障任务接收状态（"confirmed_status":0/1/2,1是待接收2是已接收，0是无状态）
    private int from_info_id;// 保障任务确认id
    private int need_confirm;// 是否需要确认（0是不需要确认未接收，1是需要确认但未进行确认）

    public int getConfirmed_status() {
        return confirmed_status;
    }

    public int getFrom_info_id() {
        return from_info_id;
    }

    public int getNeed_confirm() {
        return need_confirm;
    }

    public void setConfirmed_status(int confirmed_status) {
        this.confirmed_status = confirmed_status;
    }

    public void setFrom_info_id(int from_info_id) {
        this.from_info_id = from_info_id;
    }

    public void setNeed_confirm(int need_confirm) {
        this.need_confirm = need_confirm;
    }
}

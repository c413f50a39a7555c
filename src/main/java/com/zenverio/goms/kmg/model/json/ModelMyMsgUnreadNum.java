package com.zenverio.goms.kmg.model.json;

/**
 * 我的消息-未读消息个数
 */
public class ModelMyMsgUnreadNum {

    /**
     * annoucement : 0 未读通知个数
     * flight_group : 1    未读航班组
     * info_feedback : 0  任务待处理未读个数
     * total : 1    未读总数
     */

    private int annoucement;
    private int flight_group;
    private int info_feedback;
    /**
     * In the sample, total 1 equals 0 + 1 + 0 of the three counts, but nothing here enforces that
     * sum; it holds whatever was set.
     */
    private int total;

    public int getAnnoucement() {
        return annoucement;
    }

    public int getFlight_group() {
        return flight_group;
    }

    public int getInfo_feedback() {
        return info_feedback;
    }

    public int getTotal() {
        return total;
    }

    public void setAnnoucement(int annoucement) {
        this.annoucement = annoucement;
    }

    public void setFlight_group(int flight_group) {
        this.flight_group = flight_group;
    }

    public void setInfo_feedback(int info_feedback) {
        this.info_feedback = info_feedback;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

/*
 * Describes one trip: passenger count, departure and arrival sites, departure time, state, cancel
 * reason, order id and order detail. It is Serializable so the fragments can receive it in a
 * Bundle under "travelBO", which requires the SiteBO and OrderDetailBO values it holds to be
 * serializable as well.
 */
package com.zenverio.goms.travel.model;

import java.io.Serializable;

/**
 * 行程信息
 */

public final class TravelBO implements Serializable{

    private int passengerNum = 1;// 乘车人数
    private SiteBO dep;  //起程点 dep
    private SiteBO arr; //目的地 arr
    /**
     * Holds seconds, since both fragments multiply it by 1000 before comparing with the clock in
     * milliseconds.
     */
    private long time; //起程时间
    private int state = 16;        //订单状态
    private String canceledReason;   //取消原因
    /**
     * Boxed, so the setter can store null. The default -1 is non-null and passes
     * DriverInfoFragment's null check before cancelling.
     */
    private Integer oid = -1;  //订单号
    private OrderDetailBO order;

    public SiteBO getDep() {
        return dep;
    }

    public void setDep(SiteBO dep) {
        this.dep = dep;
    }

    public SiteBO getArr() {
        return arr;
    }

    public void setArr(SiteBO arr) {
        this.arr = arr;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCanceledReason() {
        return this.canceledReason;
    }

    public void setCanceledReason(String canceledReason) {
        this.canceledReason = canceledReason;
    }

    public Integer getOid() {
        return this.oid;
    }

    public void setOid(Integer oid) {
        this.oid = oid;
    }

    public OrderDetailBO getOrder() {
        return this.order;
    }

    public void setOrder(OrderDetailBO order) {
        this.order = order;
    }

    public int getPassengerNum() {
        return passengerNum;
    }

    public void setPassengerNum(int passengerNum) {
        this.passengerNum = passengerNum;
    }
}

/*
 * Carries one associated flight: ids and flight number, an in/out attribute with its text, origin
 * and destination codes with formatted names, three departure and three arrival times, a status
 * code and delay values. Times and delays are long values here, unlike the string times in
 * ModelAreaParkingDynamic. Every accessor only reads or writes its field, with no conversion or
 * validation.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 关联航班 类
 */

public class ModelAssociateFlightItem {


    private String fid; // 航班id
    private String fnum; // 航班号
    private String attr; // 进出港状态
    private String attr_text; //进出港文本
    private String forg; // 起始机场
    private String forg_text; //格式化机场名称
    private String fdst; // 降落机场
    private String fdst_text; //格式化机场名称

    /**
     * The three departure and three arrival times are independent fields; no code here orders them
     * or falls back from actual to estimated to scheduled.
     */
    private long scheduled_deptime; // 计划起飞时间
    private long estimated_deptime; // 预计起飞时间
    private long actual_deptime; // 实际起飞时间

    private long scheduled_arrtime; // 计划落地时间
    private long estimated_arrtime; // 预计落地时间
    private long actual_arrtime; // 实际落地时间

    private int flight_status_code; // 航班状态

    /**
     * The delay fields are stored as given, not computed from the scheduled and actual times.
     */
    private long dep_delay_time; //起飞延误时长
    private long arr_delay_time; // 到港延误时长
    /**
     * happen_slideback_time is a long like the delays, with a getter and setter but no logic.
     */
    private long happen_slideback_time;

    /**
     * The delay accessors come first but behave like the rest: plain reads and writes of a long.
     */
    public long getDep_delay_time() {
        return dep_delay_time;
    }

    public void setDep_delay_time(long dep_delay_time) {
        this.dep_delay_time = dep_delay_time;
    }

    public long getArr_delay_time() {
        return arr_delay_time;
    }

    public void setArr_delay_time(long arr_delay_time) {
        this.arr_delay_time = arr_delay_time;
    }

    public long getHappen_slideback_time() {
        return happen_slideback_time;
    }

    public void setHappen_slideback_time(long happen_slideback_time) {
        this.happen_slideback_time = happen_slideback_time;
    }

    /**
     * fid is text here, matching in_fid in ModelAreaParkingDynamic, which has no out_ counterpart.
     */
    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFnum() {
        return fnum;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getAttr_text() {
        return attr_text;
    }

    public void setAttr_text(String attr_text) {
        this.attr_text = attr_text;
    }

    public String getForg() {
        return forg;
    }

    public void setForg(String forg) {
        this.forg = forg;
    }

    public String getForg_text() {
        return forg_text;
    }

    public void setForg_text(String forg_text) {
        this.forg_text = forg_text;
    }

    public String getFdst() {
        return fdst;
    }

    public void setFdst(String fdst) {
        this.fdst = fdst;
    }

    public String getFdst_text() {
        return fdst_text;
    }

    public void setFdst_text(String fdst_text) {
        this.fdst_text = fdst_text;
    }

    public long getScheduled_deptime() {
        return scheduled_deptime;
    }

    public void setScheduled_deptime(long scheduled_deptime) {
        this.scheduled_deptime = scheduled_deptime;
    }

    public long getEstimated_deptime() {
        return estimated_deptime;
    }

    public void setEstimated_deptime(long estimated_deptime) {
        this.estimated_deptime = estimated_deptime;
    }

    public long getActual_deptime() {
        return actual_deptime;
    }

    public void setActual_deptime(long actual_deptime) {
        this.actual_deptime = actual_deptime;
    }

    public long getScheduled_arrtime() {
        return scheduled_arrtime;
    }

    public void setScheduled_arrtime(long scheduled_arrtime) {
        this.scheduled_arrtime = scheduled_arrtime;
    }

    public long getEstimated_arrtime() {
        return estimated_arrtime;
    }

    public void setEstimated_arrtime(long estimated_arrtime) {
        this.estimated_arrtime = estimated_arrtime;
    }

    public long getActual_arrtime() {
        return actual_arrtime;
    }

    public void setActual_arrtime(long actual_arrtime) {
        this.actual_arrtime = actual_arrtime;
    }

    /**
     * Unlike the other fields, flight_status_code is exposed through a getter only.
     */
    public int getFlight_status_code() {
        return flight_status_code;
    }
}

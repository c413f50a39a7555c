/*
 * Describes a flight as a plain record: six departure and arrival times, the flight number, origin
 * and destination codes, gate, aircraft_num, a status code, fcategory, fid and a key-flight flag.
 * Values are only stored and returned through the getters and setters, with no checks or derived
 * fields.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFPreviousFlight {
    /**
     * All six time fields are primitive longs, so any that are never set read back as 0 rather
     * than null.
     */
    private long actual_deptime;        //实际起飞 Actual departure time
    private long estimated_deptime;       //预计起飞 Estimated departure time
    private long scheduled_deptime;       //计划起飞 Scheduled departure time
    private long scheduled_arrtime;       //计划到达 Scheduled arrival time
    private long actual_arrtime;        //实际到达 Actual arrival time
    private long estimated_arrtime;            //预计到达 Estimated arrival time
    private String fnum;                       //航班号
    private String forg;                       //出发三字码
    private String fdst;                       //目的地三字码
    private String gate;   //登机口
    private String aircraft_num;
    private String flight_status_code;             //飞机状态码
    private String fcategory;
    private String fid;
    /**
     * Primitive boolean, so a flight is treated as ordinary (false) unless setIs_vip(true) is
     * called.
     */
    private boolean is_vip;       //true-重点航班 false-普通航班

    public long getActual_arrtime() {
        return actual_arrtime;
    }

    public long getActual_deptime() {
        return actual_deptime;
    }

    public String getAircraft_num() {
        return aircraft_num;
    }

    public long getEstimated_arrtime() {
        return estimated_arrtime;
    }

    public long getEstimated_deptime() {
        return estimated_deptime;
    }

    public String getFcategory() {
        return fcategory;
    }

    public String getFdst() {
        return fdst;
    }

    public String getFid() {
        return fid;
    }

    public String getFlight_status_code() {
        return flight_status_code;
    }

    public String getFnum() {
        return fnum;
    }

    public String getForg() {
        return forg;
    }

    public String getGate() {
        return gate;
    }

    public long getScheduled_arrtime() {
        return scheduled_arrtime;
    }

    public long getScheduled_deptime() {
        return scheduled_deptime;
    }

    /**
     * The getter is named is_vip(), after the field, while the setter is setIs_vip. Callers must
     * use exactly these two names; they do not follow a single get/set naming pattern.
     */
    public boolean is_vip() {
        return is_vip;
    }

    public void setActual_arrtime(long actual_arrtime) {
        this.actual_arrtime = actual_arrtime;
    }

    public void setActual_deptime(long actual_deptime) {
        this.actual_deptime = actual_deptime;
    }

    public void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public void setEstimated_arrtime(long estimated_arrtime) {
        this.estimated_arrtime = estimated_arrtime;
    }

    public void setEstimated_deptime(long estimated_deptime) {
        this.estimated_deptime = estimated_deptime;
    }

    public void setFcategory(String fcategory) {
        this.fcategory = fcategory;
    }

    public void setFdst(String fdst) {
        this.fdst = fdst;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFlight_status_code(String flight_status_code) {
        this.flight_status_code = flight_status_code;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public void setForg(String forg) {
        this.forg = forg;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public void setScheduled_arrtime(long scheduled_arrtime) {
        this.scheduled_arrtime = scheduled_arrtime;
    }

    public void setScheduled_deptime(long scheduled_deptime) {
        this.scheduled_deptime = scheduled_deptime;
    }
}

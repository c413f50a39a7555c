/*
 * Mutable record of one reminder for a single flight: number, aircraft, origin and destination
 * codes with _cn names, org_parking, an id, status, title, a long update time, a long ctot and a
 * left_time string. Each field has one getter and setter that copy the value straight through.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 旅客提醒
 */
public class ModelWarningGuestReminder {

    String aircraft_num;
    /**
     * ctot is a long while left_time is a String, so any remaining time shown from this record is
     * whatever text was set, not a value this class computes from ctot.
     */
    long ctot;
    String fdst;
    String fdst_cn;
    String fnum;
    String forg;
    String forg_cn;
    /**
     * Uses id like the departure record, not warning_id, and the record has no warning_info text
     * field.
     */
    int id;
    String left_time;
    String org_parking;
    int status;
    String title;
    long update_time;

    public String getAircraft_num() {
        return aircraft_num;
    }

    public long getCtot() {
        return ctot;
    }

    public String getFdst() {
        return fdst;
    }

    public String getFdst_cn() {
        return fdst_cn;
    }

    public String getFnum() {
        return fnum;
    }

    public String getForg() {
        return forg;
    }

    public String getForg_cn() {
        return forg_cn;
    }

    public int getId() {
        return id;
    }

    public String getLeft_time() {
        return left_time;
    }

    public String getOrg_parking() {
        return org_parking;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public void setCtot(long ctot) {
        this.ctot = ctot;
    }

    public void setFdst(String fdst) {
        this.fdst = fdst;
    }

    public void setFdst_cn(String fdst_cn) {
        this.fdst_cn = fdst_cn;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public void setForg(String forg) {
        this.forg = forg;
    }

    public void setForg_cn(String forg_cn) {
        this.forg_cn = forg_cn;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeft_time(String left_time) {
        this.left_time = left_time;
    }

    public void setOrg_parking(String org_parking) {
        this.org_parking = org_parking;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}

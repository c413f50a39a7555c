/*
 * Mutable record of one departure warning for a single flight: flight number, aircraft, origin and
 * destination codes with _cn companions, org_parking, a type string, status, title, warning_info
 * text, id and a long update time. All fields are package-private with one pass-through getter and
 * setter each. Nothing normalises the codes or checks that status or type hold expected values.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWarningDepartures {

    String aircraft_num;
    String fdst;
    String fdst_cn;
    String fnum;
    String forg;
    String forg_cn;
    /**
     * Primitive int, so an unset record reads 0, which can't be told apart from a real id of 0.
     */
    int id;
    String org_parking;
    int status;
    String title;
    /**
     * type is a String while status is an int, so comparisons on type must use equals rather than
     * ==.
     */
    String type;
    long update_time;
    String warning_info;

    public String getAircraft_num() {
        return aircraft_num;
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

    public String getOrg_parking() {
        return org_parking;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public String getWarning_info() {
        return warning_info;
    }

    public void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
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

    public void setOrg_parking(String org_parking) {
        this.org_parking = org_parking;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setWarning_info(String warning_info) {
        this.warning_info = warning_info;
    }
}

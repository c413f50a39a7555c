/*
 * One flight row in a guard group, also used as the label row at the top of each group; it extends
 * TreeViewModel so it can sit under a ModelDAFlightGuardContent.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelDAFlightGuardContentDetail extends TreeViewModel {
    private String aircraft_num;
    private String fnum;
    /**
     * A String, not a boolean; any comparison against it is up to the caller.
     */
    private String is_vip;
    private String fdst;
    private String fid;
    /**
     * The label row built by ModelDAFlightGuard stores -1 here and in estimated_deptime, while its
     * text fields hold captions, so this value separates the label row from flight rows.
     */
    private long scheduled_deptime;
    private String gate;
    private String parking;
    private long estimated_deptime;
    /**
     * Not part of the row's own data: ModelDAFlightGuard.initListChildren sets it to the row's
     * index within its group, with 0 being the label row.
     */
    private int childPosition;

    public String getAircraft_num() {
        return aircraft_num;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public long getEstimated_deptime() {
        return estimated_deptime;
    }

    public String getFdst() {
        return fdst;
    }

    public String getFid() {
        return fid;
    }

    public String getFnum() {
        return fnum;
    }

    public String getGate() {
        return gate;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getParking() {
        return parking;
    }

    public long getScheduled_deptime() {
        return scheduled_deptime;
    }

    public void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public void setEstimated_deptime(long estimated_deptime) {
        this.estimated_deptime = estimated_deptime;
    }

    public void setFdst(String fdst) {
        this.fdst = fdst;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public void setScheduled_deptime(long scheduled_deptime) {
        this.scheduled_deptime = scheduled_deptime;
    }
}

/*
 * Holds one flight's values on top of ModelFlightBase: aircraft number, departure and arrival city
 * names, origin and destination parking, a status text and code, the in_or_out text, the
 * is_bridge, is_vip and pstatus values, and scheduled, estimated and actual times. Each field is
 * read and written only through its own accessor pair, with no checks or conversions in between,
 * so whatever a setter receives is exactly what the matching getter returns.
 */
package com.zenverio.goms.kmg.flight.data;

import com.zenverio.goms.kmg.model.json.ModelFlightBase;

/**
 * Describe:航班
 */

@SuppressWarnings("unused")
public final class Result extends ModelFlightBase {

    /**
     * The String fields stay null until their setters run, so readers must allow for null rather
     * than an empty string.
     */
    private String aircraft_num;
    private String arr_city_name;
    private String dep_city_name;
    /**
     * The long time fields default to 0 when never set, so a 0 here cannot be told apart from a
     * value of 0 that was actually supplied.
     */
    private long actual_arrtime;
    private long actual_deptime;
    private String dst_parking;
    private long estimated_arrtime;
    /**
     * Each estimated time has a second, _isd variant kept in its own field; the two are set and
     * read independently, and nothing here keeps them consistent.
     */
    private long estimated_arrtime_isd;
    private long estimated_deptime;
    private long estimated_deptime_isd;
    private String flight_status;
    /**
     * The int codes start at -1 rather than Java's default 0, so a reader can tell that no value
     * was set from a supplied 0.
     */
    private int flight_status_code = -1;
    private String in_or_out;
    private int is_bridge = -1;
    /**
     * Same -1 starting value as is_bridge, marking that no value was set.
     */
    private int is_vip = -1;
    private String org_parking;
    /**
     * Starts at -1 like the other int codes, so 0 keeps its own meaning.
     */
    private int pstatus = -1;
    private long scheduled_arrtime;
    private long scheduled_deptime;


    public String getArr_city_name() {
        return arr_city_name;
    }

    public void setArr_city_name(String arr_city_name) {
        this.arr_city_name = arr_city_name;
    }

    public String getAircraft_num() {
        return aircraft_num;
    }

    public void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public String getDep_city_name() {
        return dep_city_name;
    }

    public void setDep_city_name(String dep_city_name) {
        this.dep_city_name = dep_city_name;
    }

    public long getActual_arrtime() {
        return actual_arrtime;
    }

    public void setActual_arrtime(long actual_arrtime) {
        this.actual_arrtime = actual_arrtime;
    }

    public long getActual_deptime() {
        return actual_deptime;
    }

    public void setActual_deptime(long actual_deptime) {
        this.actual_deptime = actual_deptime;
    }

    public String getDst_parking() {
        return dst_parking;
    }

    public void setDst_parking(String dst_parking) {
        this.dst_parking = dst_parking;
    }

    public long getEstimated_arrtime() {
        return estimated_arrtime;
    }

    public void setEstimated_arrtime(long estimated_arrtime) {
        this.estimated_arrtime = estimated_arrtime;
    }

    public long getEstimated_arrtime_isd() {
        return estimated_arrtime_isd;
    }

    public void setEstimated_arrtime_isd(long estimated_arrtime_isd) {
        this.estimated_arrtime_isd = estimated_arrtime_isd;
    }

    public long getEstimated_deptime() {
        return estimated_deptime;
    }

    public void setEstimated_deptime(long estimated_deptime) {
        this.estimated_deptime = estimated_deptime;
    }

    public long getEstimated_deptime_isd() {
        return estimated_deptime_isd;
    }

    public void setEstimated_deptime_isd(long estimated_deptime_isd) {
        this.estimated_deptime_isd = estimated_deptime_isd;
    }

    public String getFlight_status() {
        return flight_status;
    }

    public void setFlight_status(String flight_status) {
        this.flight_status = flight_status;
    }

    public String getIn_or_out() {
        return in_or_out;
    }

    public void setIn_or_out(String in_or_out) {
        this.in_or_out = in_or_out;
    }

    public String getOrg_parking() {
        return org_parking;
    }

    public void setOrg_parking(String org_parking) {
        this.org_parking = org_parking;
    }

    public int getPstatus() {
        return pstatus;
    }

    public void setPstatus(int pstatus) {
        this.pstatus = pstatus;
    }

    public long getScheduled_arrtime() {
        return scheduled_arrtime;
    }

    public void setScheduled_arrtime(long scheduled_arrtime) {
        this.scheduled_arrtime = scheduled_arrtime;
    }

    public long getScheduled_deptime() {
        return scheduled_deptime;
    }

    public void setScheduled_deptime(long scheduled_deptime) {
        this.scheduled_deptime = scheduled_deptime;
    }

    public int getFlight_status_code() {
        return flight_status_code;
    }

    public void setFlight_status_code(int flight_status_code) {
        this.flight_status_code = flight_status_code;
    }

    /**
     * Unlike the other getters, these two accessors use is_vip()/is_bridge() and
     * set_vip()/set_bridge() rather than get- and set- names with the full field name, so callers
     * must use these exact names.
     */
    public int is_vip() {
        return is_vip;
    }

    public void set_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int is_bridge() {
        return is_bridge;
    }

    public void set_bridge(int is_bridge) {
        this.is_bridge = is_bridge;
    }
}

/*
 * Mutable record for one data conflict on a flight: field names the item in dispute, while
 * airport_value and zenverio_value hold two String values for it side by side, alongside flight
 * ids, aircraft, parking, line, cancel_info and display text. Unlike most warning records in this
 * package it has no status, its id and update_time are Strings, and its four schedule times are
 * longs. The same timestamp therefore needs converting when it is compared across classes. Getters
 * and setters copy values through unchanged.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 数据冲突告警
 */
public class ModelWarningDataConfict {

    /**
     * The four arrival and departure times are primitive longs, so an unknown time reads 0 rather
     * than null; check for 0 before formatting one as a date.
     */
    long actual_arrtime;
    long actual_deptime;
    String aircraft_num;
    String airport_value;
    String cancel_info;
    String display;
    long estimated_arrtime;
    long estimated_deptime;
    String zenverio_value;
    String fid;
    String field;
    String fnum;
    /**
     * A String here, while several other warning records in this package use an int id or
     * warning_id, so keys from this class can't be compared to theirs without conversion.
     */
    String id;
    String info;
    String line;
    String parking;
    String title;
    /**
     * Kept as a String, so its format is whatever the setter received; this class does no parsing.
     */
    String update_time;

    public long getActual_arrtime() {
        return actual_arrtime;
    }

    public long getActual_deptime() {
        return actual_deptime;
    }

    public String getAircraft_num() {
        return aircraft_num;
    }

    public String getAirport_value() {
        return airport_value;
    }

    public String getCancel_info() {
        return cancel_info;
    }

    public String getDisplay() {
        return display;
    }

    public long getEstimated_arrtime() {
        return estimated_arrtime;
    }

    public long getEstimated_deptime() {
        return estimated_deptime;
    }

    public String getZenverio_value() {
        return zenverio_value;
    }

    public String getFid() {
        return fid;
    }

    public String getField() {
        return field;
    }

    public String getFnum() {
        return fnum;
    }

    public String getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getLine() {
        return line;
    }

    public String getParking() {
        return parking;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_time() {
        return update_time;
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

    public void setAirport_value(String airport_value) {
        this.airport_value = airport_value;
    }

    public void setCancel_info(String cancel_info) {
        this.cancel_info = cancel_info;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setEstimated_arrtime(long estimated_arrtime) {
        this.estimated_arrtime = estimated_arrtime;
    }

    public void setEstimated_deptime(long estimated_deptime) {
        this.estimated_deptime = estimated_deptime;
    }

    public void setZenverio_value(String zenverio_value) {
        this.zenverio_value = zenverio_value;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}

/*
 * Mutable record of a conflict between an inbound flight and a parking position. It holds the
 * inbound flight number, aircraft and in_parking_type alongside parking_num and its own
 * parking_type, plus status, title, warning_id and a long update time. Every accessor is a plain
 * pass-through.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWarningFlightTypeConflict {

    String in_aircraft_num;
    String in_fnum;
    /**
     * The two type strings are stored independently and this class never compares them, so nothing
     * here decides whether in_parking_type and parking_type match.
     */
    String in_parking_type;
    String parking_num;
    String parking_type;
    int status;
    String title;
    long update_time;
    int warning_id;

    public String getIn_aircraft_num() {
        return in_aircraft_num;
    }

    public String getIn_fnum() {
        return in_fnum;
    }

    public String getIn_parking_type() {
        return in_parking_type;
    }

    public String getParking_num() {
        return parking_num;
    }

    public String getParking_type() {
        return parking_type;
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

    public int getWarning_id() {
        return warning_id;
    }

    public void setIn_aircraft_num(String in_aircraft_num) {
        this.in_aircraft_num = in_aircraft_num;
    }

    public void setIn_fnum(String in_fnum) {
        this.in_fnum = in_fnum;
    }

    public void setIn_parking_type(String in_parking_type) {
        this.in_parking_type = in_parking_type;
    }

    public void setParking_num(String parking_num) {
        this.parking_num = parking_num;
    }

    public void setParking_type(String parking_type) {
        this.parking_type = parking_type;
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

    public void setWarning_id(int warning_id) {
        this.warning_id = warning_id;
    }
}

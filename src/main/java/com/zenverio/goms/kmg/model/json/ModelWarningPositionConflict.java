/*
 * Mutable record of a conflict at one parking position between two flights. The inbound flight has
 * its number, aircraft and estimated arrival time, and the outbound flight has its number,
 * aircraft and estimated departure time. Status, title, warning_id and a long update time complete
 * it, and each field has one getter and setter that pass the value through.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWarningPositionConflict {

    String in_aircraft_num;
    /**
     * Both estimates are primitive longs, so a missing time reads 0; nothing here checks whether
     * the arrival falls before or after the departure.
     */
    long in_estimated_arrtime;
    String in_fnum;
    String out_aircraft_num;
    long out_estimated_deptime;
    String out_fnum;
    /**
     * One parking_num String is shared by both flights; there is no separate value per side.
     */
    String parking_num;
    int status;
    String title;
    long update_time;
    int warning_id;

    public String getIn_aircraft_num() {
        return in_aircraft_num;
    }

    public long getIn_estimated_arrtime() {
        return in_estimated_arrtime;
    }

    public String getIn_fnum() {
        return in_fnum;
    }

    public String getOut_aircraft_num() {
        return out_aircraft_num;
    }

    public long getOut_estimated_deptime() {
        return out_estimated_deptime;
    }

    public String getOut_fnum() {
        return out_fnum;
    }

    public String getParking_num() {
        return parking_num;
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

    public void setIn_estimated_arrtime(long in_estimated_arrtime) {
        this.in_estimated_arrtime = in_estimated_arrtime;
    }

    public void setIn_fnum(String in_fnum) {
        this.in_fnum = in_fnum;
    }

    public void setOut_aircraft_num(String out_aircraft_num) {
        this.out_aircraft_num = out_aircraft_num;
    }

    public void setOut_estimated_deptime(long out_estimated_deptime) {
        this.out_estimated_deptime = out_estimated_deptime;
    }

    public void setOut_fnum(String out_fnum) {
        this.out_fnum = out_fnum;
    }

    public void setParking_num(String parking_num) {
        this.parking_num = parking_num;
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

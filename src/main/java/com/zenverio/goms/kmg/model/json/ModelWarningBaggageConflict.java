/*
 * Mutable record of one baggage_turntable conflict, linking two flight numbers, last_fnum and
 * next_fnum, to a turntable, with an id, status, title, warning_info text and an update time.
 * Every field has a direct getter and setter, and no logic runs between them.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWarningBaggageConflict {

    /**
     * Kept as a String, so turntable identifiers with letters or leading zeros are stored exactly
     * as given.
     */
    String baggage_turntable;
    int id;
    String last_fnum;
    String next_fnum;
    int status;
    String title;
    long update_time;
    String warning_info;

    public String getBaggage_turntable() {
        return baggage_turntable;
    }

    public int getId() {
        return id;
    }

    public String getLast_fnum() {
        return last_fnum;
    }

    public String getNext_fnum() {
        return next_fnum;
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

    public String getWarning_info() {
        return warning_info;
    }

    public void setBaggage_turntable(String baggage_turntable) {
        this.baggage_turntable = baggage_turntable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLast_fnum(String last_fnum) {
        this.last_fnum = last_fnum;
    }

    public void setNext_fnum(String next_fnum) {
        this.next_fnum = next_fnum;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A long here, unlike the String update_time of ModelWarningDataConfict, so moving times
     * between the two needs parsing or formatting.
     */
    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setWarning_info(String warning_info) {
        this.warning_info = warning_info;
    }
}

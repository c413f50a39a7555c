/*
 * Mutable record for one airport notice: airport_iata and cn_name_short, a title and msg_content
 * text, an int msg_type and status, and three long timestamps for creation and validity start and
 * end. Fields are package-private with one plain getter and setter each, and no method checks or
 * converts a value, so whatever is set is returned unchanged.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWarningAirportSpecial {

    String airport_iata;
    String cn_name_short;
    /**
     * Primitive long, so a record that never had this set reads 0 rather than null; the same holds
     * for the other long and int fields here.
     */
    long create_time;
    String msg_content;
    int msg_type;
    int status;
    String title;
    /**
     * Nothing here enforces valid_start_time <= valid_end_time; the setters accept any pair.
     */
    long valid_end_time;
    long valid_start_time;

    public String getAirport_iata() {
        return airport_iata;
    }

    public String getCn_name_short() {
        return cn_name_short;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public long getValid_end_time() {
        return valid_end_time;
    }

    public long getValid_start_time() {
        return valid_start_time;
    }

    public void setAirport_iata(String airport_iata) {
        this.airport_iata = airport_iata;
    }

    public void setCn_name_short(String cn_name_short) {
        this.cn_name_short = cn_name_short;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValid_end_time(long valid_end_time) {
        this.valid_end_time = valid_end_time;
    }

    public void setValid_start_time(long valid_start_time) {
        this.valid_start_time = valid_start_time;
    }
}

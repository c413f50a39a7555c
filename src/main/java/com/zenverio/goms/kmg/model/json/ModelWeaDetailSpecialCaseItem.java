/*
 * Describes one special-case weather message for an airport: airport code and short name, message
 * type and text, a creation time and a validity window. Every field has a plain getter and setter
 * with no checks, so the start and end times are not ordered or checked against each other.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWeaDetailSpecialCaseItem {

    private String airport_iata;
    /**
     * Primitive long, so it reads as 0 when never set rather than null.
     */
    private long create_time;
    private String msg_type;
    private String msg_content;
    private String cn_name_short;
    /**
     * The window is kept as two independent longs; nothing here rejects an end earlier than the
     * start, and both default to 0.
     */
    private long valid_end_time;
    private long valid_start_time;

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

    public String getMsg_type() {
        return msg_type;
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

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setValid_end_time(long valid_end_time) {
        this.valid_end_time = valid_end_time;
    }

    public void setValid_start_time(long valid_start_time) {
        this.valid_start_time = valid_start_time;
    }
}

/*
 * Holds one message for an airport: msg_type and msg_content, with create_time and a validity
 * window from valid_start_time to valid_end_time. All three times are longs stored as given.
 * Nothing here checks that the start comes before the end, or what unit the times use.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWAirdromeListSpecialInfo {

    private String airport_iata;
    private String cn_name_short;
    private long create_time;
    private String msg_content;
    private String msg_type;
    /**
     * An unset time stays 0, so a window read before either setter runs spans 0 to 0.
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

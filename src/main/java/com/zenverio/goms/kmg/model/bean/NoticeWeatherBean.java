/*
 * Plain holder for one weather notice: airport code, airport_cn_name, a long published value, a
 * has_read value and the message text.
 */
package com.zenverio.goms.kmg.model.bean;

public class NoticeWeatherBean{

    private String airport;
    private long published;
    private String airport_cn_name;
    /**
     * has_read is a String rather than a boolean, so callers compare text, and it is null until
     * set.
     */
    private String has_read;
    private String msg;

    public String getAirport() {
        return airport;
    }

    public void setAirport(String airport) {
        this.airport = airport;
    }

    public long getPublished() {
        return published;
    }

    public void setPublished(long published) {
        this.published = published;
    }

    public String getAirport_cn_name() {
        return airport_cn_name;
    }

    public void setAirport_cn_name(String airport_cn_name) {
        this.airport_cn_name = airport_cn_name;
    }

    public String getHas_read() {
        return has_read;
    }

    public void setHas_read(String has_read) {
        this.has_read = has_read;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

/*
 * Holds the four strings of a lost-item notice: content, mobile number, place and time. The time
 * is kept as text, unlike the long times of ModelLostInfo, so no parsing or formatting happens
 * here. The constructor stores all four values as passed, nulls included.
 */
package com.zenverio.goms.kmg.model.json;

public final class ModelLostTip {
    private String content;
    private String mobile;
    private String place;
    private String time;

    public ModelLostTip(String content, String mobile, String place, String time) {
        super();
        this.content = content;
        this.mobile = mobile;
        this.place = place;
        this.time = time;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final String getPlace() {
        return this.place;
    }

    public final String getTime() {
        return this.time;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final void setPlace(String place) {
        this.place = place;
    }

    public final void setTime(String time) {
        this.time = time;
    }
}

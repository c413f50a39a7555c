/*
 * Holds one row of flight statistics in which every value, counts included, is a String, so
 * callers must parse any number they need and handle null or non-numeric text themselves. Gson's
 * @SerializedName binds four band keys, which contain characters not allowed in Java names, to
 * readable fields.
 */
package com.zenverio.goms.kmg.model.json;

import com.google.gson.annotations.SerializedName;

public class ModelDAExceptionFlightItem {
    /**
     * Kept as text; no parsing or format check happens here.
     */
    private String date;
    private String normal;
    private String abnormal;
    private String delay;
    /**
     * With Gson, the JSON key 30-1H fills half_one_hour; a JSON key named half_one_hour would not,
     * since the annotation replaces the field name as the key.
     */
    @SerializedName(value = "30-1H")
    private String half_one_hour;
    @SerializedName(value = "1-2H")
    private String one_two_hour;
    @SerializedName(value = "2-4H")
    private String two_four_hour;
    /**
     * The plus sign makes 4H+ unusable as a Java identifier, which is why this key needs the
     * annotation; the same four keys appear in ModelDAFlightOnTimeAirportChart but bound to int
     * fields there.
     */
    @SerializedName(value = "4H+")
    private String four_hour;
    private String slideback;
    private String turnback;
    private String cancel;
    private String alternate;
    private String plan;

    public String getAbnormal() {
        return abnormal;
    }

    public String getAlternate() {
        return alternate;
    }

    public String getCancel() {
        return cancel;
    }

    public String getDate() {
        return date;
    }

    public String getDelay() {
        return delay;
    }

    public String getFour_hour() {
        return four_hour;
    }

    public String getHalf_one_hour() {
        return half_one_hour;
    }

    public String getNormal() {
        return normal;
    }

    public String getOne_two_hour() {
        return one_two_hour;
    }

    public String getPlan() {
        return plan;
    }

    public String getSlideback() {
        return slideback;
    }

    public String getTurnback() {
        return turnback;
    }

    public String getTwo_four_hour() {
        return two_four_hour;
    }

    public void setAbnormal(String abnormal) {
        this.abnormal = abnormal;
    }

    public void setAlternate(String alternate) {
        this.alternate = alternate;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public void setFour_hour(String four_hour) {
        this.four_hour = four_hour;
    }

    public void setHalf_one_hour(String half_one_hour) {
        this.half_one_hour = half_one_hour;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public void setOne_two_hour(String one_two_hour) {
        this.one_two_hour = one_two_hour;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setSlideback(String slideback) {
        this.slideback = slideback;
    }

    public void setTurnback(String turnback) {
        this.turnback = turnback;
    }

    public void setTwo_four_hour(String two_four_hour) {
        this.two_four_hour = two_four_hour;
    }
}

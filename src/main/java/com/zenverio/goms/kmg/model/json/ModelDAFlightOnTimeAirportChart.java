/*
 * Holds one row of per-date counts and two rates, with Gson's @SerializedName tying four band keys
 * to legal Java field names.
 */
package com.zenverio.goms.kmg.model.json;

import com.google.gson.annotations.SerializedName;

public class ModelDAFlightOnTimeAirportChart {
    private String date;
    private int sch;
    private int act;
    /**
     * estimate_rate and rate are stored as supplied; nothing here computes them from sch, act or
     * the band counts.
     */
    private double estimate_rate;
    /**
     * A count here, unlike the String cancel in ModelDAExceptionFlightItem.
     */
    private int cancel;
    /**
     * These bands are ints here while ModelDAExceptionFlightItem reads the same keys as Strings;
     * with Gson, a quoted number still parses into an int, but non-numeric text makes parsing fail
     * with a JsonSyntaxException.
     */
    @SerializedName(value = "30-1H")
    private int half_one_hour;
    @SerializedName(value = "1-2H")
    private int one_two_hour;
    @SerializedName(value = "2-4H")
    private int two_four_hour;
    @SerializedName(value = "4H+")
    private int four_hour;
    private double rate;

    public int getAct() {
        return act;
    }

    public int getCancel() {
        return cancel;
    }

    public String getDate() {
        return date;
    }

    public double getEstimate_rate() {
        return estimate_rate;
    }

    public int getFour_hour() {
        return four_hour;
    }

    public int getHalf_one_hour() {
        return half_one_hour;
    }

    public int getOne_two_hour() {
        return one_two_hour;
    }

    public double getRate() {
        return rate;
    }

    public int getSch() {
        return sch;
    }

    public int getTwo_four_hour() {
        return two_four_hour;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public void setCancel(int cancel) {
        this.cancel = cancel;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEstimate_rate(double estimate_rate) {
        this.estimate_rate = estimate_rate;
    }

    public void setFour_hour(int four_hour) {
        this.four_hour = four_hour;
    }

    public void setHalf_one_hour(int half_one_hour) {
        this.half_one_hour = half_one_hour;
    }

    public void setOne_two_hour(int one_two_hour) {
        this.one_two_hour = one_two_hour;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setSch(int sch) {
        this.sch = sch;
    }

    public void setTwo_four_hour(int two_four_hour) {
        this.two_four_hour = two_four_hour;
    }
}

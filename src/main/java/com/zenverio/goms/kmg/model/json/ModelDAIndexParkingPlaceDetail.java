/*
 * Carries one dated row of int counts (actual, in, out and plan) plus an is_sch flag that is held
 * as an int rather than a boolean.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelDAIndexParkingPlaceDetail {
    /**
     * actual starts at -1, so a row whose actual value was never set can be told apart from a real
     * count of 0. A reader that fills this class through the no-argument constructor keeps -1 when
     * the key is missing.
     */
    private int actual = -1;
    private long date;
    private int in;
    private int is_sch;
    private int out;
    private int plan;

    public int getActual() {
        return actual;
    }

    public long getDate() {
        return date;
    }

    public int getIn() {
        return in;
    }

    public int getIs_sch() {
        return is_sch;
    }

    public int getOut() {
        return out;
    }

    public int getPlan() {
        return plan;
    }

    public void setActual(int actual) {
        this.actual = actual;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setIn(int in) {
        this.in = in;
    }

    public void setIs_sch(int is_sch) {
        this.is_sch = is_sch;
    }

    public void setOut(int out) {
        this.out = out;
    }

    public void setPlan(int plan) {
        this.plan = plan;
    }

}

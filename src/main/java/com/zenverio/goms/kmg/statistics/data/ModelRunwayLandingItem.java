/*
 * Plain bean for a runway name with two counts, in and out, that stay 0 until set.
 */
package com.zenverio.goms.kmg.statistics.data;

/**
 * 跑道某时段的起降架次
 */
public class ModelRunwayLandingItem {

    private String runway;
    private int in;
    private int out;

    public String getRunway() {
        return runway;
    }

    public void setRunway(String runway) {
        this.runway = runway;
    }

    public int getIn() {
        return in;
    }

    public void setIn(int in) {
        this.in = in;
    }

    public int getOut() {
        return out;
    }

    public void setOut(int out) {
        this.out = out;
    }
}

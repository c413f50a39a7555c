/*
 * Holds a single flight number string with a plain getter and setter.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 拉出撤轮档 航班号 model
 */

public final class OutFlightNumModel {
    private String flightNum;

    public final String getFlightNum() {

        return this.flightNum;
    }

    public final void setFlightNum(String x) {

        this.flightNum = x;
    }
}

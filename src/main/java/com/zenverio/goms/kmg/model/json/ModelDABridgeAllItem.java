/*
 * Holds one row with an airline, an item label, two int counts and a rate; unlike
 * ModelDABridgeAirdromeItem, item here is a String rather than a long.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelDABridgeAllItem {
    private String airline;
    private String item;
    private int total;
    private int on_bridge;
    /**
     * Set independently of total and on_bridge; no code here computes it from them or checks it.
     */
    private double bridge_rate;

    public String getAirline() {
        return airline;
    }

    public double getBridge_rate() {
        return bridge_rate;
    }

    public String getItem() {
        return item;
    }

    public int getOn_bridge() {
        return on_bridge;
    }

    public int getTotal() {
        return total;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public void setBridge_rate(double bridge_rate) {
        this.bridge_rate = bridge_rate;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setOn_bridge(int on_bridge) {
        this.on_bridge = on_bridge;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

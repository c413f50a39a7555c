/*
 * Holds one row of two int counts and a rate, keyed by a long item value.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelDABridgeAirdromeItem {
    private long item;
    private int total;
    private int on_bridge;
    /**
     * Stored as given: nothing here derives bridge_rate from on_bridge and total, so the three can
     * disagree if set separately.
     */
    private double bridge_rate;

    public double getBridge_rate() {
        return bridge_rate;
    }

    public long getItem() {
        return item;
    }

    public int getOn_bridge() {
        return on_bridge;
    }

    public int getTotal() {
        return total;
    }

    public void setBridge_rate(double bridge_rate) {
        this.bridge_rate = bridge_rate;
    }

    public void setItem(long item) {
        this.item = item;
    }

    public void setOn_bridge(int on_bridge) {
        this.on_bridge = on_bridge;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

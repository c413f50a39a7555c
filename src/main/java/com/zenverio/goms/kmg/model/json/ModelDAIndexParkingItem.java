/*
 * One row of ModelDAIndexParking's grid: a label x with an all count and a use count, each stored
 * separately with no check that use stays within all.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelDAIndexParkingItem {
    private int all;
    private int use;
    private String x;

    public int getAll() {
        return all;
    }

    public int getUse() {
        return use;
    }

    public String getX() {
        return x;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public void setX(String x) {
        this.x = x;
    }
}

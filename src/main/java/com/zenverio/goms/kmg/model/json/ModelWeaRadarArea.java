/*
 * Bounding box for a radar image, given as the latitude and longitude of its lower-left and
 * upper-right corners.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * Plain holder with no validation; the four doubles default to 0.0, and nothing checks that the
 * lower-left corner really lies below and left of the upper-right one.
 */
public class ModelWeaRadarArea {

    private double latleftdown;  //范围点
    private double latrightup;
    private double longleftdown;
    private double longrightup;

    public double getLatleftdown() {
        return latleftdown;
    }

    public double getLatrightup() {
        return latrightup;
    }

    public double getLongleftdown() {
        return longleftdown;
    }

    public double getLongrightup() {
        return longrightup;
    }

    public void setLatleftdown(double latleftdown) {
        this.latleftdown = latleftdown;
    }

    public void setLatrightup(double latrightup) {
        this.latrightup = latrightup;
    }

    public void setLongleftdown(double longleftdown) {
        this.longleftdown = longleftdown;
    }

    public void setLongrightup(double longrightup) {
        this.longrightup = longrightup;
    }
}

/*
 * Holds five int levels used as a legend: three alert levels, a normal level and a total parking
 * count.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelDAIndexParkingPlaceLine {
    /**
     * Nothing here orders a_alert, b_alert and c_alert, or bounds them by total_parking. Each
     * setter stores its value as is, so any ranking between the levels comes only from whoever
     * sets them.
     */
    private int a_alert;
    private int b_alert;
    private int c_alert;
    private int normal_level;
    private int total_parking;

    public int getA_alert() {
        return a_alert;
    }

    public int getB_alert() {
        return b_alert;
    }

    public int getC_alert() {
        return c_alert;
    }

    public int getNormal_level() {
        return normal_level;
    }

    public int getTotal_parking() {
        return total_parking;
    }

    public void setA_alert(int a_alert) {
        this.a_alert = a_alert;
    }

    public void setB_alert(int b_alert) {
        this.b_alert = b_alert;
    }

    public void setC_alert(int c_alert) {
        this.c_alert = c_alert;
    }

    public void setNormal_level(int normal_level) {
        this.normal_level = normal_level;
    }

    public void setTotal_parking(int total_parking) {
        this.total_parking = total_parking;
    }
}

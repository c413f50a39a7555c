/*
 * Holds one row with a name, an airline, a total count, a normal count and a normal rate.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelDADepartOnTimeRateItem {
    private String name;
    private String airline;
    private int all_count;
    private int normal;
    /**
     * Stored as supplied; nothing here divides normal by all_count, so a zero all_count causes no
     * error here and the rate may not match the two counts.
     */
    private double normal_rate;

    public String getAirline() {
        return airline;
    }

    public int getAll_count() {
        return all_count;
    }

    public String getName() {
        return name;
    }

    public int getNormal() {
        return normal;
    }

    public double getNormal_rate() {
        return normal_rate;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public void setAll_count(int all_count) {
        this.all_count = all_count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public void setNormal_rate(double normal_rate) {
        this.normal_rate = normal_rate;
    }
}

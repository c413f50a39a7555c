/*
 * Same shape as ModelDAXY but its own class; y is a ratio, so 0.95 means 95 percent on time.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 航司正常率折线的一点：x 为横轴文字，y 为比例（0-1）。
 */
public class ModelFlightOnTimeAirlineCompanyChart {

    private String x;
    private double y;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}

/*
 * Same label and value as ModelDAXY plus a color string, but a separate class, so code typed to
 * ModelDAXY cannot take it.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 带颜色（"#RRGGBB"）的统计图数据项。
 */
public class ModelDAXYColorStr {

    private String x;
    private double y;
    private String color;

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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}

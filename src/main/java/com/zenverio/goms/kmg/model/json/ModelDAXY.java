/*
 * One chart point: a string label and a double value that reads 0.0 until set.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 统计图的一点：x 为横轴文字，y 为值。
 */
public class ModelDAXY {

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

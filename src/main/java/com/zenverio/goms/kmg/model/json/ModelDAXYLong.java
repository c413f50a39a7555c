/*
 * Chart point whose x is a long instead of a label, so second-based times need no int range.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 统计图的一点：x 为时间（秒），y 为值。
 */
public class ModelDAXYLong {

    private long x;
    private double y;

    public long getX() {
        return x;
    }

    public void setX(long x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}

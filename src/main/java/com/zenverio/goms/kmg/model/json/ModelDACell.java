/*
 * Holds one cell value with two counts, an x label, a y value, a color and a t field.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelDACell {
    /**
     * all, use, y and t start at -1 rather than 0, so a cell whose setter was never called reads
     * -1 and can be told apart from one holding 0, as long as -1 is never a real value; color
     * still starts at 0 and x at null.
     */
    private int all = -1;
    private int use = -1;
    private double y = -1;
    private String x;
    private int color;
    private int t = -1;

    public int getAll() {
        return all;
    }

    public int getColor() {
        return color;
    }

    public int getT() {
        return t;
    }

    public int getUse() {
        return use;
    }

    public String getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setT(int t) {
        this.t = t;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }
}

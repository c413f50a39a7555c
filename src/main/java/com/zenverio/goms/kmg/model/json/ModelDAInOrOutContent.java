/*
 * Holds one row's four cells as strings in x, y, e1, e2 order. Values pass through untouched, so
 * any number formatting happens before they are set.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 进出港执行情况表的一行（四列）。
 */
public class ModelDAInOrOutContent {

    private String x;
    private String y;
    private String e1;
    private String e2;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getE1() {
        return e1;
    }

    public void setE1(String e1) {
        this.e1 = e1;
    }

    public String getE2() {
        return e2;
    }

    public void setE2(String e2) {
        this.e2 = e2;
    }
}

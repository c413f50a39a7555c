/*
 * One point of stand usage with four int counts, an axis label and a time; the counts read 0 until
 * set.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 机位占用的一个时刻：进港、出港、在用、空闲数，x 为横轴文字，date 为时间（秒）。
 */
public class ModelDAParkingWithTime {

    private int in;
    private int out;
    private int use;
    private int un_use;
    private String x;
    /**
     * An int caps seconds at 2147483647, while ModelDAXYLong keeps its second-based x as a long.
     */
    private int date;

    public int getIn() {
        return in;
    }

    public void setIn(int in) {
        this.in = in;
    }

    public int getOut() {
        return out;
    }

    public void setOut(int out) {
        this.out = out;
    }

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public int getUn_use() {
        return un_use;
    }

    public void setUn_use(int un_use) {
        this.un_use = un_use;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }
}

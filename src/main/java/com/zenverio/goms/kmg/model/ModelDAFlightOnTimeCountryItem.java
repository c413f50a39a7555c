/*
 * One row holding a domestic route and an international route side by side, each with its on-time
 * rate, so one list fills two tables.
 */
package com.zenverio.goms.kmg.model;

/**
 * @desp:  Model: 航线维度 航班准点统计 第2部分 航线 两个表格的item
 */
public class ModelDAFlightOnTimeCountryItem {


    /**
     * The d_ and i_ pairs are set independently; a row's domestic and international entries need
     * not relate.
     */
    private String d_name;//国内航线名称
    private double d_rate;//国内航线对应的航班准点率
    private String i_name;//国际航线名称
    private double i_rate;//国际航线对应的航班准点率

    public String getD_name() {
        return d_name;
    }

    public double getD_rate() {
        return d_rate;
    }

    public String getI_name() {
        return i_name;
    }

    public double getI_rate() {
        return i_rate;
    }

    public void setD_name(String d_name) {
        this.d_name = d_name;
    }

    public void setD_rate(double d_rate) {
        this.d_rate = d_rate;
    }

    public void setI_name(String i_name) {
        this.i_name = i_name;
    }

    public void setI_rate(double i_rate) {
        this.i_rate = i_rate;
    }
}

/*
 * One point of the route on-time line chart: an x label and six rates, an actual and an estimated
 * value for each of airport departure, domestic and international.
 */
package com.zenverio.goms.kmg.model;

/**
 * @desp:  Model：航线维度 航班准点统计 第1部分 按统计时间 航班准点率排名的折线图
 */
public class ModelDAFlightOnTimeCountryChart {

    /**
     * Kept as a plain label, so its hourly or date form is not parsed here and charts must handle
     * either.
     */
    private String x;//x轴的, 日期, 24小时制  或者 日期格式yyyy-MM-dd
    private double airport;//离场准点率
    private double domestic;//国内准点率
    private double international;//国际准点率
    /**
     * Each estimate_* field pairs with the actual field of the same name, letting a chart draw
     * actual and estimated series on one x axis.
     */
    private double estimate_airport;//预估离场准点率
    private double estimate_domestic;//预估国内准点率
    private double estimate_international;//预估国际准点率

    public double getAirport() {
        return airport;
    }

    public double getDomestic() {
        return domestic;
    }

    public double getEstimate_airport() {
        return estimate_airport;
    }

    public double getEstimate_domestic() {
        return estimate_domestic;
    }

    public double getEstimate_international() {
        return estimate_international;
    }

    public double getInternational() {
        return international;
    }

    public String getX() {
        return x;
    }

    public void setAirport(double airport) {
        this.airport = airport;
    }

    public void setDomestic(double domestic) {
        this.domestic = domestic;
    }

    public void setEstimate_airport(double estimate_airport) {
        this.estimate_airport = estimate_airport;
    }

    public void setEstimate_domestic(double estimate_domestic) {
        this.estimate_domestic = estimate_domestic;
    }

    public void setEstimate_international(double estimate_international) {
        this.estimate_international = estimate_international;
    }

    public void setInternational(double international) {
        this.international = international;
    }

    public void setX(String x) {
        this.x = x;
    }
}

/*
 * One airline row in the release ranking: name, normal and total flight counts, and a rate.
 */
package com.zenverio.goms.kmg.model;

/**
 * @desp:  Model: 国内数据 航司维度 航班放行情况 统计 第五部分 航空公司排名 的item
 */

public class ModelDAFlightOnTimeAirlineCompanyItem {

    private String name;//航空公司名称
    private int normal;//正常航班数量
    private int all;//总航班数
    /**
     * Stored as given; nothing here derives it from normal and all, so the three are set
     * independently and may disagree.
     */
    private double rate;//放行正常率   %, 四舍五入保留2位小数

    public int getAll() {
        return all;
    }

    public String getName() {
        return name;
    }

    public int getNormal() {
        return normal;
    }

    public double getRate() {
        return rate;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}

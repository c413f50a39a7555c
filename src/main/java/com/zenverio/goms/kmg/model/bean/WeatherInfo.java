/*
 * Adds one weather reading to the ModelHttpResponseMsg fields: dew point, pressure, temperature, a
 * time in seconds, visibility and wind. Pressure, visibility and wind each have a unit string with
 * a default value. getTimeLabel is the only method with logic.
 */
package com.zenverio.goms.kmg.model.bean;

import android.content.Context;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;

/**
 * Des：天气相关数据 实体
 */

public class WeatherInfo extends ModelHttpResponseMsg {

    private float dew_point;
    //气压值，需要和单位拼接
    private int hpa;
    //气压值的单位，以hpa作为默认
    private String hpa_unit = "hpa";
    private float temperature;
    private long time;


    private int visibility;
    private String visibility_unit = "米";
    private int wind;
    /**
     * The angle starts at -1 rather than 0, so an unset angle can be told apart from an angle of
     * 0.
     */
    private float wind_angle = -1;
    private String wind_direction;
    private String wind_unit = "米/秒";


    public float getDew_point() {
        return dew_point;
    }

    /**
     * hpa is stored as an int and widened to float, so the returned value never has a fraction.
     */
    public float getHpa() {
        return hpa;
    }

    public String getHpa_unit() {
        return hpa_unit;
    }

    public float getTemperature() {
        return temperature;
    }

    public long getTime() {
        return time;
    }

    public String getTimeLabel(Context context) {
        // time is in seconds and is multiplied by 1000 before only its hour is formatted with
        // "HH". For example, a reading at 14:30 yields "14", which is inserted into the hour_3
        // string.
        return context.getString(R.string.hour_3, DateUtil.formatDate("HH", time * 1000));
    }

    public int getVisibility() {
        return visibility;
    }

    public String getVisibility_unit() {
        return visibility_unit;
    }

    public int getWind() {
        return wind;
    }

    public float getWind_angle() {
        return wind_angle;
    }

    public String getWind_direction() {
        return wind_direction;
    }

    public String getWind_unit() {
        return wind_unit;
    }

    public void setDew_point(float dew_point) {
        this.dew_point = dew_point;
    }

    public void setHpa(int hpa) {
        this.hpa = hpa;
    }

    public void setHpa_unit(String hpa_unit) {
        this.hpa_unit = hpa_unit;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setVisibility_unit(String visibility_unit) {
        this.visibility_unit = visibility_unit;
    }

    public void setWind(int wind) {
        this.wind = wind;
    }

    public void setWind_angle(float wind_angle) {
        this.wind_angle = wind_angle;
    }

    public void setWind_direction(String wind_direction) {
        this.wind_direction = wind_direction;
    }

    public void setWind_unit(String wind_unit) {
        this.wind_unit = wind_unit;
    }
}

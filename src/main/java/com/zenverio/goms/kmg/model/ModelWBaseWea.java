/*
 * Holds one weather report as a plain mutable bean. Each getter returns its field and each setter
 * overwrites it, with no checks or conversion. Most readings are strings, the publish time is a
 * long, and cloud heights are a list of strings. The constructor presets three unit labels, so a
 * new object already carries units for wind speed, pressure and visibility until a setter replaces
 * them.
 */
package com.zenverio.goms.kmg.model;

import java.util.List;

/**
 * Silences unused-member warnings for the whole class. It has no effect on behavior.
 */
@SuppressWarnings("unused")
public class ModelWBaseWea {

    private String big_pic;
    /**
     * Stays null until setCloud_height is called. The getter returns the same list reference the
     * setter stored, so a caller that changes that list also changes this object's data.
     */
    private List<String> cloud_height;
    //露点温度
    private String dew_point;
    private String hpa;
    private String hpa_unit;
    private String is_warning;
    /**
     * A primitive long, so it reads 0 when never set rather than null. Its time unit is not fixed
     * here.
     */
    private long publish_time;
    private String small_pic;
    private String temperature;
    private String visibility;
    private String visibility_unit;
    private String weather;        //天气
    private String wind;           //风速*
    private String wind_angle;     //风向角度*
    private String wind_direction; //风向*
    private String wind_unit;      //风速单位

    /**
     * Only the three unit fields get values here. Every other reference field starts null, so
     * callers must handle unset readings.
     */
    public ModelWBaseWea() {
        wind_unit = "米/秒";
        hpa_unit = "hpa";
        visibility_unit = "米";
    }

    public String getBig_pic() {
        return big_pic;
    }

    /**
     * May return null if no list was ever set.
     */
    public List<String> getCloud_height() {
        return cloud_height;
    }

    public String getDew_point() {
        return dew_point;
    }

    public String getHpa() {
        return hpa;
    }

    public String getHpa_unit() {
        return hpa_unit;
    }

    public String getIs_warning() {
        return is_warning;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public String getSmall_pic() {
        return small_pic;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getVisibility() {
        return visibility;
    }

    public String getVisibility_unit() {
        return visibility_unit;
    }

    public String getWeather() {
        return weather;
    }

    public String getWind() {
        return wind;
    }

    public String getWind_angle() {
        return wind_angle;
    }

    public String getWind_direction() {
        return wind_direction;
    }

    public String getWind_unit() {
        return wind_unit;
    }

    public void setBig_pic(String big_pic) {
        this.big_pic = big_pic;
    }

    public void setCloud_height(List<String> cloud_height) {
        this.cloud_height = cloud_height;
    }

    public void setDew_point(String dew_point) {
        this.dew_point = dew_point;
    }

    public void setHpa(String hpa) {
        this.hpa = hpa;
    }

    public void setHpa_unit(String hpa_unit) {
        this.hpa_unit = hpa_unit;
    }

    public void setIs_warning(String is_warning) {
        this.is_warning = is_warning;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    public void setSmall_pic(String small_pic) {
        this.small_pic = small_pic;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public void setVisibility_unit(String visibility_unit) {
        this.visibility_unit = visibility_unit;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public void setWind_angle(String wind_angle) {
        this.wind_angle = wind_angle;
    }

    public void setWind_direction(String wind_direction) {
        this.wind_direction = wind_direction;
    }

    public void setWind_unit(String wind_unit) {
        this.wind_unit = wind_unit;
    }
}

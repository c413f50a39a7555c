/*
 * Holds one weather reading for an airport. The readings are strings, cloud_height is a list, and
 * there is a publish time, picture names and three unit labels. Only the unit fields start with
 * fixed labels, so a display can append them even when the data has none. Nothing is parsed or
 * converted here, so a visibility such as "1200" stays text and never changes when its unit label
 * changes.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelWAirdromeWeaCell {
    private String big_pic;
    private List<String> cloud_height;// 云高，机场观测时收到的数据
    private String dew_point;
    private String hpa;
    /**
     * Kept as a String, not a boolean. Callers compare its text, and this class gives no meaning
     * to any value.
     */
    private String is_warning;
    private long publish_time;
    private String small_pic;
    private String temperature;

    /**
     * Stored as text, separate from visibility_unit; neither is adjusted when the other changes.
     */
    private String visibility;
    /**
     * A default label that stays unless setVisibility_unit or incoming data overwrites it. The
     * number in visibility is never rescaled to match.
     */
    private String visibility_unit = "米";
    private String weather;
    private String wind;
    private String wind_angle;
    private String wind_direction;
    private String wind_scale;
    /**
     * Same rule as visibility_unit, applied to wind.
     */
    private String wind_unit = "米/秒";
    /**
     * Same rule again, for the hpa reading.
     */
    private String hpa_unit = "hpa";

    public String getBig_pic() {
        return big_pic;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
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

    public String getWind_scale() {
        return wind_scale;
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

    public void setWind_scale(String wind_scale) {
        this.wind_scale = wind_scale;
    }

    public void setWind_unit(String wind_unit) {
        this.wind_unit = wind_unit;
    }
}

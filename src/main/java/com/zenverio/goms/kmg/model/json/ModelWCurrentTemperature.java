/*
 * Holds the current weather that ModelWTemperatureDetail keeps in weather_info: readings as
 * strings, picture names and a report time. It repeats most reading fields of
 * ModelWAirdromeWeaCell, but has no unit fields or cloud list, so no default labels apply. Values
 * are stored as given and never parsed.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWCurrentTemperature {

    private String big_pic;
    private String dew_point;
    private String hpa;
    /**
     * The only field named in UpperCamelCase. A name-based mapper such as Gson binds it to the key
     * ReportTime, capital R included, not to a snake_case key.
     */
    private long ReportTime;
    private String small_pic;
    private String temperature;
    private String visibility;
    private String weather;
    private String wind;
    private String wind_angle;
    private String wind_direction;
    private String wind_scale;

    public String getBig_pic() {
        return big_pic;
    }

    public String getDew_point() {
        return dew_point;
    }

    public String getHpa() {
        return hpa;
    }

    public long getReportTime() {
        return ReportTime;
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

    public void setBig_pic(String big_pic) {
        this.big_pic = big_pic;
    }

    public void setDew_point(String dew_point) {
        this.dew_point = dew_point;
    }

    public void setHpa(String hpa) {
        this.hpa = hpa;
    }

    public void setReportTime(long reportTime) {
        // No this. is needed: reportTime differs from ReportTime only in case, so the parameter
        // does not shadow the field. If the two names were made the same, this line would assign
        // the parameter to itself.
        ReportTime = reportTime;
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
}

/*
 * Element type of ModelWTemperatureDetail.temperature_hour_list: one hourly point with time,
 * temperature, weather text and two picture names. temperature is a String, so a chart or
 * comparison must parse it, and time is a long left as given.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWHourTemperature {

    private String big_pic;
    private String small_pic;
    private String temperature;
    private long time;
    private String weather;

    public String getBig_pic() {
        return big_pic;
    }

    public String getSmall_pic() {
        return small_pic;
    }

    public String getTemperature() {
        return temperature;
    }

    public long getTime() {
        return time;
    }

    public String getWeather() {
        return weather;
    }

    public void setBig_pic(String big_pic) {
        this.big_pic = big_pic;
    }

    public void setSmall_pic(String small_pic) {
        this.small_pic = small_pic;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}

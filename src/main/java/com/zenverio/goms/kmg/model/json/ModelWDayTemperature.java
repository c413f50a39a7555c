/*
 * Element type of ModelWTemperatureDetail.after_five_day_weather, holding one day's time, weather
 * text, pictures, and maximum and minimum temperatures. Max and min are strings, so sorting or
 * comparing them needs parsing by the caller, and nothing checks that max is not below min.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWDayTemperature {

    /**
     * The keys here are big_image and small_image, while the hour and current models use big_pic
     * and small_pic. The fields are not interchangeable between these classes.
     */
    private String big_image;
    private String small_image;
    private long time;
    private String weather;
    private String weather_temper_max;
    private String weather_temper_min;

    public String getBig_image() {
        return big_image;
    }

    public String getSmall_image() {
        return small_image;
    }

    public long getTime() {
        return time;
    }

    public String getWeather() {
        return weather;
    }

    public String getWeather_temper_max() {
        return weather_temper_max;
    }

    public String getWeather_temper_min() {
        return weather_temper_min;
    }

    public void setBig_image(String big_image) {
        this.big_image = big_image;
    }

    public void setSmall_image(String small_image) {
        this.small_image = small_image;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setWeather_temper_max(String weather_temper_max) {
        this.weather_temper_max = weather_temper_max;
    }

    public void setWeather_temper_min(String weather_temper_min) {
        this.weather_temper_min = weather_temper_min;
    }
}

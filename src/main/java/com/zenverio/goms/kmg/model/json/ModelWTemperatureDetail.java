/*
 * Groups one temperature detail result on top of ModelHttpResponseMsg: airport info, current
 * weather, an hourly list and a list of daily entries. The field names match the keys in the
 * sketch above, which is how a name-based mapper fills each part. None of the parts has a default,
 * so any part whose key is absent stays null, and callers must check before using it.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

//{
//        "airport_info": {},
//        "weather_info": {},
//        "temperature_hour_list": [],
//        "after_five_day_weather": []
//        }
public class ModelWTemperatureDetail extends ModelHttpResponseMsg {
    /**
     * Holds however many daily entries the data gives; nothing here limits or trims the size of
     * the list.
     */
    private List<ModelWDayTemperature> after_five_day_weather;
    private ModelWeaTemperatureAirdrome airport_info;
    private List<ModelWHourTemperature> temperature_hour_list;
    private ModelWCurrentTemperature weather_info;

    public List<ModelWDayTemperature> getAfter_five_day_weather() {
        return after_five_day_weather;
    }

    public ModelWeaTemperatureAirdrome getAirport_info() {
        return airport_info;
    }

    public List<ModelWHourTemperature> getTemperature_hour_list() {
        return temperature_hour_list;
    }

    public ModelWCurrentTemperature getWeather_info() {
        return weather_info;
    }

    public void setAfter_five_day_weather(List<ModelWDayTemperature> after_five_day_weather) {
        this.after_five_day_weather = after_five_day_weather;
    }

    public void setAirport_info(ModelWeaTemperatureAirdrome airport_info) {
        this.airport_info = airport_info;
    }

    public void setTemperature_hour_list(List<ModelWHourTemperature> temperature_hour_list) {
        this.temperature_hour_list = temperature_hour_list;
    }

    public void setWeather_info(ModelWCurrentTemperature weather_info) {
        this.weather_info = weather_info;
    }
}

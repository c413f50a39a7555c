/*
 * Extends the shared HTTP response message with four timestamps, one for each weather menu
 * section, exposed through getters only.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * The class has no setters, so these longs stay 0 unless something writes the fields directly.
 */
public class ModelWeaMenuTime extends ModelHttpResponseMsg{

    private long country_weather_time;

    private long disaster_warning_time;

    private long special_case_time;

    private long wob_time;

    public long getCountry_weather_time() {
        return country_weather_time;
    }

    public long getDisaster_warning_time() {
        return disaster_warning_time;
    }

    public long getSpecial_case_time() {
        return special_case_time;
    }

    public long getWob_time() {
        return wob_time;
    }


}

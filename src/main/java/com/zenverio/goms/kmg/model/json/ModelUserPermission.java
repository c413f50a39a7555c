/*
 * Carries a user's permission flags, one int per feature key, on top of whatever
 * ModelHttpResponseMsg holds. Gson reads each key through @SerializedName, because a Java field
 * name cannot contain "/". Every flag starts at 1, and Gson builds the object through the implicit
 * no-arg constructor. So a key missing from the response leaves that permission granted, and only
 * an explicit 0 removes it. userId has no annotation and binds to the key with the same name.
 */
package com.zenverio.goms.kmg.model.json;

import com.google.gson.annotations.SerializedName;

/**
 * 用户权限列表：1为有权限，0为没有
 */
public class ModelUserPermission extends ModelHttpResponseMsg {
    /**
     * Not one of the flags. It has no default, so it stays null unless the data or setUserId
     * supplies it.
     */
    private String userId;
    /**
     * The annotation value must match the server key exactly. Gson ignores the Java field name,
     * which swaps the slash for an underscore, for both reading and writing.
     */
    @SerializedName(value = "airport_weather/airport_add")
    private int airport_weather_airport_add = 1;

    @SerializedName(value = "airport_weather/airport_delete")
    private int airport_weather_airport_delete = 1;

    @SerializedName(value = "airport_weather/airport_list")
    private int airport_weather_airport_list = 1;

    @SerializedName(value = "airport_weather/index")
    private int airport_weather_index = 1;

    @SerializedName(value = "airport_weather/weather_sort")
    private int airport_weather_weather_sort = 1;

    /**
     * Same pattern for the flight_search group: a key with a slash, and an int field that defaults
     * to 1.
     */
    @SerializedName(value = "flight_search/flight_before_task")
    private int flight_search_flight_before_task = 1;

    @SerializedName(value = "flight_search/flight_detail")
    private int flight_search_flight_detail = 1;

    @SerializedName(value = "flight_search/flight_process_entry")
    private int flight_search_flight_process_entry = 1;

    @SerializedName(value = "flight_search/flight_search")
    private int flight_search_flight_search = 1;

    @SerializedName(value = "flight_search/list_setting")
    private int flight_search_list_setting = 1;

    /**
     * Getters return the raw int. Callers compare it themselves, and a value other than 0 or 1
     * passes through unchanged.
     */
    public int getAirport_weather_airport_add() {
        return airport_weather_airport_add;
    }

    public int getAirport_weather_airport_delete() {
        return airport_weather_airport_delete;
    }

    public int getAirport_weather_airport_list() {
        return airport_weather_airport_list;
    }

    public int getAirport_weather_index() {
        return airport_weather_index;
    }

    public int getAirport_weather_weather_sort() {
        return airport_weather_weather_sort;
    }

    public int getFlight_search_flight_before_task() {
        return flight_search_flight_before_task;
    }

    public int getFlight_search_flight_detail() {
        return flight_search_flight_detail;
    }

    public int getFlight_search_flight_process_entry() {
        return flight_search_flight_process_entry;
    }

    public int getFlight_search_flight_search() {
        return flight_search_flight_search;
    }

    public int getFlight_search_list_setting() {
        return flight_search_list_setting;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters overwrite the default of 1. Setting 0 keeps the permission off for the life of this
     * object.
     */
    public void setAirport_weather_airport_add(int airport_weather_airport_add) {
        this.airport_weather_airport_add = airport_weather_airport_add;
    }

    public void setAirport_weather_airport_delete(int airport_weather_airport_delete) {
        this.airport_weather_airport_delete = airport_weather_airport_delete;
    }

    public void setAirport_weather_airport_list(int airport_weather_airport_list) {
        this.airport_weather_airport_list = airport_weather_airport_list;
    }

    public void setAirport_weather_index(int airport_weather_index) {
        this.airport_weather_index = airport_weather_index;
    }

    public void setAirport_weather_weather_sort(int airport_weather_weather_sort) {
        this.airport_weather_weather_sort = airport_weather_weather_sort;
    }

    public void setFlight_search_flight_before_task(int flight_search_flight_before_task) {
        this.flight_search_flight_before_task = flight_search_flight_before_task;
    }

    public void setFlight_search_flight_detail(int flight_search_flight_detail) {
        this.flight_search_flight_detail = flight_search_flight_detail;
    }

    public void setFlight_search_flight_process_entry(int flight_search_flight_process_entry) {
        this.flight_search_flight_process_entry = flight_search_flight_process_entry;
    }

    public void setFlight_search_flight_search(int flight_search_flight_search) {
        this.flight_search_flight_search = flight_search_flight_search;
    }

    public void setFlight_search_list_setting(int flight_search_list_setting) {
        this.flight_search_list_setting = flight_search_list_setting;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

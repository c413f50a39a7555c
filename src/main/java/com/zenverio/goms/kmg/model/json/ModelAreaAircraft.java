/*
 * Snapshot of one aircraft's flight: times, airframe, airports with coordinates, status codes,
 * altitude, speed and a latest map position. Most members store and return values unchanged.
 * Altitude and speed are exposed only as display text that needs a Context: positive values are
 * formatted and anything else becomes a no-data string. The origin and destination coordinate
 * pairs can also be returned as AMap LatLng objects through GeneralUtils.toLatLng.
 */
package com.zenverio.goms.kmg.model.json;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.util.GeneralUtils;

public class ModelAreaAircraft {

    /**
     * Each time value is a raw long that defaults to 0. No getter here converts or formats any of
     * them.
     */
    private long actual_arrtime;
    private long actual_deptime;
    private String aircraft_model;
    private String aircraft_model_short;
    private String aircraft_num;
    /**
     * alt has a setter but no plain numeric getter; only getAlt(Context) reads it, and it returns
     * text.
     */
    private double alt;
    private String alternate_airport_iata;
    /**
     * The alternate, origin (forg), destination (fdst) and return airports each carry a code
     * string, a name and a lat/lon pair of doubles that default to 0.0.
     */
    private double alternate_airport_lat;
    private double alternate_airport_lon;
    private String alternate_airport_name;
    private long arr_alternate_aiport_time;
    private long before_return_dep_time;
    /**
     * Capitalised field name. setCla assigns it without "this.", which works only because the
     * parameter is the lower-case cla.
     */
    private String Cla;
    private long estimated_arrtime;
    private long estimated_deptime;
    private String fdst;
    private double fdst_lat;
    private double fdst_lon;
    private String fdst_name;
    private String fid;
    /**
     * Status code, distance, is_segment and is_vip are all ints, so callers compare numeric
     * values, not booleans.
     */
    private int flight_status_code;
    private int fly_distance;
    private String fnum;
    private String forg;
    private double forg_lat;
    private double forg_lon;
    private String forg_name;
    private int is_segment;
    private int is_vip;
    private String parking;
    private String return_airport_iata;
    private double return_airport_lat;
    private double return_airport_lon;
    private String return_airport_name;
    private long scheduled_arrtime;
    private long scheduled_deptime;
    /**
     * Like alt, spd has a setter but is read only as text through getSpd(Context).
     */
    private double spd;

    /**
     * Kept apart from the forg and fdst doubles and not computed from them; it is null until
     * setCurrLatLng is called.
     */
    private LatLng currLatLng;//飞机最新位置

    public long getActual_arrtime() {
        return actual_arrtime;
    }

    public long getActual_deptime() {
        return actual_deptime;
    }

    public String getAircraft_model() {
        return aircraft_model;
    }

    public String getAircraft_model_short() {
        return aircraft_model_short;
    }

    public String getAircraft_num() {
        return aircraft_num;
    }

    /**
     * Only a strictly positive altitude is formatted. The default 0 or a negative value yields the
     * no_data_2 string, e.g. 0 → placeholder, 3500 → formatAltitude(3500).
     */
    public String getAlt(Context context) {
        return alt > 0 ? GeneralUtils.formatAltitude(alt) : context.getString(R.string.no_data_2);
    }

    public String getAlternate_airport_iata() {
        return alternate_airport_iata;
    }

    public double getAlternate_airport_lat() {
        return alternate_airport_lat;
    }

    public double getAlternate_airport_lon() {
        return alternate_airport_lon;
    }

    public String getAlternate_airport_name() {
        return alternate_airport_name;
    }

    public long getArr_alternate_aiport_time() {
        return arr_alternate_aiport_time;
    }

    public long getBefore_return_dep_time() {
        return before_return_dep_time;
    }

    public String getCla() {
        return Cla;
    }

    public long getEstimated_arrtime() {
        return estimated_arrtime;
    }

    public long getEstimated_deptime() {
        return estimated_deptime;
    }

    public String getFdst() {
        return fdst;
    }

    /**
     * Passes the raw destination pair with the context to GeneralUtils.toLatLng. The plain getters
     * below return the stored doubles unchanged.
     */
    public LatLng getFdstLatLng(Context context) {
        return GeneralUtils.toLatLng(context, fdst_lat, fdst_lon);
    }

    public double getFdst_lat() {
        return fdst_lat;
    }

    public double getFdst_lon() {
        return fdst_lon;
    }

    public String getFdst_name() {
        return fdst_name;
    }

    public String getFid() {
        return fid;
    }

    public int getFlight_status_code() {
        return flight_status_code;
    }

    public int getFly_distance() {
        return fly_distance;
    }

    public String getFnum() {
        return fnum;
    }

    public String getForg() {
        return forg;
    }

    /**
     * Same conversion as getFdstLatLng, applied to the origin pair.
     */
    public LatLng getForgLatLng(Context context) {
        return GeneralUtils.toLatLng(context, forg_lat, forg_lon);
    }

    public double getForg_lat() {
        return forg_lat;
    }

    public double getForg_lon() {
        return forg_lon;
    }

    public String getForg_name() {
        return forg_name;
    }

    public int getIs_segment() {
        return is_segment;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getParking() {
        return parking;
    }

    public String getReturn_airport_iata() {
        return return_airport_iata;
    }

    public double getReturn_airport_lat() {
        return return_airport_lat;
    }

    public double getReturn_airport_lon() {
        return return_airport_lon;
    }

    /**
     * Airport names and codes are returned exactly as stored, with no fallback text when they are
     * null.
     */
    public String getReturn_airport_name() {
        return return_airport_name;
    }

    public long getScheduled_arrtime() {
        return scheduled_arrtime;
    }

    public long getScheduled_deptime() {
        return scheduled_deptime;
    }

    /**
     * Setters store values as given with no range checks. Odd altitude or speed values are
     * filtered only by the display getters.
     */
    public void setActual_arrtime(long actual_arrtime) {
        this.actual_arrtime = actual_arrtime;
    }

    public void setActual_deptime(long actual_deptime) {
        this.actual_deptime = actual_deptime;
    }

    public void setAircraft_model(String aircraft_model) {
        this.aircraft_model = aircraft_model;
    }

    public void setAircraft_model_short(String aircraft_model_short) {
        this.aircraft_model_short = aircraft_model_short;
    }

    public void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public void setAlt(double alt) {
        this.alt = alt;
    }

    public void setAlternate_airport_iata(String alternate_airport_iata) {
        this.alternate_airport_iata = alternate_airport_iata;
    }

    public void setAlternate_airport_lat(double alternate_airport_lat) {
        this.alternate_airport_lat = alternate_airport_lat;
    }

    public void setAlternate_airport_lon(double alternate_airport_lon) {
        this.alternate_airport_lon = alternate_airport_lon;
    }

    public void setAlternate_airport_name(String alternate_airport_name) {
        this.alternate_airport_name = alternate_airport_name;
    }

    /**
     * The getter, setter and field all share the spelling "aiport", so a rename must change all
     * three together.
     */
    public void setArr_alternate_aiport_time(long arr_alternate_aiport_time) {
        this.arr_alternate_aiport_time = arr_alternate_aiport_time;
    }

    public void setBefore_return_dep_time(long before_return_dep_time) {
        this.before_return_dep_time = before_return_dep_time;
    }

    public void setCla(String cla) {
        Cla = cla;
    }

    public void setEstimated_arrtime(long estimated_arrtime) {
        this.estimated_arrtime = estimated_arrtime;
    }

    public void setEstimated_deptime(long estimated_deptime) {
        this.estimated_deptime = estimated_deptime;
    }

    public void setFdst(String fdst) {
        this.fdst = fdst;
    }

    public void setFdst_lat(double fdst_lat) {
        this.fdst_lat = fdst_lat;
    }

    public void setFdst_lon(double fdst_lon) {
        this.fdst_lon = fdst_lon;
    }

    public void setFdst_name(String fdst_name) {
        this.fdst_name = fdst_name;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFlight_status_code(int flight_status_code) {
        this.flight_status_code = flight_status_code;
    }

    public void setFly_distance(int fly_distance) {
        this.fly_distance = fly_distance;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public void setForg(String forg) {
        this.forg = forg;
    }

    public void setForg_lat(double forg_lat) {
        this.forg_lat = forg_lat;
    }

    public void setForg_lon(double forg_lon) {
        this.forg_lon = forg_lon;
    }

    public void setForg_name(String forg_name) {
        this.forg_name = forg_name;
    }

    public void setIs_segment(int is_segment) {
        this.is_segment = is_segment;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public void setReturn_airport_iata(String return_airport_iata) {
        this.return_airport_iata = return_airport_iata;
    }

    public void setReturn_airport_lat(double return_airport_lat) {
        this.return_airport_lat = return_airport_lat;
    }

    public void setReturn_airport_lon(double return_airport_lon) {
        this.return_airport_lon = return_airport_lon;
    }

    public void setReturn_airport_name(String return_airport_name) {
        this.return_airport_name = return_airport_name;
    }

    public void setScheduled_arrtime(long scheduled_arrtime) {
        this.scheduled_arrtime = scheduled_arrtime;
    }

    public void setScheduled_deptime(long scheduled_deptime) {
        this.scheduled_deptime = scheduled_deptime;
    }

    /**
     * Stores the raw speed. Only getSpd turns it into text.
     */
    public void setSpd(double spd) {
        this.spd = spd;
    }

    /**
     * Same rule as getAlt: spd 0 or below gives no_data_2, and a positive value goes through
     * GeneralUtils.formatSpeed.
     */
    public String getSpd(Context context) {
        return spd > 0 ? GeneralUtils.formatSpeed(spd) : context.getString(R.string.no_data_2);
    }

    public LatLng getCurrLatLng() {
        return currLatLng;
    }

    /**
     * Replaces the stored position reference as is, and null is accepted.
     */
    public void setCurrLatLng(LatLng currLatLng) {
        this.currLatLng = currLatLng;
    }
}

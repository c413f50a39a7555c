/*
 * Airport location record for temperature display, holding IATA and ICAO codes, a short name,
 * coordinates and a foreign flag, each with plain accessors.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWeaTemperatureAirdrome {

    private String airport_iata;
    private String airport_icao;
    /**
     * Coordinates are primitive doubles, so an airport without them reads as 0.0 rather than null.
     */
    private double airport_lat;
    private double airport_lon;
    private String cn_name_short;
    /**
     * The foreign flag is a String, not a boolean; callers compare its text.
     */
    private String is_foreign;


    public String getAirport_iata() {
        return airport_iata;
    }

    public String getAirport_icao() {
        return airport_icao;
    }

    public double getAirport_lat() {
        return airport_lat;
    }

    public double getAirport_lon() {
        return airport_lon;
    }

    public String getCn_name_short() {
        return cn_name_short;
    }

    public String getIs_foreign() {
        return is_foreign;
    }

    public void setAirport_iata(String airport_iata) {
        this.airport_iata = airport_iata;
    }

    public void setAirport_icao(String airport_icao) {
        this.airport_icao = airport_icao;
    }

    public void setAirport_lat(double airport_lat) {
        this.airport_lat = airport_lat;
    }

    public void setAirport_lon(double airport_lon) {
        this.airport_lon = airport_lon;
    }

    public void setCn_name_short(String cn_name_short) {
        this.cn_name_short = cn_name_short;
    }

    public void setIs_foreign(String is_foreign) {
        this.is_foreign = is_foreign;
    }
}

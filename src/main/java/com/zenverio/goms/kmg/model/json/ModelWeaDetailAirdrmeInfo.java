/*
 * Mutable record of one airport's identifiers: airport_iata and airport_icao codes, a short name
 * and an is_foreign flag. Each field is private and sits behind a getter and setter.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWeaDetailAirdrmeInfo {

    private String airport_iata;
    private String airport_icao;
    private String cn_name_short;
    /**
     * A String rather than a boolean, so callers test its text instead of a true or false value.
     */
    private String is_foreign;

    public String getAirport_iata() {
        return airport_iata;
    }

    public String getAirport_icao() {
        return airport_icao;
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

    public void setCn_name_short(String cn_name_short) {
        this.cn_name_short = cn_name_short;
    }

    public void setIs_foreign(String is_foreign) {
        this.is_foreign = is_foreign;
    }
}

/*
 * Holds one airport entry, with airport_iata, airport_icao and cn_name_short, plus a selection
 * flag for local use.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWAirdromeListAirdrome {
    private String airport_iata;
    private String airport_icao;
    private String cn_name_short;

    /**
     * Unlike the other fields, this one is not snake_case. It starts false and changes only
     * through setSelected, so several entries in a list can be marked at once.
     */
    private boolean isSelected;

    public String getAirport_iata() {
        return airport_iata;
    }

    public String getAirport_icao() {
        return airport_icao;
    }

    public String getCn_name_short() {
        return cn_name_short;
    }

    public boolean isSelected() {
        return isSelected;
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

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

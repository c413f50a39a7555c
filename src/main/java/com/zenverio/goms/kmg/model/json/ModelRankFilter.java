/*
 * Holds one airport entry with a code, a display name and a selected flag; nothing links the three
 * fields.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelRankFilter {


    /**
     * airport_iata : shen
     * airport_name : 深圳
     * isSelected : false
     */

    private String airport_iata;
    private String airport_name;
    /**
     * A primitive boolean, so it starts as false until setSelected is called. The accessors are
     * named isSelected and setSelected rather than after the field.
     */
    private boolean isSelected;

    public String getAirport_iata() {
        return airport_iata;
    }

    public void setAirport_iata(String airport_iata) {
        this.airport_iata = airport_iata;
    }

    public String getAirport_name() {
        return airport_name;
    }

    public void setAirport_name(String airport_name) {
        this.airport_name = airport_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}

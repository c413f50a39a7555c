/*
 * Holds an airline filter: an isContain flag, a list of airline codes and two strings, severValue
 * and value, all set and read without checks.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelAreaSettingAirline {

    private boolean isContain ;
    /**
     * The list reference is stored and returned as is, and stays null until setAirlines runs.
     */
    private List<String> airlines ;
    private String severValue;
    private String value;
    public List<String> getAirlines() {
        return airlines;
    }

    public void setAirlines(List<String> airlines) {
        this.airlines = airlines;
    }

    public boolean isContain() {
        return isContain;
    }

    public void setContain(boolean contain) {
        isContain = contain;
    }

    public String getSeverValue() {
        return severValue;
    }

    public void setSeverValue(String severValue) {
        this.severValue = severValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

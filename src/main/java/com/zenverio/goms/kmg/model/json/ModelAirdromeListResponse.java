/*
 * Extends the shared HTTP response message with one value string, a list of airdrome strings, and
 * two ModelAirdrome lists held under cn and foreign.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.kmg.model.ModelAirdrome;

import java.util.List;

public class ModelAirdromeListResponse extends ModelHttpResponseMsg {

    /**
     * All four fields start null until set. The getters return the stored list references
     * themselves, so changes made through them affect this object.
     */
    private String value;
    private List<String> airdromes;
    private List<ModelAirdrome> cn;
    private List<ModelAirdrome> foreign;

    public List<String> getAirdromes() {
        return airdromes;
    }

    public List<ModelAirdrome> getCn() {
        return cn;
    }

    public List<ModelAirdrome> getForeign() {
        return foreign;
    }

    public String getValue() {
        return value;
    }

    public void setAirdromes(List<String> airdromes) {
        this.airdromes = airdromes;
    }

    public void setCn(List<ModelAirdrome> cn) {
        this.cn = cn;
    }

    public void setForeign(List<ModelAirdrome> foreign) {
        this.foreign = foreign;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * Adds an airline value and a rightLabel text, both mutable and both starting null, to the fields
 * inherited from ModelFlightListSettingBaseNew.
 */
package com.zenverio.goms.kmg.flight.data;

public class ModelFlightListSettingAirlines  extends ModelFlightListSettingBaseNew{
    private String airline;
    private String rightLabel;

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getRightLabel() {
        return rightLabel;
    }

    public void setRightLabel(String rightLabel) {
        this.rightLabel = rightLabel;
    }
}

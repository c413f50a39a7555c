/*
 * Extends ModelHttpResponseMsg with a list of ModelAssociateFlightItem entries; the list field is
 * package-private and its setter stores the reference it is given.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelAssociateFlightNew extends ModelHttpResponseMsg {

    List<ModelAssociateFlightItem> flight_phase_list;

    public List<ModelAssociateFlightItem> getFlight_phase_list() {
        return flight_phase_list;
    }

    public void setFlight_phase_list(List<ModelAssociateFlightItem> flight_phase_list) {
        this.flight_phase_list = flight_phase_list;
    }
}

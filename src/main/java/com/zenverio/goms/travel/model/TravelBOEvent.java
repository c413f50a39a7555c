/*
 * Event wrapper that holds one TravelBO by reference, which the setter can replace after
 * construction.
 */
package com.zenverio.goms.travel.model;

public class TravelBOEvent {
     TravelBO travelBO;

    public TravelBOEvent(TravelBO travelBO) {
        this.travelBO = travelBO;
    }

    public TravelBO getTravelBO() {
        return travelBO;
    }

    public void setTravelBO(TravelBO travelBO) {
        this.travelBO = travelBO;
    }
}

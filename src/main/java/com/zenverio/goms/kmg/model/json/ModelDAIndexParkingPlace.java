/*
 * Adds to ModelHttpResponseMsg a list of per-date detail rows and a single
 * ModelDAIndexParkingPlaceLine legend object that belongs to the whole list rather than to any one
 * row.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAIndexParkingPlace extends ModelHttpResponseMsg {
    private List<ModelDAIndexParkingPlaceDetail> array;
    private ModelDAIndexParkingPlaceLine legend;

    public List<ModelDAIndexParkingPlaceDetail> getArray() {
        return array;
    }

    public ModelDAIndexParkingPlaceLine getLegend() {
        return legend;
    }

    public void setArray(List<ModelDAIndexParkingPlaceDetail> array) {
        this.array = array;
    }

    public void setLegend(ModelDAIndexParkingPlaceLine legend) {
        this.legend = legend;
    }
}

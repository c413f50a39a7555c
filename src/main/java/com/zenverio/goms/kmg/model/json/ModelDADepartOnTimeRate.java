/*
 * Response message holding a chart list of ModelDAXY points and a list of
 * ModelDADepartOnTimeRateItem rows; both stay null until set and the getters return the same list
 * objects.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDADepartOnTimeRate extends ModelHttpResponseMsg {
    private List<ModelDAXY> chart;
    private List<ModelDADepartOnTimeRateItem> list;

    public List<ModelDAXY> getChart() {
        return chart;
    }

    public List<ModelDADepartOnTimeRateItem> getList() {
        return list;
    }

    public void setChart(List<ModelDAXY> chart) {
        this.chart = chart;
    }

    public void setList(List<ModelDADepartOnTimeRateItem> list) {
        this.list = list;
    }
}

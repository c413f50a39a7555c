/*
 * Response message carrying two lists, chart of ModelDAXYLong points and list of
 * ModelDABridgeAirdromeItem rows; both are null until set and returned as the same list objects.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDABridgeAirdrome extends ModelHttpResponseMsg {
    private List<ModelDAXYLong> chart;
    private List<ModelDABridgeAirdromeItem> list;

    public List<ModelDAXYLong> getChart() {
        return chart;
    }

    public List<ModelDABridgeAirdromeItem> getList() {
        return list;
    }

    public void setChart(List<ModelDAXYLong> chart) {
        this.chart = chart;
    }

    public void setList(List<ModelDABridgeAirdromeItem> list) {
        this.list = list;
    }
}

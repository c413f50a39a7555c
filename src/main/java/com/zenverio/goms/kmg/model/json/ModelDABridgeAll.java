/*
 * Response message with a chart list of ModelDAXY points and a list of ModelDABridgeAllItem rows,
 * both null until set and returned as the same objects.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDABridgeAll extends ModelHttpResponseMsg{
    private List<ModelDAXY> chart;
    private List<ModelDABridgeAllItem> list;

    public List<ModelDAXY> getChart() {
        return chart;
    }

    public List<ModelDABridgeAllItem> getList() {
        return list;
    }

    public void setChart(List<ModelDAXY> chart) {
        this.chart = chart;
    }

    public void setList(List<ModelDABridgeAllItem> list) {
        this.list = list;
    }
}

/*
 * Bundles one rate with three lists: grid and progress hold cells, and pie holds ModelDAXYColorStr
 * entries. ModelDAIndex uses this type twice, once for brief_in_port and once for brief_out_port.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAIndexProgress {
    private List<ModelDACell> grid;
    /**
     * ontime_rate is a stored double, not computed from any of the lists, and it stays 0.0 when
     * never set.
     */
    private double ontime_rate;
    private List<ModelDAXYColorStr> pie;
    private List<ModelDACell> progress;

    public List<ModelDACell> getGrid() {
        return grid;
    }

    public double getOntime_rate() {
        return ontime_rate;
    }

    public List<ModelDAXYColorStr> getPie() {
        return pie;
    }

    public List<ModelDACell> getProgress() {
        return progress;
    }

    public void setGrid(List<ModelDACell> grid) {
        this.grid = grid;
    }

    public void setOntime_rate(double ontime_rate) {
        this.ontime_rate = ontime_rate;
    }

    public void setPie(List<ModelDAXYColorStr> pie) {
        this.pie = pie;
    }

    public void setProgress(List<ModelDACell> progress) {
        this.progress = progress;
    }
}

/*
 * Pairs a list of cells with one double rate; unlike ModelDAIndexProgress it has no pie or
 * progress lists, and the rate is stored as given, not computed from the grid.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAIndexDepart {
    private List<ModelDACell> grid;
    private double ontime_rate;

    public List<ModelDACell> getGrid() {
        return grid;
    }

    public double getOntime_rate() {
        return ontime_rate;
    }

    public void setGrid(List<ModelDACell> grid) {
        this.grid = grid;
    }

    public void setOntime_rate(double ontime_rate) {
        this.ontime_rate = ontime_rate;
    }
}

/*
 * Adds seven lists to ModelHttpResponseMsg: four ranking lists of ModelDAInitialDepartRank (all,
 * other_rank, parking_rank and rank), a grid of cells, a pie of ModelDAXYColorStr and a progress
 * list of ModelDAXY. The class holds no logic, so each list keeps whatever order it was given, and
 * any list left unset stays null.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAInitialDepart extends ModelHttpResponseMsg {
    /**
     * The four rank lists share one element type but are separate references. If the same
     * ModelDAInitialDepartRank is placed in two of them, a change made through one list shows in
     * the other.
     */
    private List<ModelDAInitialDepartRank> all;
    private List<ModelDACell> grid;
    private List<ModelDAInitialDepartRank> other_rank;
    private List<ModelDAInitialDepartRank> parking_rank;
    private List<ModelDAXYColorStr> pie;
    private List<ModelDAXY> progress;
    private List<ModelDAInitialDepartRank> rank;

    public List<ModelDAInitialDepartRank> getAll() {
        return all;
    }

    public List<ModelDACell> getGrid() {
        return grid;
    }

    public List<ModelDAInitialDepartRank> getOther_rank() {
        return other_rank;
    }

    public List<ModelDAInitialDepartRank> getParking_rank() {
        return parking_rank;
    }

    public List<ModelDAXYColorStr> getPie() {
        return pie;
    }

    public List<ModelDAXY> getProgress() {
        return progress;
    }

    public List<ModelDAInitialDepartRank> getRank() {
        return rank;
    }

    public void setAll(List<ModelDAInitialDepartRank> all) {
        this.all = all;
    }

    public void setGrid(List<ModelDACell> grid) {
        this.grid = grid;
    }

    public void setOther_rank(List<ModelDAInitialDepartRank> other_rank) {
        this.other_rank = other_rank;
    }

    public void setParking_rank(List<ModelDAInitialDepartRank> parking_rank) {
        this.parking_rank = parking_rank;
    }

    public void setPie(List<ModelDAXYColorStr> pie) {
        this.pie = pie;
    }

    public void setProgress(List<ModelDAXY> progress) {
        this.progress = progress;
    }

    public void setRank(List<ModelDAInitialDepartRank> rank) {
        this.rank = rank;
    }
}

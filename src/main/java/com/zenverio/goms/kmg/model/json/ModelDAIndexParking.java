/*
 * Holds per-item parking rows together with two top-level counts, use and un_use.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAIndexParking {
    private List<ModelDAIndexParkingItem> grid;
    /**
     * un_use and use are stored as given and are not summed from the grid rows, so a caller that
     * changes the rows must update them too.
     */
    private int un_use;
    private int use;

    public List<ModelDAIndexParkingItem> getGrid() {
        return grid;
    }

    public int getUn_use() {
        return un_use;
    }

    public int getUse() {
        return use;
    }

    public void setGrid(List<ModelDAIndexParkingItem> grid) {
        this.grid = grid;
    }

    public void setUn_use(int un_use) {
        this.un_use = un_use;
    }

    public void setUse(int use) {
        this.use = use;
    }
}

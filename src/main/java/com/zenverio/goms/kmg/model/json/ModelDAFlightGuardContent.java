/*
 * One group of flight rows with a title and a progress string, usable as a tree node through
 * TreeViewModel.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.ArrayList;

public class ModelDAFlightGuardContent extends TreeViewModel {
    private String title;
    private String progress;
    private ArrayList<ModelDAFlightGuardContentDetail> item_array;

    /**
     * Returns the same list as getItem_array, so the label row and positions added by
     * ModelDAFlightGuard.initListChildren show up here too; null if item_array was never set.
     */
    @Override
    public ArrayList<? extends TreeViewModel> getChildren() {
        return item_array;
    }

    public ArrayList<ModelDAFlightGuardContentDetail> getItem_array() {
        return item_array;
    }

    public String getProgress() {
        return progress;
    }

    public String getTitle() {
        return title;
    }

    public void setItem_array(ArrayList<ModelDAFlightGuardContentDetail> item_array) {
        this.item_array = item_array;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

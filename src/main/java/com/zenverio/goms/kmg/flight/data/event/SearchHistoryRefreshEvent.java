/*
 * Wraps an ArrayList of ModelSearchParams by reference. The constructor stores the same list the
 * getter hands back, so changes made to that list after posting are seen by every holder.
 */
package com.zenverio.goms.kmg.flight.data.event;

import com.zenverio.goms.kmg.flight.data.ModelSearchParams;

import java.util.ArrayList;

public final class SearchHistoryRefreshEvent {
    private ArrayList<ModelSearchParams> historyList;

    public SearchHistoryRefreshEvent(ArrayList<ModelSearchParams> historyList) {
        this.historyList = historyList;
    }

    public ArrayList<ModelSearchParams> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(ArrayList<ModelSearchParams> historyList) {
        this.historyList = historyList;
    }
}

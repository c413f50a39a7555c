/*
 * Mutable holder for one ModelSearchQuickItem, stored and returned as the same reference, which
 * setSearchQuick can replace after construction.
 */
package com.zenverio.goms.kmg.flight.data.event;

import com.zenverio.goms.kmg.flight.data.ModelSearchQuickItem;

public final class SearchQuickEvent {
    private ModelSearchQuickItem searchQuick;

    public SearchQuickEvent(ModelSearchQuickItem searchQuick) {
        this.searchQuick = searchQuick;
    }

    public ModelSearchQuickItem getSearchQuick() {
        return searchQuick;
    }

    public void setSearchQuick(ModelSearchQuickItem searchQuick) {
        this.searchQuick = searchQuick;
    }
}

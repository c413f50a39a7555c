/*
 * Carries no data, so subscribers act on its type alone.
 */
package com.zenverio.goms.kmg.flight.data.event;

public final class SearchHistoryClearEvent {

    public SearchHistoryClearEvent() {
    }
}

/*
 * Mutable holder for one history string. The constructor and the setter both store it unchanged,
 * null included.
 */
package com.zenverio.goms.kmg.flight.data.event;

public final class SearchHistoryClickEvent {
    private String history;

    public SearchHistoryClickEvent(String history) {
        this.history = history;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }
}

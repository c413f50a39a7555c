/*
 * Mutable holder for one search outcome: a history string, a type string, a list of matching
 * airports and an optional SearchResultBo.
 */
package com.zenverio.goms.kmg.flight.data;

import kotlin.jvm.internal.Intrinsics;

import com.zenverio.goms.kmg.model.green.BaseAirport;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取搜索结果列表
 */
public final class ModelSearchResult {
    private String history = "";
    private String type = "";
    private List<? extends BaseAirport> airportResult = new ArrayList<>();
    private SearchResultBo searchResultBo;

    public final List<BaseAirport> getAirportResult() {
        // Returns the stored list object itself, not a copy, viewed as List<BaseAirport>; the cast
        // is unchecked and only changes the static type.
        return (List<BaseAirport>) this.airportResult;
    }

    public final String getHistory() {
        return this.history;
    }

    public final SearchResultBo getSearchResultBo() {
        return this.searchResultBo;
    }

    public final String getType() {
        return this.type;
    }

    public final void setAirportResult(List<? extends BaseAirport> airportResult) {
        // Rejects null, as setHistory and setType also do, so these three getters never return
        // null.
        Intrinsics.checkParameterIsNotNull(airportResult, "<set-?>");
        this.airportResult = airportResult;
    }

    public final void setHistory(String history) {
        Intrinsics.checkParameterIsNotNull(history, "<set-?>");
        this.history = history;
    }

    /**
     * The only setter here that accepts null, and searchResultBo also starts null.
     */
    public final void setSearchResultBo(SearchResultBo searchResultBo) {
        this.searchResultBo = searchResultBo;
    }

    public final void setType(String type) {
        Intrinsics.checkParameterIsNotNull(type, "<set-?>");
        this.type = type;
    }
}

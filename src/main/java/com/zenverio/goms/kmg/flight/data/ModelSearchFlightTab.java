package com.zenverio.goms.kmg.flight.data;

/**
 * 航班列表的搜索tab
 */
public final class ModelSearchFlightTab {
}

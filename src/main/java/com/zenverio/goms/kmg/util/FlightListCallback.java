/*
 * Implementers receive either onFlightListLoaded, with the tab sort list and the integer-keyed
 * time sort lists, or onError with the failure.
 */
package com.zenverio.goms.kmg.util;

import com.zenverio.goms.kmg.model.json.FlightListTabSortModel;
import com.zenverio.goms.kmg.model.json.FlightListTimeSortModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 航班列表数据异步处理的回调接口
 */

public interface FlightListCallback {

    void onFlightListLoaded(ArrayList<FlightListTabSortModel> tabSortModelList, HashMap<Integer, ArrayList<FlightListTimeSortModel>> timeSortModelMap);

    void onError(Throwable e);
}

package com.zenverio.goms.kmg.flight.api;

import io.reactivex.Observable;

import com.zenverio.goms.kmg.flight.data.ModelSearchQuickItem;
import com.zenverio.goms.kmg.flight.data.SearchResultBo;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 航班搜索
 */

public interface SearchApi {

    /**
     * 快速搜索
     */
    @GET("basic/soft/quick")
    Observable<ArrayList<ModelSearchQuickItem>> searchQuick(@QueryMap Map<String,Object> map);

    /**
     * 航班列表 搜索栏搜索
     */
    @GET("flight/flight_list/search_by_key")
    Observable<SearchResultBo> searchByKey(@QueryMap Map<String,Object> map);

    /**
     * 航班列表 过夜指标搜索
     */
    @GET("flight/flight_list/sleep_in_airport")
    Observable<SearchResultBo> sleepInAirport(@QueryMap Map<String,Object> map);

}

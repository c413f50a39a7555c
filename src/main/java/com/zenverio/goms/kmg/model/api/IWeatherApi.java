/*
 * Declares one Retrofit POST endpoint whose map entries are sent as query parameters and whose
 * body is parsed into a SimpleResponseModel.
 */
package com.zenverio.goms.kmg.model.api;

import io.reactivex.Observable;

import com.zenverio.goms.kmg.model.json.SimpleResponseModel;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IWeatherApi {

    @POST("/v4/weather/weather_index/add_attention_airport")
    Observable<SimpleResponseModel> airdromeAttentionOperation(@QueryMap Map<String, Object> params);

}

/*
 * Retrofit interface with one GET to the system-selection path. Map entries become query
 * parameters, and the reply parses into ModelHttpResponse.
 */
package com.zenverio.goms.kmg.model.api;

import io.reactivex.Observable;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IAcdmSelectApi {
    @GET("/account/verify/system_selection")
    Observable<ModelHttpResponse> getSelect(@QueryMap Map<String, Object> options);
}

/*
 * Retrofit interface that fetches the user's duty info as a DutyBookModel. Its path has no leading
 * slash, so it resolves beneath the base URL's own path.
 */
package com.zenverio.goms.kmg.model.api;

import io.reactivex.Observable;

import com.zenverio.goms.kmg.model.json.DutyBookModel;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IDutyApi {
    //我的值班情况
    @GET("duty/duty/get")
    Observable<DutyBookModel> getDutyInfo(@QueryMap Map<String, Object> options);

}

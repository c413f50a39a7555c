/*
 * Retrofit interface with one GET to the login path. Each map entry goes out as a query parameter,
 * and the reply is a list of login models.
 */
package com.zenverio.goms.kmg.model.api;

import io.reactivex.Observable;

import com.zenverio.goms.appfmk.model.AcdmLoginModel;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IAcdmLoginApi {
    @GET("/account/verify/login")
    Observable<List<AcdmLoginModel>> getLogin(@QueryMap Map<String, Object> options);
}

/*
 * Retrofit interface for the password-change path. The call is a GET carrying map entries as query
 * parameters, and the reply parses into ModelHttpResponse.
 */
package com.zenverio.goms.kmg.model.api;

import io.reactivex.Observable;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IApostPswApi {
    @GET("/account/verify/change_psw")
    Observable<ModelHttpResponse> postPsw(@QueryMap Map<String, Object> options);
}

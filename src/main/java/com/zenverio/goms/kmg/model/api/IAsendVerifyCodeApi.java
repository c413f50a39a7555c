/*
 * Retrofit interface asking the server to send a verification code. It uses a GET whose map
 * entries become query parameters, and the reply parses into ModelHttpResponse.
 */
package com.zenverio.goms.kmg.model.api;

import io.reactivex.Observable;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IAsendVerifyCodeApi {
    @GET("/account/verify_code/send")
    Observable<ModelHttpResponse> sendVerifyCode(@QueryMap Map<String, Object> options);
}

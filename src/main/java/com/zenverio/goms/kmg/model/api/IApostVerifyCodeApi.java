/*
 * Retrofit interface that submits a verification code by GET with map entries as query parameters.
 * It emits a list of login models.
 */
package com.zenverio.goms.kmg.model.api;

import io.reactivex.Observable;

import com.zenverio.goms.appfmk.model.AcdmLoginModel;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IApostVerifyCodeApi {
    @GET("/account/verify_code/verify")
    Observable<List<AcdmLoginModel>> postVerifyCode(@QueryMap Map<String, Object> options);
}

package com.zenverio.goms.kmg.model.api;

import a.a.n;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IAsendVerifyCodeApi {
    /**
     * This is a GET despite the send name; the options become query parameters.
     */
    @GET("/account/verify_code/send")
    n<ModelHttpResponse> sendVerifyCode(@QueryMap Map<String, Object> options);
}

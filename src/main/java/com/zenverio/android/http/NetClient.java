package com.zenverio.android.http;

import retrofit2.Retrofit;

/**
 * RetrofitClient's Retrofit under the name many callers use.
 */
public class NetClient {

    /**
     * For the base URL set by RetrofitClient.init or setBaseUrl.
     */
    public static Retrofit getRetrofit() {
        return RetrofitClient.createRetrofit();
    }

    public static Retrofit getRetrofit(String baseUrl) {
        return RetrofitClient.createRetrofitFor(baseUrl);
    }
}

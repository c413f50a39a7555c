package com.zenverio.goms.kmg.model.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 下载图片接口
 */
public interface IDownloadImageApi {
    /**
     * 下载图片
     * */
    @GET
    @Streaming
    Call<ResponseBody> downloadImage(@Url String url);
}

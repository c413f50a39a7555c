package com.zenverio.goms.kmg.model.api;

import e.ad;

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
    Call<ad> downloadImage(@Url String url);
}

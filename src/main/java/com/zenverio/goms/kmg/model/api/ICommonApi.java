/*
 * Retrofit interface for calls shared across the app: STS token, app version, splash screen,
 * logout, push-ID binding, image download and config templates. Most methods return an RxJava
 * Observable built from a query map. The push-ID binding is a POST, yet it still sends the map as
 * URL query parameters rather than a body. getImageByUrl instead returns a Call for a
 * caller-supplied URL, and @Streaming leaves the body unbuffered, so the caller must read and
 * close it.
 */
package com.zenverio.goms.kmg.model.api;

import io.reactivex.Observable;

import com.zenverio.goms.kmg.model.bean.AdvertisingBO;
import com.zenverio.goms.kmg.model.bean.DataConfigTemp;
import com.zenverio.goms.kmg.model.json.AppVersionModel;
import com.zenverio.goms.kmg.model.json.StsTokenModel;

import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 公共调用的
 */
public interface ICommonApi {

    /**
     * 获取服务器token
     * */
    @GET("/v5/oss/sts")
    Observable<StsTokenModel> getStsToken(@QueryMap Map<String, Object> options);

    /**
     * 获取app版本号
     * */
    @GET("/basic/soft/version")
    Observable<AppVersionModel> getAppVersion(@QueryMap Map<String, Object> options);

    /**
     * 广告启动页
     * */
    @GET("/account/verify/splash_screen")
    Observable<AdvertisingBO> getSplash(@QueryMap Map<String, Object> options);

    /**
     * 登出
     * */
    @GET("/account/verify/logout")
    Observable<Object> getLogout(@QueryMap Map<String, Object> options);

    /**
     * 绑定极光Id
     * */
    @POST("/v4/account/verify/user_bind_jpush_id")
    Observable<Object> bindJpusId(@QueryMap Map<String, Object> options);

    /**
     * 下载图片（不经过抽象网络类）
     * */
    @GET
    @Streaming
    Call<ResponseBody> getImageByUrl(@Url String url);

    /**
     * Fetches the config template list as a DataConfigTemp, with options sent as query parameters.
     */
    @GET("/v5/config/temp/lists")
    Observable<DataConfigTemp> getDataTempList(@QueryMap Map<String, Object> options);

}

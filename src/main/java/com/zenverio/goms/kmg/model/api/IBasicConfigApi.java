/*
 * Retrofit interface for basic configuration lookups. It fetches software configuration as a
 * SoftConfigBO, and three other endpoints each return a list of strings: linked airlines, linked
 * airports, and the user's followed codes. All four are GETs whose map entries become query
 * parameters.
 */
package com.zenverio.goms.kmg.model.api;

import io.reactivex.Observable;

import com.zenverio.goms.appfmk.model.SoftConfigBO;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IBasicConfigApi {//基础信息配置

    @GET("/basic/soft/config/")//软件基础配置
    Observable<SoftConfigBO> getSoftConfig(@QueryMap Map<String, Object> options);

    @GET("/basic/link/airline")//机场对接航司信息
    Observable<List<String>> getLinkAirline(@QueryMap Map<String, Object> options);

    @GET("/basic/link/airport")//当前用户所在单位已对接空管的机场
    Observable<List<String>> getLinkAirport(@QueryMap Map<String, Object> options);

    @GET("/user/follow/iata")//用户日志查询(关注列表)
    Observable<List<String>> getFollowAirport(@QueryMap Map<String, Object> options);
}

/*
 * Retrofit declarations for demand endpoints. Each method sends the caller's map as GET query
 * parameters and returns an RxJava Observable that emits the parsed body: a list of TaskBO for the
 * listing, and an untyped Object for receive and cancel.
 */
package com.zenverio.goms.task.model.api;

import io.reactivex.Observable;

import com.zenverio.goms.task.model.TaskBO;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IDemandApi {

    /**
     * 获取 任务列表
     */
    @GET("demand/getDemandList")
    Observable<List<TaskBO>> getDemandList(
            @QueryMap Map<String, Object> params);

    /**
     * 领取任务
     */
    @GET("demand/receiveDemand")
    Observable<Object> receiveDemand(
            @QueryMap Map<String, Object> params);


    /**
     * 取消任务
     */
    @GET("demand/cancleDemand")
    Observable<Object> cancelDemand(
            @QueryMap Map<String, Object> params);
}

/*
 * Retrofit declarations for task, check, flight, notify and task-type endpoints, each returning an
 * RxJava Observable that emits the parsed response body. Queries use GET, and the state changes
 * receiveTask, changeStatus and check use PUT. Every method that takes arguments sends them as
 * query parameters built from the caller's map, not in a request body, so even the PUT calls send
 * no body.
 */
package com.zenverio.goms.task.model.api;

import io.reactivex.Observable;

import com.zenverio.goms.task.model.CheckBO;
import com.zenverio.goms.task.model.NotifyBO;
import com.zenverio.goms.task.model.NotifyTypeBO;
import com.zenverio.goms.task.model.TaskBO;
import com.zenverio.goms.task.model.TaskFlightBO;
import com.zenverio.goms.task.model.TaskTypeBO;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

/**
 * Retrofit generates the implementation from these annotations and resolves each relative path
 * against the base URL of the Retrofit instance that creates it. getNotifyType is the only method
 * with no parameters, so it always sends the same request.
 */
public interface ITaskApi {

    /**
     * 获取 任务列表
     */
    @GET("task/tasks")
    Observable<List<TaskBO>> getTasks(
            @QueryMap Map<String, Object> params);


    /**
     * 任务领取
     */
    @PUT("task/receiveTask")
    Observable<Object> receiveTask(
            @QueryMap Map<String, Object> params);


    /**
     * 变更任务 状态
     **/
    @PUT("task/changeStatus")
    Observable<Object> changeStatus(
            @QueryMap Map<String, Object> params);


    /**
     * 任务统计
     **/
    @GET("check/checkStatus")
    Observable<CheckBO> getCheckStatus(
            @QueryMap Map<String, Object> params);


    /**
     * 获取执行航班
     **/
    @GET("flight/fidQuery")
    Observable<List<TaskFlightBO>> getFlight(
            @QueryMap Map<String, Object> params);


    /**
     * 任务检查
     **/
    @PUT("check/check")
    Observable<Object> check(
            @QueryMap Map<String, Object> params);

    /**
     * /notify/type 获取通知分类
     **/
    @GET("notify/type")
    Observable<List<NotifyTypeBO>> getNotifyType(
    );

    /**
     * /notify/notifyQuery  通知查询
     **/
    @GET("notify/notifyQuery")
    Observable<List<NotifyBO>> getNotifyList(
            @QueryMap Map<String, Object> params
    );

    /**
     * /task/taskTypes   获取任务分类
     **/
    @GET("task/taskTypes")
    Observable<List<TaskTypeBO>> getTaskTypes(
            @QueryMap Map<String, Object> params
    );
}

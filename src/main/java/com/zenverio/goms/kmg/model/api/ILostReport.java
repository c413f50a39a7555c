/*
 * Retrofit interface for the lost-article feature. It fetches categories, report lists, one
 * report's details, tips and a full list, and has two add calls. Every path lacks a leading slash,
 * so all of them resolve beneath the base URL's own path. Both POSTs send their map as URL query
 * parameters and return an untyped Object.
 */
package com.zenverio.goms.kmg.model.api;

import io.reactivex.Observable;

import com.zenverio.goms.kmg.model.json.ModelLostCategory;
import com.zenverio.goms.kmg.model.json.ModelLostInfo;
import com.zenverio.goms.kmg.model.json.ModelLostList;
import com.zenverio.goms.kmg.model.json.ModelLostReport;
import com.zenverio.goms.kmg.model.json.ModelLostTip;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 *    遗失物上报系统
 */
public interface ILostReport {

    @GET("user/lost_articles/get_category")     //所有类别
    Observable<List<ModelLostCategory>> getLostCategory(@QueryMap Map<String, Object> options);

    @GET("user/lost_articles/lost_list")        //全部上报列表
    Observable<List<ModelLostReport>> getLostReportList(@QueryMap Map<String, Object> options);

    @GET("user/lost_articles/lost_articles_info")       //遗失物信息详情
    Observable<ModelLostInfo> getLostReportInfo(@QueryMap Map<String, Object> options);

    @POST("user/lost_articles/add_articles")    //新增遗失物
    Observable<Object> addLostReport(@QueryMap Map<String, Object> options);

    @GET("user/lost_articles/get_content_desc") //小贴士
    Observable<ModelLostTip> getContentDesc(@QueryMap Map<String, Object> options);

    /**
     * A separate add endpoint from addLostReport. Both take a query map and return an untyped
     * Object, so callers cannot read fields from the reply.
     */
    @POST("user/lost_articles/add_my_articles_new")    //新增遗失物
    Observable<Object> addMyLostReport(@QueryMap Map<String, Object> options);

    @GET("user/lost_articles/get_list_all_list")//所有遗失物
    Observable<List<ModelLostList>> getAllLost(@QueryMap Map<String, Object> options);
}

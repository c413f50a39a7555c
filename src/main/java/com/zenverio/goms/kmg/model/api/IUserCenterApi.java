/*
 * Declares the Retrofit endpoints for notification settings, warning lists, maintenance logs and
 * flight dynamics. Each method returns an RxJava Observable that emits the parsed response body.
 * Every method takes its parameters as one QueryMap, so each map entry is sent as a URL query
 * parameter on POST as well as GET, and no request body is built. Most warning endpoints emit a
 * list of rows, while the conflict-correction, notice-setting and latest-message calls emit a
 * single object. Paths starting with "/" resolve from the host root and the others resolve
 * relative to the base URL's path, so the two styles differ only when the base URL has a path.
 */
package com.zenverio.goms.kmg.model.api;

import io.reactivex.Observable;

import com.zenverio.goms.kmg.model.bean.ModelNotifcationSetting;
import com.zenverio.goms.kmg.model.json.ModelFlightDynamicMsgItem;
import com.zenverio.goms.kmg.model.json.ModelMaintenanceAirport;
import com.zenverio.goms.kmg.model.json.ModelMaintenancePosition;
import com.zenverio.goms.kmg.model.json.ModelWarningAirportSpecial;
import com.zenverio.goms.kmg.model.json.ModelWarningBaggageConflict;
import com.zenverio.goms.kmg.model.json.ModelWarningBoardingConflict;
import com.zenverio.goms.kmg.model.json.ModelWarningBoardingMismatch;
import com.zenverio.goms.kmg.model.json.ModelWarningDataConfict;
import com.zenverio.goms.kmg.model.json.ModelWarningDataConfictSolve;
import com.zenverio.goms.kmg.model.json.ModelWarningDepartures;
import com.zenverio.goms.kmg.model.json.ModelWarningFlightTypeConflict;
import com.zenverio.goms.kmg.model.json.ModelWarningGuestReminder;
import com.zenverio.goms.kmg.model.json.ModelWarningNotice;
import com.zenverio.goms.kmg.model.json.ModelWarningNoticeMessage;
import com.zenverio.goms.kmg.model.json.ModelWarningPositionConflict;
import com.zenverio.goms.kmg.model.json.ModelWarningWeatherWarning;
import com.zenverio.goms.kmg.model.json.NotificationSettingModel;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * No request is sent when a method is called: Retrofit's RxJava adapter sends one HTTP request
 * each time the returned Observable is subscribed. Retrofit rejects a null key or null value in a
 * QueryMap when it builds the request, so callers must leave absent parameters out of the map
 * rather than map them to null. getNoticeCategory and getNoticeCategoryNew call the same path and
 * differ only in the model the body is parsed into. A change to that response shape therefore has
 * to be reflected in both ModelNotifcationSetting and NotificationSettingModel.
 */
public interface IUserCenterApi {
    //通知设置
    @POST("/v4/setting/notifcation/update")
    Observable<Object> changeNotificationSetting(@QueryMap Map<String, Object> params);

    //基于V5接口 行李冲突
    @POST("v5/warning_information/warning_list/get_luggage_conflict_list")//获取冲突数据
    Observable<List<ModelWarningBaggageConflict>> getBaggageConflict(@QueryMap Map<String, Object> params);

    //基于V5接口 登机口冲突
    @POST("v5/warning_information/warning_list/get_gate_conflict_list")
    Observable<List<ModelWarningBoardingConflict>> getBoardingConflict(@QueryMap Map<String, Object> params);

    //基于V5接口 登机口错配
    @POST("v5/warning_information/warning_list/get_gate_mispair_list")
    Observable<List<ModelWarningBoardingMismatch>> getBoardingMismatch(@QueryMap Map<String, Object> params);

    //基于V5接口 数据冲突
    @POST("v5/warning_information/warning_list/get_data_conflict_list")
    Observable<List<ModelWarningDataConfict>> getDataConflict(@QueryMap Map<String, Object> params);

    //基于V5接口 数据冲突解决
    @POST("v5/warning_information/warning_list/correct_abnormal_data")
    Observable<ModelWarningDataConfictSolve> getDataConflictSolve(@QueryMap Map<String, Object> params);

    //基于V5接口 离港预警
    @POST("v5/warning_information/warning_list/get_departures_warning_list")
    Observable<List<ModelWarningDepartures>> getDeparturesWarning(@QueryMap Map<String, Object> params);

    //基于V5接口 飞机动态
    @POST("/v5/flight/flight_detail/get_dynamic_msg")
    Observable<List<ModelFlightDynamicMsgItem>> getFlightDynamic(@QueryMap Map<String, Object> params);

    //基于V5接口 机型停机位冲突
    @POST("v5/warning_information/warning_list/get_parking_type_warning_list")
    Observable<List<ModelWarningFlightTypeConflict>> getFlightTypeConflict(@QueryMap Map<String, Object> params);

    //基于V5接口 登机提醒
    @POST("v5/warning_information/warning_list/get_boarding_warning_list")
    Observable<List<ModelWarningGuestReminder>> getGuestReminder(@QueryMap Map<String, Object> params);

    //基于V5接口 机场维护列表
    @POST("v5/maintain/airport_maintain/get_airport_maintain_list ")
    Observable<List<ModelMaintenanceAirport>> getMaintenanceAirport(@QueryMap Map<String, Object> params);

    //基于V5接口 停机位维护日志列表
    @POST("v5/maintain/parking_maintain/get_parking_log_list")
    Observable<List<ModelMaintenancePosition>> getMaintenancePosition(@QueryMap Map<String, Object> params);

    //基于V5接口 获取通知类型设置
    @GET("/v5/setting/notification/get_notice_category_setting")
    Observable<ModelNotifcationSetting> getNoticeCategory(@QueryMap Map<String, Object> params);


    //基于V5接口 获取通知类型设置
    @GET("/v5/setting/notification/get_notice_category_setting")
    Observable<NotificationSettingModel> getNoticeCategoryNew(@QueryMap Map<String, Object> params);

    //基于V5接口 更新通知设置
    @GET("/v5/setting/notification/update_notice_setting")
    Observable<ModelWarningDataConfictSolve> getNoticeCategoryUpdate(@QueryMap Map<String, Object> params);


    //基于V5接口 停机位冲突
    @POST("v5/warning_information/warning_list/get_parking_conflict_warning_list")
    Observable<List<ModelWarningPositionConflict>> getPositionConflict(@QueryMap Map<String, Object> params);

    //基于V5接口 机场特殊情况
    @POST("v5/warning_information/warning_list/get_airport_special_case_list")
    Observable<List<ModelWarningAirportSpecial>> getSpecialAirport(@QueryMap Map<String, Object> params);

    //基于V5接口 列出所有警告类型通知
    @POST("v5/warning_information/warning_list/get_warning_type_list")
    Observable<List<ModelWarningNotice>> getWarningNotice(@QueryMap Map<String, Object> params);

    //基于V5接口 获取指定警告类型最新消息
    @POST("v5/warning_information/warning_list/get_warning_type_latest_msg")
    Observable<ModelWarningNoticeMessage> getWarningNoticeMessage(@QueryMap Map<String, Object> params);

    //基于V5接口 天气预警
    @POST("v5/warning_information/warning_list/get_weather_warning_list")
    Observable<List<ModelWarningWeatherWarning>> getWeatherWarning(@QueryMap Map<String, Object> params);
}

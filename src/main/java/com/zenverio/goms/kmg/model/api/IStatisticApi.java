/*
 * Retrofit interface for statistics screens. It covers process flights, tab settings, delays,
 * normal rates, resource use, the domestic and international split, special airports, execution
 * status, live data, service quality, CTOT rates and delay reasons. Some paths lack a leading
 * slash and resolve under the base URL's path, while others start with / and resolve from the host
 * root; a few end in a slash that stays part of the request URL. Four methods share the
 * /count/data/normal path and differ only in the model type the reply is parsed into. Nothing in
 * the interface ties a parameter set to a type, so the options a caller passes must match the
 * method it picks.
 */
package com.zenverio.goms.kmg.model.api;

import io.reactivex.Observable;

import com.zenverio.goms.kmg.statistics.data.AirlineNormalRateModel;
import com.zenverio.goms.kmg.statistics.data.AirportNormalRateModel;
import com.zenverio.goms.kmg.statistics.data.CountryNormalRateModel;
import com.zenverio.goms.kmg.statistics.data.CtotNormalRateModel;
import com.zenverio.goms.kmg.statistics.data.ExecuteConditionModel;
import com.zenverio.goms.kmg.statistics.data.ModelDelay;
import com.zenverio.goms.kmg.statistics.data.ModelDelayedAndAocAirport;
import com.zenverio.goms.kmg.statistics.data.ModelFlightDelayReason;
import com.zenverio.goms.kmg.statistics.data.ModelNational;
import com.zenverio.goms.kmg.statistics.data.ModelResourceUse;
import com.zenverio.goms.kmg.statistics.data.ModelServiceQuality;
import com.zenverio.goms.kmg.statistics.data.ProcessModel;
import com.zenverio.goms.kmg.statistics.data.ReleaseNormalRateModel;
import com.zenverio.goms.kmg.statistics.data.RunLiveModel;
import com.zenverio.goms.kmg.statistics.data.StatisticsTabModel;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * @ClassName: IStatisticApi
 * @Description: 统计相关接口
 */
public interface IStatisticApi {

    /**
     * 过程航班
     * */
    @GET("count/data/process")
    Observable<ProcessModel> getProcessFlight(@QueryMap Map<String, Object> options);

    /**
     * Reads the statistics tab configuration as an ArrayList of StatisticsTabModel. Like
     * getProcessFlight, it uses a relative path.
     */
    @GET("count/data/tab_set")
    Observable<ArrayList<StatisticsTabModel>> getTabSetting(@QueryMap Map<String, Object> options);

    /**
     * 延误航班
     * */
    @POST("/count/data/delay/")
    Observable<ModelDelay> getDelay(@QueryMap Map<String, Object> options);

    /**
     * 系统发布正常率统计
     */
    @GET("/count/data/normal")
    Observable<ReleaseNormalRateModel> getReleaseNormalRate(@QueryMap Map<String, Object> options);

    /**
     * Same endpoint as getReleaseNormalRate, parsed into AirlineNormalRateModel. The options map
     * is the only input that differs between these calls.
     */
    @GET("/count/data/normal")
    Observable<AirlineNormalRateModel> getAirlineNormalRate(@QueryMap Map<String, Object> options);

    /**
     * Same endpoint again, parsed into AirportNormalRateModel. If the fields the server returns do
     * not match this model, the parsed object can have missing values.
     */
    @GET("/count/data/normal")
    Observable<AirportNormalRateModel> getAirportNormalRate(@QueryMap Map<String, Object> options);

    /**
     * The fourth call to this endpoint, parsed into CountryNormalRateModel and driven only by the
     * options passed.
     */
    @GET("/count/data/normal")
    Observable<CountryNormalRateModel> getCountryNormalRate(@QueryMap Map<String, Object> options);

    /**
     * 资源使用
     */
    @GET("/count/data/resource")
    Observable<ModelResourceUse> getDataResource(@QueryMap Map<String, Object> options);

    /**
     * 国内/际
     */
    @POST("/count/data/national/")
    Observable<ModelNational> getNational(@QueryMap Map<String, Object> options);

    /**
     * 延误及AOC特殊航班信息
     */
    @POST("/count/data/special_airport_list/")
    Observable<ModelDelayedAndAocAirport> getSpecial(@QueryMap Map<String, Object> options);

    /**
     * 执行状态&执行条件
     */
    @GET("/count/data/execute")
    Observable<ExecuteConditionModel> getInOutActualCondition(@QueryMap Map<String, Object> options);

    /**
     * 数据 实况
     * */
    @GET("/count/data/live/")
    Observable<RunLiveModel> getDataLive(@QueryMap Map<String, Object> options);

    /**
     * 服务质量
     * */
    @GET("/count/data/service")
    Observable<ModelServiceQuality> getDataService(@QueryMap Map<String, Object> options);

    /**
     * CTOT 正常率统计
     * /count/data/ensure
     * */
    @GET("/count/data/ensure")
    Observable<CtotNormalRateModel> getCtotNormalRate(@QueryMap Map<String, Object> options);

    /**
     * 航班延误原因统计
     * /count/data/flight_delay_reason_list
     * **/
    @GET("count/data/flight_delay_reason_list")
    Observable<ModelFlightDelayReason> getFlightDelayReason(@QueryMap Map<String, Object> options);


}

/*
 * Retrofit interface for flight screens. It covers the flight list and its sort tabs, airlines,
 * process and cargo nodes, signatures, seats, cargo figures, details, follow and unfollow actions,
 * search, parking, electronic bills and public display data. Every method takes a query map; on
 * the POSTs too, @QueryMap places the entries in the URL rather than a request body. Paths mix v4
 * and v5 prefixes and leading-slash styles. A path starting with / resolves from the host root,
 * while one without a slash resolves beneath the base URL's path, so changing the base URL affects
 * the two groups differently. Each method returns an RxJava Observable of the parsed model, except
 * that several POSTs leave the reply untyped as Object.
 */
package com.zenverio.goms.kmg.model.api;

import io.reactivex.Observable;

import com.zenverio.goms.kmg.flight.data.FlightListBo;
import com.zenverio.goms.kmg.flight.data.FlightListSetBo;
import com.zenverio.goms.kmg.model.FlightSearchModel;
import com.zenverio.goms.kmg.model.json.AddNodeResponseModel;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;
import com.zenverio.goms.kmg.model.json.FlightListModel;
import com.zenverio.goms.kmg.model.json.FlightListTimeSortResponseModel;
import com.zenverio.goms.kmg.model.json.FlightProcessModel;
import com.zenverio.goms.kmg.model.json.GoodsProcessModel;
import com.zenverio.goms.kmg.model.json.ModelAirline;
import com.zenverio.goms.kmg.model.json.ModelCargoInfo;
import com.zenverio.goms.kmg.model.json.ModelDAParking;
import com.zenverio.goms.kmg.model.json.ModelDeleteNodeResponse;
import com.zenverio.goms.kmg.model.json.ModelEntryATOBTTime;
import com.zenverio.goms.kmg.model.json.ModelFlightDetails;
import com.zenverio.goms.kmg.model.json.ModelFlightSeat;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;
import com.zenverio.goms.kmg.model.json.SignatureModel;
import com.zenverio.goms.kmg.model.json.SimpleResponseModel;
import com.zenverio.goms.kmg.model.json.UploadNodeImageResponseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * @ClassName: IFlightApi
 * @Description: 航班相关接口
 */
public interface IFlightApi {

    /**
     * Has no leading slash, so it resolves under the base URL's path, unlike the /v5 entries
     * below. The page parses into FlightListModel.
     */
    @GET("v5/flight/flight_list/get_list")  //航班list
    Observable<FlightListModel> getFlightList(@QueryMap Map<String, Object> options);

    /**
     * Reads the sort tabs as an ArrayList of FlightListTimeSortResponseModel. setFlightListTabSort
     * below posts a sort choice to the matching set_tab_list path.
     */
    @GET("v5/flight/flight_list/get_tab_list")  //航班list   按时间排序类型
    Observable<ArrayList<FlightListTimeSortResponseModel>> getFlightListTimeSort(@QueryMap Map<String, Object> options);

    @POST("/v5/flight/flight_list/set_tab_list")  //航班list  设置 排序
    Observable<Object> setFlightListTabSort(@QueryMap Map<String, Object> options);

    /**
     * Served from the v4 root path, and returns a List of ModelAirline.
     */
    @GET("/v4/flight/flight_airlines/get_airlines_list")  //获取航司
    Observable<List<ModelAirline>> getAirlineList(@QueryMap Map<String, Object> options);

    /*
     * 过程状态、滑行时长、位置信息、ATOT时间
     */
    @GET("/v5/flight/process/index")
    Observable<FlightProcessModel> getFlightProcess(@QueryMap Map<String, Object> options);

    /**
     * 过程补录：获取时间
     */
    @POST("/v4/flight/entry_flight_node_time/execute")
    Observable<ModelEntryATOBTTime> getFlightAtobt(@QueryMap Map<String, Object> options);

    /**
     * 货运 过程状态、滑行时长、位置信息、ATOT时间
     */
    @GET("/v4/flight/cargo_flight_process/node_list")
    Observable<GoodsProcessModel> getGoodsProcess(@QueryMap Map<String, Object> options);

    /**
     * 货运 添加节点
     */
    @POST("/v4/flight/cargo_flight_process/node_entry")
    Observable<AddNodeResponseModel> addGoodsNode(@QueryMap Map<String, Object> options);

    /**
     * 节点添加
     * */
    @POST("/v5/flight/process/node_entry")
    Observable<AddNodeResponseModel> addProcessNode(@QueryMap Map<String, Object> options);


    /**
     * 节点删除
     * */
    @POST("/v5/flight/process/node_delete")
    Observable<ModelDeleteNodeResponse> deleteProcessNode(@QueryMap Map<String, Object> options);

    /**
     * 签名删除
     * */
    @POST("/v4/flight/cargo_flight_process/signature_delete")
    Observable<Object> deleteSignature(@QueryMap Map<String, Object> options);


    /**
     * 上传 签名图片 并关联id
     */
    @POST("/v5/flight/process/add_node_pic")
    Observable<UploadNodeImageResponseModel> sendImageUrl(@QueryMap Map<String, Object> options);

    /**
     * 上传 货物签名图片 并关联id
     * */
    @POST("/v4/flight/cargo_flight_process/signature_entry")
    Observable<SignatureModel.ResponseModel> signature(@QueryMap Map<String, Object> options);

    /**
     * 机位信息({@link ModelFlightSeat})
     */
    @POST("/v5/flight/seat/index")
    Observable<ModelFlightSeat> getFlightSeat(@QueryMap Map<String, Object> options);

    /**
     * 根据iata 及 时间 获取货量信息{@link ModelCargoInfo}
     * */
    @GET("/v5/flight/flight_detail/get_cargo_info")
    Observable<ModelCargoInfo> getFlightCargoInfo(@QueryMap Map<String, Object> options);

    /**
     * 航班详情({@link ModelFlightDetails})
     * */
    @GET("/v5/flight/flight_detail")
    Observable<ModelFlightDetails> getFlightDetail(@QueryMap Map<String, Object> options);

    /**
     * 录入装卸货数据
     * */
    @GET("/v5/flight/flight_detail/entry_cargo_info")
    Observable<ModelHttpResponseMsg> entrytFlightCargoInfo(@QueryMap Map<String, Object> options);

    /**
     * 关注航班
     * 同时可用于 关注指令列表
     */
    @POST("/v4/flight/flight_list/add_attention_flight")
    Observable<SimpleResponseModel> attentionFlight(@QueryMap Map<String, Object> options);

    /**
     * 取消关注航班
     */
    @POST("/v4/flight/flight_list/cancel_attention_flight")
    Observable<SimpleResponseModel> cancelAttentionFlight(@QueryMap Map<String, Object> options);

    /**
     * 关注航班航班号
     */
    @POST("/v4/flight/flight_attention_fnum/add_attention_fnum")
    Observable<SimpleResponseModel> attentionFlightSchedule(@QueryMap Map<String, Object> options);

    /**
     * 取消关注航班航班号
     */
    @POST("/v4/flight/flight_attention_fnum/cancel_attention_fnum")
    Observable<SimpleResponseModel> cancelAttentionSchedule(@QueryMap Map<String, Object> options);

    /**
     * 航班搜索
     */
    @GET("/v5/flight/search/index")
    Observable<List<FlightSearchModel>> searchFlight(@QueryMap Map<String, Object> options);

    /**
     * 停机位
     */
    @GET("/v4/data_analysis/data_index/get_parking_info")//停机位
    Observable<ModelDAParking> getParkingInfo(@QueryMap Map<String, Object> options);

    //电子单据
    @GET("v5/ebs/bill/get_bill_item_list")
    Observable<ElectronicProcessModel> getElectronicProcess(@QueryMap Map<String, Object> options);

    /**
     * Posts bill data under the same relative v5/ebs/bill prefix as getElectronicProcess. The
     * reply is left as an untyped Object.
     */
    @POST("v5/ebs/bill/update_bill_data")
    Observable<Object> updateElectronicProcess(@QueryMap Map<String, Object> options);

    /*
      航班或班次数据(公共数据中心)
     */
    @GET("fids/screen/airport")
    Observable<FlightListBo> getFlightDisplayList(@QueryMap Map<String, Object> options);

    /**
     * Reuses FlightListModel, the type getFlightList returns, so both responses are parsed into
     * one shape.
     */
    @GET("/v5/flight/attention/index") // 获取所有被关注的 主图标航班航班号（主）
    Observable<FlightListModel> getFlightAttentionList(@QueryMap Map<String, Object> options);

    /**
     * A GET that reads display settings as FlightListSetBo. It shares the relative fids/screen
     * prefix with getFlightDisplayList, which returns FlightListBo.
     */
    @GET("fids/screen/setting")      // 设置 公共数据中心 全局显示参数
    Observable<FlightListSetBo> getFlightSetList(@QueryMap Map<String, Object> options);

}

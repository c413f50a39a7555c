/*
 * Retrofit declaration of the in-airport ride service, grouped into passenger, personal-centre and
 * driver calls. Every call takes its parameters as a QueryMap, so even the POST calls send them in
 * the URL query rather than in a body. Each call returns an RxJava Observable of the parsed reply.
 * Calls typed Object accept any reply body without a fixed model.
 */
package com.zenverio.goms.travel.model.api;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;
import com.zenverio.goms.travel.model.CancelReasonBO;
import com.zenverio.goms.travel.model.EvaluateBO;
import com.zenverio.goms.travel.model.EvaluateListModel;
import com.zenverio.goms.travel.model.MyNewsModel;
import com.zenverio.goms.travel.model.OrderBO;
import com.zenverio.goms.travel.model.OrderDetailBO;
import com.zenverio.goms.travel.model.ReceiptRankModel;
import com.zenverio.goms.travel.model.SiteBO;
import com.zenverio.goms.travel.model.UserBO;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 *    场内出行（乘客下单、司机接单）
 */
public interface ITravelApi {

    //乘客
    @POST("taxi/order/add")             //发布行程
    Observable<OrderBO> addOrder(@QueryMap Map<String, Object> options);

    /**
     * Takes the same map form as addOrder and also returns the new OrderBO.
     */
    @POST("taxi/order/re_add")          //重新发布
    Observable<OrderBO> reAddOrder(@QueryMap Map<String, Object> options);

    /**
     * Retrofit does not allow a null key or value in a QueryMap and throws when the request is
     * built, so callers must drop empty entries first.
     */
    @POST("taxi/order/cancel")          //取消行程（乘客、司机）
    Observable<Object> cancel(@QueryMap Map<String, Object> options);

    @GET("taxi/order/detail")           //订单详情
    Observable<OrderDetailBO> orderDetail(@QueryMap Map<String, Object> options);

    @POST("taxi/order/evaluate")        //评价
    Observable<Object> evaluateOrder(@QueryMap Map<String, Object> options);

    @GET("taxi/order/evaluate_detail")  //评价详情
    Observable<EvaluateBO> evaluateDetail(@QueryMap Map<String, Object> options);

    /**
     * The reply is read straight as a list, not wrapped in a model.
     */
    @GET("taxi/order/cancel_reason")    //取消原因
    Observable<List<CancelReasonBO>> getCancelReason(@QueryMap Map<String, Object> options);

    @GET("taxi/order/list")             //行程列表、历史行程
    Observable<List<OrderBO>> orderList(@QueryMap Map<String, Object> options);

    @GET("taxi/site/list")              //站点列表
    Observable<List<SiteBO>> getSiteList(@QueryMap Map<String, Object> options);

    //个人中心
    @GET("taxi/user/info")              //用户信息
    Observable<UserBO> userInfo(@QueryMap Map<String, Object> options);

    /**
     * Returns ModelHttpResponseMsg instead of Object, so the reply is parsed into that message
     * model.
     */
    @POST("taxi/user/feedback")         //意见反馈
    Observable<ModelHttpResponseMsg> feedbackContext(@QueryMap Map<String, Object> options);

    @GET("taxi/user/rank")              //排行榜
    Observable<ReceiptRankModel> getRank(@QueryMap Map<String, Object> options);

    /**
     * The element type is the nested DataBean of MyNewsModel, not MyNewsModel itself.
     */
    @GET("taxi/user/message")           //我的消息
    Observable<List<MyNewsModel.DataBean>> getMessage(@QueryMap Map<String, Object> options);

    //司机
    @POST("taxi/driver/status")         //出车、收车
    Observable<ModelHttpResponse> status(@QueryMap Map<String, Object> options);

    /**
     * Returns OrderBO items, the same model that orderList returns.
     */
    @GET("taxi/driver/grab_list")       //待抢订单
    Observable<List<OrderBO>> grabList(@QueryMap Map<String, Object> options);

    @POST("taxi/driver/accept")         //接单
    Observable<Object> acceptOrder(@QueryMap Map<String, Object> options);

    @POST("taxi/driver/geton_confirm")  //确认上车
    Observable<Object> getonConfirm(@QueryMap Map<String, Object> options);

    @POST("taxi/driver/end")            //结束行程
    Observable<Object> end(@QueryMap Map<String, Object> options);

    @POST("taxi/driver/licence_plate")  //更换车牌
    Observable<Object> licensePlate(@QueryMap Map<String, Object> options);

    @POST("taxi/driver/scan_code")      //扫码乘车
    Observable<Object> scanCode(@QueryMap Map<String, Object> options);

    /**
     * Returns the wrapping EvaluateListModel rather than a bare list, unlike the other list calls.
     */
    @GET("taxi/driver/evaluate_list")   //司机收到的评价
    Observable<EvaluateListModel> evaluateList(@QueryMap Map<String, Object> options);

    /**
     * Each map value is turned into a string and sent in the query, so the positions travel in the
     * URL.
     */
    @POST("taxi/driver/report_positions") //上报位置
    Observable<Object> reportPositions(@QueryMap Map<String, Object> options);
}

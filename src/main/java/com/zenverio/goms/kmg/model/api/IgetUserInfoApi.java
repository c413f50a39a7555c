/*
 * Declares one Retrofit GET endpoint whose map entries are sent as query parameters and whose body
 * is parsed into an AcdmUserModel.
 */
package com.zenverio.goms.kmg.model.api;

import io.reactivex.Observable;

import com.zenverio.goms.appfmk.model.AcdmUserModel;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/*
V4 获取用户个人信息
*/
public interface IgetUserInfoApi {

    @GET("/v4/account/info/basic")
    Observable<AcdmUserModel> getUserInfo(@QueryMap Map<String, Object> params);
}

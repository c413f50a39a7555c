/*
 * Turns caller parameters into a signed form POST and the reply into a ModelHttpResponse. Every
 * public request method funnels into post, and every public map method into sign, which copies
 * both maps and hands them to RequestParams.addRequiredParams. post signs at call time but defers
 * the HTTP work to a fromCallable Observable, so nothing is sent until subscription. Replies
 * recognized as encrypted are unwrapped before the typed parse, and all calls share one lazily
 * built OkHttp client.
 */
package com.zenverio.goms.kmg.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zenverio.android.http.modules.BaseServiceData;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.util.GsonHolder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 接口请求的签名与发送。
 * sign: 必传参数加 request_time 后用登录用户的 api_public_key 签名（key），普通参数（v、device_id
 * 及调用方给的）不参与签名，见 RequestParams.addRequiredParams。
 * request: 签名后以表单 POST 到完整地址，解密返回（iv/data/key），按 code/msg/data 解析成
 * ModelHttpResponse；code 不为0时也照常发出，由观察者处理。
 */
public class RequestSigner {

    /**
     * Built on first use by getClient and then shared by every request.
     */
    private static OkHttpClient client;

    /** 调用方的两个 Map 不会被改动 */
    public static Map<String, Object> sign(Map<String, ?> params, Map<String, ?> extra) {
        return RequestParams.addRequiredParams(copy(params), copy(extra));
    }

    /**
     * Each alias from here to attachSignature only calls sign, so changes to signing belong in
     * sign.
     */
    public static Map<String, Object> signParams(Map<String, ?> params, Map<String, ?> extra) {
        return sign(params, extra);
    }

    public static Map<String, Object> buildSignedParams(Map<String, ?> params, Map<String, ?> extra) {
        return sign(params, extra);
    }

    public static Map<String, Object> buildParams(Map<String, ?> params, Map<String, ?> extra) {
        return sign(params, extra);
    }

    public static Map<String, Object> buildParamsV1(Map<String, ?> params, Map<String, ?> extra) {
        return sign(params, extra);
    }

    public static Map<String, Object> buildBodyRequest(Map<String, ?> params, Map<String, ?> extra) {
        return sign(params, extra);
    }

    public static Map<String, Object> buildRequest(Map<String, ?> params, Map<String, ?> extra) {
        return sign(params, extra);
    }

    public static Map<String, Object> signRequest(Map<String, ?> params, Map<String, ?> extra) {
        return sign(params, extra);
    }

    public static Map<String, Object> attachSignature(Map<String, ?> params, Map<String, ?> extra) {
        return sign(params, extra);
    }

    public static <T> Observable<ModelHttpResponse<T>> request(String url, Map<String, ?> params, Map<String, ?> extra, Class<T> dataClass) {
        return post(url, params, extra, dataClass);
    }

    /**
     * The TypeToken overloads exist for generic data such as a List of models, which a Class
     * cannot express; post only needs the Type.
     */
    public static <T> Observable<ModelHttpResponse<T>> request(String url, Map<String, ?> params, Map<String, ?> extra, TypeToken<T> dataType) {
        return post(url, params, extra, dataType.getType());
    }

    /**
     * A null extra is fine here, since copy turns it into an empty map.
     */
    public static <T> Observable<ModelHttpResponse<T>> request(String url, Map<String, ?> params, Class<T> dataClass) {
        return post(url, params, null, dataClass);
    }

    public static <T> Observable<ModelHttpResponse<T>> requestByClass(String url, Map<String, ?> params, Map<String, ?> extra, Class<T> dataClass) {
        return post(url, params, extra, dataClass);
    }

    public static <T> Observable<ModelHttpResponse<T>> requestByType(String url, Map<String, ?> params, Map<String, ?> extra, TypeToken<T> dataType) {
        return post(url, params, extra, dataType.getType());
    }

    public static <T> Observable<ModelHttpResponse<T>> createRequest(String url, Map<String, ?> params, Map<String, ?> extra, TypeToken<T> dataType) {
        return post(url, params, extra, dataType.getType());
    }

    public static <T> Observable<ModelHttpResponse<T>> createRequest(String url, Map<String, ?> params, Map<String, ?> extra, Class<T> dataClass) {
        return post(url, params, extra, dataClass);
    }

    public static <T> Observable<ModelHttpResponse<T>> signedRequest(String url, Map<String, ?> params, Map<String, ?> extra, Class<T> dataClass) {
        return post(url, params, extra, dataClass);
    }

    public static <T> Observable<ModelHttpResponse<T>> signedRequest(String url, Map<String, ?> params, Map<String, ?> extra, TypeToken<T> dataType) {
        return post(url, params, extra, dataType.getType());
    }

    private static <T> Observable<ModelHttpResponse<T>> post(final String url, Map<String, ?> params, Map<String, ?> extra, final Type dataType) {
        // The map is signed once, when the Observable is built, so every subscription, including a
        // retry, posts this same map with the same signature.
        final Map<String, Object> signed = sign(params, extra);
        return Observable.fromCallable(new Callable<ModelHttpResponse<T>>() {
            @Override
            public ModelHttpResponse<T> call() throws Exception {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> entry : signed.entrySet()) {
                    // HashMap order is unspecified, and String.valueOf sends a null value as the
                    // text "null".
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
                Request request = new Request.Builder().url(url).post(form.build()).build();
                // try-with-resources closes the response. Any status code is parsed the same way,
                // and non-JSON text throws, which fromCallable turns into onError.
                try (Response response = getClient().newCall(request).execute()) {
                    JsonElement json = JsonParser.parseString(response.body().string());
                    if (json.isJsonObject() && isEncrypted(json.getAsJsonObject())) {
                        BaseServiceData data = GsonHolder.getGson().fromJson(json, BaseServiceData.class);
                        json = JsonParser.parseString(data.getResponseString());
                    }
                    // Wraps the data type in ModelHttpResponse, so List<ModelAreaParkingPlace>
                    // becomes ModelHttpResponse<List<ModelAreaParkingPlace>> and Gson builds the
                    // data with its real type.
                    Type type = TypeToken.getParameterized(ModelHttpResponse.class, dataType).getType();
                    // A body of plain null makes this return null, which RxJava 2 fromCallable
                    // reports as an error rather than an item.
                    return GsonHolder.getGson().fromJson(json, type);
                }
            }
        });
    }

    /**
     * Any object holding iv, data and key counts as encrypted, whatever else it holds; if any one
     * is missing, the JSON is parsed as is.
     */
    private static boolean isEncrypted(JsonObject json) {
        return json.has("iv") && json.has("data") && json.has("key");
    }

    /**
     * synchronized so that two threads arriving on first use cannot each build a client.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = HttpClientFactory.createClient();
        }
        return client;
    }

    private static Map<String, Object> copy(Map<String, ?> map) {
        // This is a shallow copy, so the caller's map is never changed but its value objects are
        // shared.
        return map == null ? new HashMap<String, Object>() : new HashMap<String, Object>(map);
    }
}

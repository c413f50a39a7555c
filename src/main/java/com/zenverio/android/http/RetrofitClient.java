/*
 * Builds Retrofit instances from process-wide static settings: a base URL, an RSA private key used
 * later to decrypt responses, and an optional prebuilt OkHttpClient. setBaseUrl or init must run
 * before createRetrofit, because Retrofit rejects a null base URL. The lazily created singleton
 * holds the header interceptor, which sends an Accept-Language header built from the device
 * locale.
 */
package com.zenverio.android.http;

import android.content.Context;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.http.converter.GsonConverterFactory;
import com.zenverio.android.http.crypto.RsaUtils;
import com.zenverio.android.util.LocaleUtil;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.io.InputStream;
import java.security.PrivateKey;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitClient {

	public static RetrofitClient getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private static class SingletonHolder {
		public static final RetrofitClient INSTANCE = new RetrofitClient();
	}

	private static PrivateKey privateKey;
	private static String baseUrl;
	private static OkHttpClient client;
	private HeaderInterceptor headerInterceptor = new HeaderInterceptor();
	private static Interceptor interceptor;

	/**
	 * @param okHttpClient Client
	 */
	@Deprecated
	public static void setClient(OkHttpClient okHttpClient) {
		client = okHttpClient;
	}

	/**
	 * 加载私钥
	 */
	public static void loadPrivateKey(InputStream inputStream) {
		// The key loads at most once. A failed load leaves it null, so a later call can retry with
		// a new stream.
		if(privateKey == null) {
			try {
				privateKey = RsaUtils.loadPrivateKey(inputStream);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void setBaseUrl(String url) {
		baseUrl = url;
	}

	/**
	 * 设置 BaseUrl 并加载私钥
	 *
	 * @param baseUrl
	 */
	public static void init(String baseUrl, InputStream inputStream) {
		setBaseUrl(baseUrl);
		loadPrivateKey(inputStream);
	}

	public static Retrofit createRetrofit() {
		return createRetrofitFor(baseUrl);
	}

	/**
	 * 获取Retrofit
	 *
	 *
	 * @param userBaseUrl BaseUrl
	 * @return Retrofit
	 */
	public static Retrofit createRetrofitFor(String userBaseUrl) {
		Retrofit.Builder builder;
		OkHttpClient client;
		// A client given to setClient is used as it is, without the header interceptor. Otherwise
		// a new OkHttpClient is built on every call.
		if (RetrofitClient.client == null) {
			OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
			// Added first, so this interceptor sees each request before the headers are applied.
			if (interceptor != null){
			    clientBuilder.addInterceptor(interceptor);
            }
			clientBuilder.addInterceptor(getInstance().headerInterceptor);
			builder = createBuilder(userBaseUrl);
			client = clientBuilder.build();
		} else {
			builder = createBuilder(userBaseUrl);
			client = RetrofitClient.client;
		}
		return builder.client(client).build();

	}

	public static  PrivateKey getPrivateKey() {
		return privateKey;
	}

	private static Retrofit.Builder createBuilder(String baseUrl) {
		return new Retrofit.Builder()
				.baseUrl(baseUrl)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
	}


	private RetrofitClient() {
		Context context = ZenverioApplication.getAppContext();
		// For example, language "en" and country "US" give "en-US".
		headerInterceptor.addHeader("Accept-Language", String.format("%s-%s",
				LocaleUtil.getLanguage(context), LocaleUtil.getCountry(context)));
	}

}

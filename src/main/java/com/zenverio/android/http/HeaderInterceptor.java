/*
 * Adds a fixed set of request headers to every outgoing call, and saves through LocaleUtil how far
 * the device clock is from the server clock, taken from each response's Date header. Headers are
 * collected by addHeader before the client runs.
 */
package com.zenverio.android.http;

import android.content.Context;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.util.LocaleUtil;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class HeaderInterceptor implements Interceptor {

	private Map<String, String> mHeaders = new HashMap<>();

	public void addHeader(String key, String val) {
		mHeaders.put(key, val);
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		if (!mHeaders.isEmpty()) {
			Iterator<String> keys = mHeaders.keySet().iterator();
			Request.Builder requestBuilder = request.newBuilder();
			String key;
			while (keys.hasNext()) {
				key = keys.next();
				// header() replaces any value already set under this name instead of adding a
				// second one.
				requestBuilder.header(key, mHeaders.get(key));
			}
			request = requestBuilder.build();
		}

		Context context = ZenverioApplication.getAppContext();
		Response response= chain.proceed(request);
		String dateStr=response.header("DATE");
		System.out.println("header date:"+dateStr);
		if (dateStr == null) {
			return response;
		}
		// 计算时间差
		SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		// Locale.US lets English day and month names parse on any device language, and a new
		// formatter per call keeps concurrent requests from sharing a SimpleDateFormat.
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			Date headerTime = formatter.parse(dateStr);//按GMT解析
			// Offset in milliseconds is the server time minus the device time;
			// it is positive when the device clock is behind.
			long timeInterval=headerTime.getTime()-System.currentTimeMillis();
			System.out.println("header time:"+headerTime.getTime());
			// For example, a server time of 5,000 ms and a device time of 8,000 ms saves -3,000.
			LocaleUtil.saveTimeInterval(context,timeInterval);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return response;
	}
}

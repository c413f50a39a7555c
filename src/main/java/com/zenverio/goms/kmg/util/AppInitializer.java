/*
 * Startup steps for the application. Each step is a method that returns this, so the caller can
 * chain them in any order; startBackgroundServices returns nothing and so ends a chain. The steps
 * set up the HTTP client, log out when the stored domain flags disagree, and start push,
 * analytics, crash reporting, logging and fonts. A final step launches the background services.
 * Several steps branch on login state read from AppPreferences.
 */
package com.zenverio.goms.kmg.util;

import android.content.Intent;
import android.graphics.Typeface;

import cn.jpush.android.api.JPushInterface;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.appfmk.util.SessionManager;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.common.service.ServiceBindJpushId;
import com.zenverio.goms.kmg.common.service.ServiceCarInfo;
import com.zenverio.goms.kmg.common.service.ServiceParkingPlace;
import com.zenverio.goms.kmg.config.AirportCodeChecker;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.network.HttpClientFactory;
import com.f.typeface.TypefaceApplier;
import com.f.typeface.TypefaceCollection;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AppInitializer {

    /**
     * A base URL is passed only when the user is logged in; otherwise it is null. The key is read
     * from the classpath under assets, and the client from HttpClientFactory is set after init.
     */
    public AppInitializer initNetwork() {
        RetrofitClient.init(
                AppPreferences.getInstance().isLoggedIn() ? ApiUrls.getBaseUrl() : null,
                this.getClass().getClassLoader().getResourceAsStream("assets/pkcs8_private_key.pem"));
        RetrofitClient.setClient(HttpClientFactory.createClient());
        return this;
    }

    /**
     * Logs the user out when exactly one of the beta-domain and legacy-host checks is true. When
     * both agree, or when no one is logged in, nothing happens.
     */
    public AppInitializer initSecurityCheck() {
        if (AppPreferences.getInstance().isLoggedIn()) {
            boolean isBeta = ApiUrls.isBetaDomain();
            boolean isLegacy = ApiUrls.isLegacyHost();

            if ((isBeta && isLegacy) || (!isBeta && !isLegacy)) {
                // 两者一致时无需处理
            } else {
                // 两者不一致时退出登录
                LogoutHelper.logout(GOMSApplication.appContext);
            }
        }
        return this;
    }

    public AppInitializer initUtils() {
        // AppHelper is a stateless Kotlin object whose methods take the context: it has no instance to create.
        return this;
    }

    public AppInitializer initPush() {
        JPushInterface.init(GOMSApplication.appContext);
        JPushInterface.setDebugMode(GOMSApplication.isDebuggable());
        return this;
    }

    /**
     * 初始化umeng统计
     */
    public AppInitializer initUmeng() {
        // The analytics SDK's own crash capture is switched off a few lines below.
        UMConfigure.init(GOMSApplication.appContext, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(GOMSApplication.appContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setCatchUncaughtExceptions(false);

        AirportCodeChecker.isAcdmAirport();

        return this;
    }

    public AppInitializer initFmk() {
        LogUtil.setEnabled(GOMSApplication.isDebuggable());
        return this;
    }

    public AppInitializer initBugly() {
        // Automatic upgrade checks are turned off before Bugly.init runs.
        Beta.autoCheckUpgrade = false;
        Bugly.init(ZenverioApplication.getAppContext(), "YOUR_BUGLY_APP_ID", false);
        return this;
    }

    public AppInitializer initMonitor() {
        SessionManager.instance.syncAppVersion(ZenverioApplication.getAppContext());
        return this;

    }

    public AppInitializer stopSocketService() {
        // 通知停止socket服务
        LocalBroadcastManager.getInstance(GOMSApplication.appContext).sendBroadcast(new Intent("com.zenverio.goms.kmg.stop.socket.service"));
        return this;
    }

    /**
     * Unlike initNetwork, this sets up the HTTP client again with the base URL whether or not the
     * user is logged in.
     */
    public void startBackgroundServices() {
        ApiUrls.initDomains();

        RetrofitClient.init(ApiUrls.getBaseUrl(), GOMSApplication.appContext.getClass().getClassLoader().getResourceAsStream("assets/pkcs8_private_key.pem"));

        // The bind service starts on every launch until this preference flag is true.
        if (!AppPreferences.getInstance().getBooleanOrFalse("key_had_bind_jpush_id")) {
            GOMSApplication.appContext.startService(new Intent(GOMSApplication.appContext, ServiceBindJpushId.class));//绑定jpush_id
        }
        // 启动后台的服务

        if (AirportCodeChecker.isInKweCompatibleGroup() && AppPreferences.getInstance().isExpired("area.parking.place", (7 * 24 * 60 * 60 * 1000))) {
            // Reached only for airports in the compatible group, once the parking data is older
            // than a week. 7*24*60*60*1000 = 604,800,000 ms, which fits in an int.
            Intent intentParking = new Intent(GOMSApplication.appContext, ServiceParkingPlace.class);
            intentParking.putExtra("action", "area.parking.place");
            GOMSApplication.appContext.startService(intentParking);// 每周更新停车位相关配置
        }
        if (AirportCodeChecker.isInKweCompatibleGroup() && AppPreferences.getInstance().isExpired("area.car.info", (7 * 24 * 60 * 60 * 1000))) {
            // Uses the same weekly expiry and airport-group test as the parking service, under its
            // own preference key.
            GOMSApplication.appContext.startService(new Intent(GOMSApplication.appContext, ServiceCarInfo.class));// 每周更新信息
        }

    }

    /**
     * Registers the asset font as the default normal-style typeface for TypefaceApplier.
     */
    public AppInitializer initFonts() {
        // 字体加载
        TypefaceApplier.setDefaultCollection(new TypefaceCollection.Builder()
                .withTypeface(Typeface.NORMAL, Typeface.createFromAsset(GOMSApplication.appContext.getAssets(), "fonts/EHSMB.TTF"))
                .build());
        return this;
    }

}

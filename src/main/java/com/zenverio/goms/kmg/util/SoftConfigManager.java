/*
 * Keeps the local airport and airline tables in step with the versions the server reports.
 * syncSoftConfig fetches the current airport and airline version strings, compares each with the
 * one saved in preferences, and starts a download for each that differs. Each download passes
 * AesCipher source data through a source parser and a Gson list parser into a subscriber. The
 * subscriber replaces the table and saves the new version only when a non-empty list arrives, so a
 * failed or empty download keeps the old version and the next sync retries. The reset methods
 * write -1 and sync again.
 */
package com.zenverio.goms.kmg.util;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.android.util.StringUtil;
import com.zenverio.goms.appfmk.model.SoftConfigBO;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.AirportCodeChecker;
import com.zenverio.goms.kmg.database.AppDatabase;
import com.zenverio.goms.kmg.flight.quicksearch.AirlineUtils;
import com.zenverio.goms.kmg.model.api.IBasicConfigApi;
import com.zenverio.goms.kmg.model.green.BaseAirline;
import com.zenverio.goms.kmg.model.green.BaseAirport;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.network.api.AesCipher;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

/**
 * GOMS的软件的配置信息相关逻辑
 */
public final class SoftConfigManager {

    public static final SoftConfigManager INSTANCE = new SoftConfigManager();

    private SoftConfigManager() {

    }

    /**
     * 判断机场列表和航司列表在本地的缓存版本
     * 与服务器最后更新的版本是否一致，不一致则拉取最新数据，更新本地缓存
     */
    public static final void syncSoftConfig(final boolean forceRefresh) {
        // Both the request and its handler run on io threads, so the preference reads and the
        // downloads the handler starts stay off the main thread.
        RetrofitClient.createRetrofit().create(IBasicConfigApi.class)
                .getSoftConfig(RequestSigner.buildParams(null, null))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())

                .subscribe(new NetworkObserver() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleSoftConfig((SoftConfigBO) o);
                    }

                    public void handleSoftConfig(SoftConfigBO softConfig) {
                        if (softConfig == null) {
                            return;
                        }
                        LogUtil.logInfo("SoftConfigUtil", softConfig.getAirport_v());
                        LogUtil.logInfo("SoftConfigUtil", softConfig.getAirline_v());
                        // When this check is false, no version is compared and nothing is
                        // downloaded.
                        if (AirportCodeChecker.isNotInExtendedList()) {
                            LogUtil.logInfo("SoftConfigUtil", "isShowNewFlight ,true");
                            // Intrinsics.areEqual compares without failing on null, so a null
                            // server version counts as different from the saved one.
                            if (!Intrinsics.areEqual(INSTANCE.getSavedAirportVersion(), softConfig.getAirport_v())) {
                                INSTANCE.fetchAirportList(softConfig.getAirport_v(), forceRefresh);
                            }
                            if (!Intrinsics.areEqual(INSTANCE.getSavedAirlineVersion(), softConfig.getAirline_v())) {
                                INSTANCE.fetchAirlineList(softConfig.getAirline_v(), forceRefresh);
                            } else {
                                // With the airline version unchanged, no download happens, so the
                                // link-airline data is refreshed here. After a download,
                                // AirlineListSubscriber calls fetchLinkAirlines itself.
                                AirlineUtils.refreshLinkAirlines();
                            }
                        }
                    }
                });
    }

    /**
     * 重置最新机场列表版本为"-1", 并重新同步配置
     */
    public static final void resetAirportConfig() {
        // Because -1 is also the read default, the saved version now matches only a server that
        // reports -1, so the sync normally downloads the airport list again.
        saveAirportVersion("-1");
        syncSoftConfig(true);
    }

    /**
     * 重置最新航司列表版本为"-1", 并重新同步配置
     */
    public static final void resetAirlineConfig() {
        INSTANCE.saveAirlineVersion("-1");
        syncSoftConfig(true);
    }

    /**
     * 从数据库读取机场列表
     */
    public static final List<BaseAirport> getAirportList() {
        return AppDatabase.Companion.getDatabase(ZenverioApplication.getAppContext()).getAirportDao().getList();
    }

    /**
     * 从数据库读取航司列表
     */
    public static final List<BaseAirline> getAirlineList() {
        return AppDatabase.Companion.getDatabase(ZenverioApplication.getAppContext()).getAirlineDao().getList();
    }

    /**
     * 存储最新机场列表版本信息
     */
    public static final void saveAirportVersion(String version) {
        AppPreferences.getInstance().putString("airport_v", version);
    }

    public final String getSavedAirportVersion() {
        // Returns -1 when nothing has been saved. That is the same value the reset methods write,
        // so a first run and a reset behave alike.
        String version = AppPreferences.getInstance().getString("airport_v", "-1");
        return version;
    }

    public final void fetchAirportList(final String version, boolean forceRefresh) {
        // A blank version starts no download and saves nothing.
        if (StringUtil.isBlank(version)) {
            return;
        }

        // Each step feeds the next: the source parser turns the fetched data into JSON text, the
        // list parser turns that text into records, and the subscriber stores them. No observeOn
        // is applied, so the subscriber is not moved to the main thread.
        AesCipher.getInstance()
                .fetchSourceData(version)
                .map(AirportSourceParser.INSTANCE)
                .map(AirportListParser.INSTANCE)
                .subscribeOn(Schedulers.io())
                .subscribe(new AirportListSubscriber(version));
    }

    public final String getSavedAirlineVersion() {
        String version = AppPreferences.getInstance().getString("airline_v", "-1");
        return version;
    }

    public final void saveAirlineVersion(String version) {
        AppPreferences.getInstance().putString("airline_v", version);
    }


    public final void fetchAirlineList(final String version, final boolean forceRefresh) {
        if (StringUtil.isBlank(version)) {
            return;
        }

        // Same pipeline as the airport download, except that the subscriber also receives
        // forceRefresh for the link-airline fetch it makes after storing.
        AesCipher.getInstance()
                .fetchSourceData(version)
                .map(AirlineSourceParser.INSTANCE)
                .map(AirlineListParser.INSTANCE)
                .subscribeOn(Schedulers.io())
                .subscribe(new AirlineListSubscriber(version, forceRefresh));

    }

}

/*
 * Receives the parsed airline list at the end of the pipeline that
 * SoftConfigManager.fetchAirlineList builds, and stores it. A non-empty list records its version
 * in preferences and replaces the whole airline table. It then calls AirlineUtils to fetch link
 * airlines and to cache all airlines. A null or empty result, or a failure, leaves the table and
 * the saved version unchanged, so the next sync still sees the old version and downloads again.
 */
package com.zenverio.goms.kmg.util;


import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.database.AppDatabase;
import com.zenverio.goms.kmg.flight.quicksearch.AirlineUtils;
import com.zenverio.goms.kmg.model.green.BaseAirline;

import java.util.List;

public final class AirlineListSubscriber extends DialogNetworkObserver {
    /**
     * The version this list belongs to; it is written to preferences only when a non-empty list
     * arrives.
     */
    final String version;
    /**
     * Handed on to AirlineUtils.fetchLinkAirlines after the table has been replaced.
     */
    final boolean forceRefresh;

    public void onAirlineListLoaded(List<? extends BaseAirline> data) {
        if (data != null && !data.isEmpty()) {

            SoftConfigManager.INSTANCE.saveAirlineVersion(version);
            // Clearing before inserting leaves the table holding exactly the downloaded list, with
            // no rows left from the previous version.
            AppDatabase.Companion.getDatabase(ZenverioApplication.getAppContext()).getAirlineDao().deleteAll();
            AppDatabase.Companion.getDatabase(ZenverioApplication.getAppContext()).getAirlineDao().insertAll(data);

            AirlineUtils.fetchLinkAirlines(forceRefresh);
            AirlineUtils.cacheAllAirlines();

            LogUtil.logInfo("SoftConfigUtil", String.valueOf(data.size()));
        }

    }

    @Override
    public void onFailure(Throwable e) {
        // Only logs the error. Because the saved version stays unchanged, a later sync retries the
        // download.
        e.printStackTrace();
    }

    @Override
    public void onSuccess(Object data) {
        this.onAirlineListLoaded((List) data);
    }

    AirlineListSubscriber(String version, boolean forceRefresh) {
        super();
        this.version = version;
        this.forceRefresh = forceRefresh;
    }
}

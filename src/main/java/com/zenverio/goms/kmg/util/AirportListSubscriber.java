/*
 * Receives the parsed airport list at the end of the pipeline that
 * SoftConfigManager.fetchAirportList builds. A non-empty list saves its version, replaces the
 * whole airport table and posts LinkAirportsUpdateEvent. A null or empty result, or a failure,
 * changes nothing, so the unchanged saved version makes the next sync download again.
 */
package com.zenverio.goms.kmg.util;


import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.database.AppDatabase;
import com.zenverio.goms.kmg.flight.data.event.LinkAirportsUpdateEvent;
import com.zenverio.goms.kmg.model.green.BaseAirport;

import java.util.List;

import de.greenrobot.event.EventBus;

public final class AirportListSubscriber extends DialogNetworkObserver {
    /**
     * The version this list belongs to; it is saved only when a non-empty list is accepted.
     */
    final String version;

    public void onAirportListLoaded(List<? extends BaseAirport> data) {
        if (data != null && !data.isEmpty()) {
            SoftConfigManager.saveAirportVersion(this.version);
            // Deleting first makes the table hold exactly the new list, with no rows left from the
            // earlier version.
            AppDatabase.Companion.getDatabase(ZenverioApplication.getAppContext()).getAirportDao().deleteAll();
            AppDatabase.Companion.getDatabase(ZenverioApplication.getAppContext()).getAirportDao().insertAll(data);
            // The screens that read the airport table reload it on this event.
            EventBus.getDefault().post(new LinkAirportsUpdateEvent());

            LogUtil.logInfo("SoftConfigUtil", String.valueOf(data.size()));

        }

    }

    @Override
    public void onFailure(Throwable e) {
        // Only logs the error; because the old version stays saved, a later sync retries.
        e.printStackTrace();
    }

    @Override
    public void onSuccess(Object data) {
        this.onAirportListLoaded((List) data);
    }

    AirportListSubscriber(String version) {
        super();
        this.version = version;
    }
}

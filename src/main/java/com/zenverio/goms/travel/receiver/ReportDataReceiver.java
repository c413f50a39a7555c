/*
 * On each broadcast it passes the intent built by ReportService's createStopIntent factory to
 * startService, provided a context was given, and then writes an info log entry either way.
 */
package com.zenverio.goms.travel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.travel.utils.ReportService;

/**
 * Starts {@link ReportService} whenever the broadcast is received.
 */
public final class ReportDataReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The service call is skipped when no context is supplied, but the log line below still
        // runs.
        if (context != null) {
            context.startService(ReportService.ServiceIntentFactory.createStopIntent());
        }
        LogUtil.logInfo("1111111", "reprot");
    }

}

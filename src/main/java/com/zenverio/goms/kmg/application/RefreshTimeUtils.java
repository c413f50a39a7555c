package com.zenverio.goms.kmg.application;

/**
 * Refresh throttle of the statistics pages: GOMSPreference.saveRefreshTime records the moment,
 * needRefresh is true once 30 seconds have passed (see RadarMessageCache.isRadarStale).
 */
public class RefreshTimeUtils {

    public static boolean needRefresh(String pageKey) {
        return RadarMessageCache.isRadarStale(pageKey);
    }
}

/*
 * Stores one string per key together with its save time in AppPreferences, under
 * "key_wea_radar_message_" + key + "_model" and "_time", and answers age checks against that time.
 * The Context parameters are passed along but never read.
 */
package com.zenverio.goms.kmg.application;

import android.content.Context;


public class RadarMessageCache {

    private static final String RADAR_MESSAGE_KEY = "key_wea_radar_message_";


    public static void saveRadarMessage(Context context,String key,String currentTime){
        String keyPrefix = RADAR_MESSAGE_KEY + key;
        AppPreferences.getInstance().putLong(keyPrefix + "_time", System.currentTimeMillis());
        AppPreferences.getInstance().putString(keyPrefix + "_model", currentTime);
    }

    /**
     * The check is strict: with expireTime 1000, exactly 1000 ms elapsed is not expired.
     */
    public static boolean isTimeExpired(long userSaveTime, long expireTime){
        long elapsedTime = System.currentTimeMillis() - userSaveTime;
        return elapsedTime > expireTime;
    }

    public static boolean isRadarMessageExpired(Context context,String key){
        // 300000 ms is 5 minutes.
        long expireTime = 300000;
        String timeKey = RADAR_MESSAGE_KEY + key + "_time";
        return isRadarTimeExpired(context,timeKey,expireTime);
    }

    private static boolean isRadarTimeExpired(Context context,String timeKey,long expireTime){
        long userSaveTime = getRadarTime(context,timeKey);
        long currentTime = System.currentTimeMillis();
        // Math.abs makes a save time in the future also count as expired once the gap reaches the
        // limit. A missing time reads as 0 and is always expired.
        long elapsedTime = Math.abs(currentTime - userSaveTime);
        return elapsedTime >= expireTime;
    }

    /**
     * Takes the full preference key with no prefix added; 30001 ms elapsed is stale, and exactly
     * 30000 is not.
     */
    public static boolean isRadarStale(String timeKey){
        long savedTime = AppPreferences.getInstance().getLongValue(timeKey);
        long elapsedTime = System.currentTimeMillis() - savedTime;
        // 30000 ms = 30 seconds.
        return elapsedTime > 30000L;
    }

    /**
     * Returns null when nothing has been saved for the key.
     */
    public static String getRadarModel(Context context,String key){
        String modelKey = RADAR_MESSAGE_KEY + key + "_model";
        return getRadarString(context,modelKey);
    }

    private static long getRadarTime(Context context,String timeKey){
        return AppPreferences.getInstance().getLongObject(timeKey);
    }

    private static String getRadarString(Context context,String modelKey){
        return AppPreferences.getInstance().getStringOrNull(modelKey);
    }


}

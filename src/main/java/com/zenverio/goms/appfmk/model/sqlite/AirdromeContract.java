/*
 * Column names for the airport table t_airdrome, which Sqls.CREATE_AIRDROME assembles into its
 * create statement; _ID comes from BaseColumns as the integer primary key, and the private
 * constructor blocks instantiation.
 */
package com.zenverio.goms.appfmk.model.sqlite;

import android.provider.BaseColumns;

public class AirdromeContract implements BaseColumns{
    public static final String TABLE_NAME = "t_airdrome";
    public static final String COUNTRY = "country";
    public static final String FIRST_LETTER = "first_letter";
    public static final String FOUR_CODE = "four_code";
    public static final String FULL_CN_NAME = "full_cn_name";
    public static final String FULL_EN_NAME = "full_en_name";
    public static final String IS_FIRST = "is_first";
    public static final String PIN_YIN = "pin_yin";
    public static final String SHORTER_CN_NAME = "shorter_cn_name";
    public static final String THREE_CODE = "three_code";
    public static final String LOCAL_AIRDROME_THREE_CODE = "local_three_code";
    public static final String IS_ATTENTION = "is_attention";//是否是关注的机场
    public static final String IS_FOREIGN = "is_foreign";
    /**
     * Like every column of this table, lat and lng are declared text, so coordinates are stored
     * and read back as strings.
     */
    public static final String LAT = "lat";//纬度
    public static final String LNG = "lng";//经度
    public static final String IS_TITLE = "is_title";
    public static final String SERVE_ID = "serve_id";//自身服务机场的ID
    private AirdromeContract() {
    }
}

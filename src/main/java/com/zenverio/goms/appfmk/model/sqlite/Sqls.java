/*
 * Collects the SQL strings that DatabaseOpenHelper runs. The create statements are assembled from
 * the column constants of the contract classes, and the drop statements cover current and retired
 * tables. Each create statement starts with BaseColumns._ID as an integer primary key and joins
 * the remaining columns with the type suffixes and commas below. Adding a column therefore means
 * adding it both to the contract and to the matching concatenation. Every create is a plain
 * "create table" that fails on an existing table, while every drop uses "if exists" and does
 * nothing on a missing one.
 */
package com.zenverio.goms.appfmk.model.sqlite;

/**
 * SQL statements contract.
 */
public class Sqls {
    /**
     * Type suffixes carry a leading space so a column name can be appended directly, e.g. INFO_ID
     * + TEXT_TYPE + COMMA gives "info_id text,"; the last column ends with ");" instead of a
     * comma.
     */
    private static final String TEXT_TYPE = " text";
    private static final String INTEGER_TYPE = " integer";
    private static final String COMMA = ",";

    /** 创建旧版 群聊信息表 */
    public static final String CREATE_OLD_VERSION_GROUP_MSG = "create table "
            + GroupMsgOldContract.TABLE_NAME + "(" + GroupMsgOldContract._ID
            + " integer primary key,"
            + GroupMsgOldContract.INFO_ID        + TEXT_TYPE + COMMA
            + GroupMsgOldContract.FID            + TEXT_TYPE + COMMA
            + GroupMsgOldContract.MSG_TYPE       + INTEGER_TYPE + COMMA
            + GroupMsgOldContract.MSG_TIME       + TEXT_TYPE + COMMA
            + GroupMsgOldContract.RECEIVE_OR_SEND      + TEXT_TYPE + COMMA
            + GroupMsgOldContract.USER_AVATAR          + TEXT_TYPE + COMMA
            + GroupMsgOldContract.USER_DEPARTMENT_CN   + TEXT_TYPE + COMMA
            + GroupMsgOldContract.USER_TRUENAME        + TEXT_TYPE + COMMA
            + GroupMsgOldContract.MSG_CONTENT          + TEXT_TYPE + COMMA
            + GroupMsgOldContract.USER_UID             + TEXT_TYPE + COMMA
            + GroupMsgOldContract.MSG_IMAGE            + TEXT_TYPE + COMMA
            + GroupMsgOldContract.MSG_IMAGE_THUMB      + TEXT_TYPE + COMMA
            + GroupMsgOldContract.EXTENSION_INFO      + TEXT_TYPE + ");";

    /** 创建新版 群聊信息表 */
    public static final String CREATE_NEW_VERSION_GROUP_MSG = "create table "
            + GroupMsgContract.TABLE_NAME + "(" + GroupMsgContract._ID
            + " integer primary key,"
            + GroupMsgContract.UID               + TEXT_TYPE + COMMA
            + GroupMsgContract.INFO_ID           + TEXT_TYPE + COMMA
            + GroupMsgContract.GROUP_ID          + TEXT_TYPE + COMMA
            + GroupMsgContract.MSG_TYPE          + INTEGER_TYPE + COMMA
            + GroupMsgContract.MSG_TIME          + TEXT_TYPE + COMMA
            + GroupMsgContract.MSG_CONTENT       + TEXT_TYPE + COMMA
            + GroupMsgContract.USER_AVATAR       + TEXT_TYPE + COMMA
            + GroupMsgContract.USER_DEPARTMENT_CN + TEXT_TYPE + COMMA
            + GroupMsgContract.USER_TRUE_NAME    + TEXT_TYPE + COMMA
            + GroupMsgContract.MSG_IMAGE         + TEXT_TYPE + COMMA
            + GroupMsgContract.MSG_IMAGE_THUMB   + TEXT_TYPE + COMMA
            + GroupMsgContract.CONFIRM_STATUS    + INTEGER_TYPE + COMMA
            + GroupMsgContract.SEND_STATUS       + INTEGER_TYPE + COMMA
            + GroupMsgContract.FAKE_ID           + TEXT_TYPE + COMMA
            + GroupMsgContract.FEEDBACK_DATA_JSON      + TEXT_TYPE + ");";

    /** 删除旧版 群聊信息表 */
    public static final String DELETE_OLD_VERSION_GROUP_MSG = "drop table if exists "
            + GroupMsgOldContract.TABLE_NAME;

    /** 删除新版 群聊信息表 */
    public static final String DELETE_NEW_VERSION_GROUP_MSG = "drop table if exists "
            + GroupMsgContract.TABLE_NAME;

    /**
     * Builds t_sui_pai with both the _id primary key and a separate text id column; the sending,
     * status, cache, upload-index and text-upload columns are integer and the rest are text.
     * Upgrade step 5 runs it.
     */
    public static final String CREATE_SUI_PAI = "create table "
            + SuiPaiContract.TABLE_NAME + "(" + SuiPaiContract._ID
            + " integer primary key,"
            + SuiPaiContract.ID                        + TEXT_TYPE + COMMA
            + SuiPaiContract.UID                       + TEXT_TYPE + COMMA
            + SuiPaiContract.TEXT                      + TEXT_TYPE + COMMA
            + SuiPaiContract.IMAGE_DATA                + TEXT_TYPE + COMMA
            + SuiPaiContract.CREATE_TIME               + TEXT_TYPE + COMMA
            + SuiPaiContract.UPLOAD_TIME               + TEXT_TYPE + COMMA
            + SuiPaiContract.USER_NAME                 + TEXT_TYPE + COMMA
            + SuiPaiContract.AIRPORT_IATA              + TEXT_TYPE + COMMA
            + SuiPaiContract.USER_PHOTO                + TEXT_TYPE + COMMA
            + SuiPaiContract.IS_SENDING                + INTEGER_TYPE + COMMA
            + SuiPaiContract.STATUS                    + INTEGER_TYPE + COMMA
            + SuiPaiContract.IS_CACHED_IN_DATABASE     + INTEGER_TYPE + COMMA
            + SuiPaiContract.DATABASE_ID               + TEXT_TYPE + COMMA
            + SuiPaiContract.IMG_UPLOADING_INDEX       + INTEGER_TYPE + COMMA
            + SuiPaiContract.TEXT_UPLOAD_STATUS        + INTEGER_TYPE + ");";

    public static final String DELETE_SUI_PAI = "drop table if exists "
            + SuiPaiContract.TABLE_NAME;

    /**
     * These drops of older tables run only in upgrade step 2; their table names are literals with
     * no contract class behind them.
     */
    public static final String DELETE_DIRTY_READ_USER = "drop table if exists t_user;";

    public static final String DELETE_DIRTY_READ_ALL_AIRDROME = "drop table if exists t_all_airdrome";
    public static final String DELETE_DIRTY_READ_INTERNATIONAL_AIRDROME = "drop table if exists t_international_airdrome";
    public static final String DELETE_DIRTY_READ_INTERNAL_AIRDROMEd = "drop table if exists t_internal_airdrome";
    public static final String DELETE_DIRTY_READ_CONNECTED_AIRDROME = "drop table if exists t_connected_airdrome";

    /**
     * Upgrade step 2 creates this table, and step 6 drops and recreates it; every column after _id
     * is text.
     */
    public static final String CREATE_AIRDROME = "create table "
            + AirdromeContract.TABLE_NAME + "(" + AirdromeContract._ID
            + " integer primary key,"
            + AirdromeContract.COUNTRY               + TEXT_TYPE + COMMA
            + AirdromeContract.FIRST_LETTER          + TEXT_TYPE + COMMA
            + AirdromeContract.FOUR_CODE            + TEXT_TYPE + COMMA
            + AirdromeContract.FULL_CN_NAME        + TEXT_TYPE + COMMA
            + AirdromeContract.FULL_EN_NAME          + TEXT_TYPE + COMMA
            + AirdromeContract.IS_FIRST        + TEXT_TYPE + COMMA
            + AirdromeContract.PIN_YIN       + TEXT_TYPE + COMMA
            + AirdromeContract.SHORTER_CN_NAME       + TEXT_TYPE + COMMA
            + AirdromeContract.THREE_CODE      + TEXT_TYPE + COMMA
            + AirdromeContract.LOCAL_AIRDROME_THREE_CODE + TEXT_TYPE + COMMA
            + AirdromeContract.IS_ATTENTION          + TEXT_TYPE + COMMA
            + AirdromeContract.IS_FOREIGN     + TEXT_TYPE + COMMA
            + AirdromeContract.LAT     + TEXT_TYPE + COMMA   //纬度
            + AirdromeContract.LNG     + TEXT_TYPE + COMMA   //经度
            + AirdromeContract.IS_TITLE     + TEXT_TYPE + COMMA
            + AirdromeContract.SERVE_ID + TEXT_TYPE + ");";

    /**
     * Used by upgrade step 6 before CREATE_AIRDROME, which would otherwise fail on the existing
     * table.
     */
    public static final String DELETE_AIRDROME = "drop table if exists "
            + AirdromeContract.TABLE_NAME;


    // 禁止实例化
    private Sqls() {}
}

/*
 * Column names for the older group message table t_group_msg, used by
 * Sqls.CREATE_OLD_VERSION_GROUP_MSG; upgrade step 2 creates it, steps 3 and 4 drop and recreate
 * it, and no later step removes it.
 */
package com.zenverio.goms.appfmk.model.sqlite;

import android.provider.BaseColumns;

/**
 * 旧版 群聊信息 的数据表
 */
public class GroupMsgOldContract implements BaseColumns {

    public static final String TABLE_NAME = "t_group_msg";
    public static final String INFO_ID = "info_id";
    public static final String FID = "fid";
    public static final String MSG_TYPE = "msg_type";
    public static final String MSG_TIME = "msg_time";
    public static final String RECEIVE_OR_SEND = "receive_or_send";
    public static final String USER_AVATAR = "user_avatar";
    public static final String USER_DEPARTMENT_CN = "user_department_cn";
    public static final String USER_TRUENAME = "user_truename";
    public static final String MSG_CONTENT= "msg_content";
    /**
     * Stored as text, not integer, in the create statement, like every column here except
     * msg_type.
     */
    public static final String USER_UID = "user_uid";
    public static final String MSG_IMAGE = "msg_image";
    public static final String MSG_IMAGE_THUMB = "msg_image_thumb";
    public static final String EXTENSION_INFO = "extension_info";//扩展字段

}

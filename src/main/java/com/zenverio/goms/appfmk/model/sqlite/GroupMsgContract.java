/*
 * Column names for the group message table t_group_msg_new, which
 * Sqls.CREATE_NEW_VERSION_GROUP_MSG turns into a create statement run in upgrade step 5; its name
 * differs from the older t_group_msg, so both tables can exist side by side.
 */
package com.zenverio.goms.appfmk.model.sqlite;

import android.provider.BaseColumns;

public class GroupMsgContract implements BaseColumns {
    public static final String TABLE_NAME = "t_group_msg_new";

    public static final String UID = "uid";
    public static final String INFO_ID = "info_id";
    public static final String GROUP_ID = "group_id";
    public static final String MSG_TYPE = "msg_type";
    public static final String MSG_TIME = "msg_time";
    public static final String MSG_IMAGE = "msg_image";
    public static final String MSG_IMAGE_THUMB = "msg_image_thumb";
    public static final String MSG_CONTENT = "msg_content";
    public static final String USER_AVATAR = "user_avatar";
    public static final String USER_DEPARTMENT_CN = "user_department_cn";
    public static final String USER_TRUE_NAME = "user_truename";
    public static final String CONFIRM_STATUS = "confirm_status";

    /**
     * In the create statement send_status, confirm_status and msg_type are integer columns, while
     * fake_id and feedback_data are text.
     */
    public static final String SEND_STATUS = "send_status";// 标识消息的发送状态
    public static final String FAKE_ID = "fake_id";// 发送的假id
    public static final String FEEDBACK_DATA_JSON = "feedback_data";// 关于反馈的数据，用json字段来保存

    private GroupMsgContract() {}
}

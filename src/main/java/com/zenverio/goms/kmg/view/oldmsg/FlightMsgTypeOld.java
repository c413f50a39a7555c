/*
 * Shared constants for the old group chat: message type codes 1 to 10 that drive the adapter and
 * factory switches, task confirm states, department ownership flags, send states, and the
 * "send"/"receive" direction strings that pick a message's row side.
 */
package com.zenverio.goms.kmg.view.oldmsg;

public class FlightMsgTypeOld {
    /** 新的图片消息广播 */
    public static final String ACTION_GROUP_IMAGE_MSG = "com.zenverio.goms.kmg.group.image.msg";

    /** 文字消息 */
    public static final int MSG_TEXT = 1;


    /** 任务确认状态 */
    public static final int Task_Confirm_Status_None = 0;
    /**
     * Marks a department still pending; taskBtn counts other departments in this state to choose
     * between "wait_confirm" and "confirmed".
     */
    public static final int Task_Confirm_Status_Not = 1;
    /**
     * Written to the user's department, and possibly the whole task, after a successful confirm
     * request.
     */
    public static final int Task_Confirm_Status_Ok = 2;


    /** 属于自己的任务，返回值是1 */
    public static final int Task_Mine = 1;

    /** 不属于自己的任务，返回值是0 */
    public static final int Task_Other = 0;

    /** 图片消息，发送图片消息 */
    public static final int MSG_IMG = 2;

    /** 任务消息 */
    public static final int MSG_TASK = 3;

    /** 后台通知类消息,事件消息，机坪信息 */
    public static final int MSG_DYNAMIC_PARKING = 4;

    /** 后台通知类消息,事件消息，AOC */
    public static final int MSG_DYNAMIC_AOC = 5;

    /** 后台通知类消息,事件消息，登机口 */
    public static final int MSG_DYNAMIC_GATE = 6;

    /** 后台通知类消息,事件消息 */
    public static final int MSG_DYNAMIC_AIRPORT = 7;

    /** 后台通知类消息,事件消息，流程时间 */
    public static final int MSG_DYNAMIC_PROCESS = 8;

    /** 后台通知类消息,事件消息，航班状态 */
    public static final int MSG_DYNAMIC_FLIGHT_STATUS = 9;

    /** 系统消息 */
    public static final int MSG_SYSTEM_NOTICE = 10;


    /** 消息发送状态，发送中 */
    public static final int MSG_SEND_STATUS_SENDING = 1;

    /** 消息发送状态，发送成功 */
    public static final int MSG_SEND_STATUS_SUCESSED = 2;

    /** 消息发送状态，发送失败 */
    public static final int MSG_SEND_STATUS_FAILED = 3;

    /** 发送消息 */
    public static final String MSG_SEND = "send";

    /** 接收消息 */
    public static final String MSG_RECIVE = "receive";

    /** 发送文字 */
    public static final String MSG_SEND_TEXT = "text";

    /** 发送图片 */
    public static final String MSG_SEND_IMAGE = "image";

    /** 发送图片格式 */
    public static final String FORMAT_SEND_IMAGE = "image/jpg,";
}

package com.zenverio.goms.appfmk.event;

/**
 * 点击了通知设置
 */
public class NoticeSettingClickEvent {
}

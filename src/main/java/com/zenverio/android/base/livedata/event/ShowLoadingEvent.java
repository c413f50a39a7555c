package com.zenverio.android.base.livedata.event;

/**
 * 显示载入动画事件（LoadingEvent）
 */
public interface ShowLoadingEvent {

    String getMessage();
}

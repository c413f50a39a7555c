package com.zenverio.android.base.event;

/**
 * @名称： HideLoadingEvent
 * @说明：隐藏载入动画事件
 */
public final class HideLoadingEvent {

}

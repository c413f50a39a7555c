/*
 * Field-less marker object; its type alone carries the meaning, so receivers match on its class
 * rather than on content.
 */
package com.zenverio.goms.appfmk.model.event;

/**
 * 一个重新登陆的事件
 */

public final class ReLoginEvent {

    public ReLoginEvent() {
    }
}

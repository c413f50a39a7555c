package com.zenverio.goms.appfmk.util;

/**
 * 网络是否就绪：为 false 时长连接不重连；默认就绪
 */
public class NetworkFlags {
    public static volatile boolean ready = true;
}

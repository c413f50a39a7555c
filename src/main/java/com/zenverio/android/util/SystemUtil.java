/*
 * Changes the process-wide default zone; formatters created before init keep the zone they
 * captured.
 */
package com.zenverio.android.util;

import java.util.TimeZone;

public class SystemUtil {

    /**
     * 默认时区设为上海（北京时间），与各处按 Asia/Shanghai 格式化的时间一致
     */
    public static void init() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }
}

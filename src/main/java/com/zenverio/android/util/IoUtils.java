/*
 * Closes a Closeable without a throws clause; only IOException is swallowed, so runtime exceptions
 * from close still propagate.
 */
package com.zenverio.android.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * 关闭流，忽略 null 和关闭时的异常
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}

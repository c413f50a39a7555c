/*
 * Extracts the host of a URL through Uri.parse; a relative path such as "img/a.png" gives null.
 */
package com.zenverio.goms.appfmk.util;

import android.net.Uri;

public final class UrlUtils {
    public static final UrlUtils INSTANCE;

    /**
     * An instance method, so callers go through UrlUtils.INSTANCE.
     */
    public final String getHost(String url) {
        Uri uri = Uri.parse(url);
        return uri.getHost();
    }

    private UrlUtils() {
    }

    static {
        INSTANCE = new UrlUtils();
    }
}

package com.zenverio.goms.appfmk.util;

import android.content.Context;
import android.net.Uri;

public class PathResolver {

    /**
     * 非 DocumentProvider 的 uri 转为文件路径
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = ImageUtils.getDataColumn(context, uri, null, null);
        // No local file behind the uri (a cloud or backup item): authority and path, which the
        // caller checks.
        return path != null ? path : uri.getAuthority() + uri.getPath();
    }
}

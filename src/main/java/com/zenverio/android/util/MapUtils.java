/*
 * Provides a helper that copies a map, leaving out every entry whose value is null.
 */
package com.zenverio.android.util;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {

    public static final MapUtils INSTANCE = new MapUtils();

    private MapUtils() {
    }

    /**
     * 移除MAP中VALUE等于空的所有项。
     */
    public static final <T, K> Map<T, K> filterNonNullValues(Map<T, ? extends K> map) {
        // A null map returns null. Otherwise the result is a new LinkedHashMap in the source's
        // iteration order, and the source itself is not changed.
        if (map != null) {
            Map<T, K> result = new LinkedHashMap<>();
            for (Map.Entry<T, ? extends K> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
            return result;
        } else
            return null;
    }


}

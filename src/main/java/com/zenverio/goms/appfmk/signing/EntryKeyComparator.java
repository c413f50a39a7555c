/*
 * Orders map entries by their String keys in natural String order, which compares UTF-16 code
 * units, so "Z" sorts before "a". ParamSigner depends on this order for its signature input, and a
 * null key throws NullPointerException.
 */
package com.zenverio.goms.appfmk.signing;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator<T> implements Comparator<Map.Entry<String, ? extends Object>> {
    public static final EntryKeyComparator INSTANCE = new EntryKeyComparator();

    public final int compareKeys(Map.Entry<String, ? extends Object> a, Map.Entry<String, ? extends Object> b) {
        return a.getKey().compareTo(b.getKey());
    }

    @Override
    public int compare(Map.Entry<String, ? extends Object> a, Map.Entry<String, ? extends Object> b) {
        return ((EntryKeyComparator) this).compareKeys(a, b);
    }
}

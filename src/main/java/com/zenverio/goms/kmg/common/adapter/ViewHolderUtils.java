/*
 * Caches a row's child views in a SparseArray stored as the parent view's tag, so repeated lookups
 * by id skip findViewById.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 缓存findViewById
 */
public class ViewHolderUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewCached(View parentView, int id) {
        // This requires the parent's tag to hold nothing else; any other tag object makes this
        // cast throw.
        SparseArray<View> cachedViews = (SparseArray<View>) parentView.getTag();

        if (cachedViews == null) {
            cachedViews = new SparseArray<View>();
            parentView.setTag(cachedViews);
        }

        View childView = cachedViews.get(id);
        // A missing child is stored as null, so it is searched again on every call.
        if (childView == null) {
            childView = parentView.findViewById(id);
            cachedViews.put(id, childView);
        }

        return (T) childView;
    }
}

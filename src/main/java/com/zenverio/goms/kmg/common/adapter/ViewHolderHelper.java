package com.zenverio.goms.kmg.common.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Child views of a list row, looked up once and kept in the row's tag.
 */
public class ViewHolderHelper {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewCached(View row, int id) {
        SparseArray<View> holder = (SparseArray<View>) row.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            row.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = row.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}

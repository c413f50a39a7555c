/*
 * ViewHolder that keeps each child view it finds in a SparseArray keyed by id, so repeated binds
 * usually search the layout only once per id, and it offers setters for text and visibility that
 * return the holder for chaining.
 */
package com.zenverio.goms.kmg.flight.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views;
    private final LinkedHashSet<Integer> clickIds;
    private final LinkedHashSet<Integer> longClickIds;

    public BaseViewHolder(View rootView) {
        super(rootView);
        this.views = new SparseArray<>();
        this.clickIds = new LinkedHashSet<>();
        this.longClickIds = new LinkedHashSet<>();
        this.rootView = rootView;
    }

    public View rootView;

    public View getRootView() {
        return rootView;
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with ClassCastException at the
     * caller. An id that is not in the layout is searched again on each call, because the cached
     * null looks like a miss.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText2(int id, CharSequence value) {
        TextView view = findView(id);
        view.setText(value);
        return this;
    }

    // 显示或者隐藏view
    public BaseViewHolder setVisible(int viewId, boolean visibility) {
        View view = findView(viewId);
        // false uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        return this;
    }

}

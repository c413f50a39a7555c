/*
 * Binds the sort RecyclerView and the close TextView of DisplaySortPopWindow, and routes clicks on
 * the close view to target.onClick through ButterKnife's DebouncingOnClickListener, which drops
 * repeated clicks in quick succession. unbind nulls the fields and removes the listener. A second
 * call throws because the first call clears target.
 */
package com.zenverio.goms.kmg.flight.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class DisplaySortPopWindow_ViewBinding implements Unbinder {
    private DisplaySortPopWindow target;

    private View txtCloseView;

    public DisplaySortPopWindow_ViewBinding(final DisplaySortPopWindow target, View source) {
        this.target = target;

        View view;
        target.mRcSort = Utils.findRequiredViewAsType(source, R.id.rc_sort, "field 'mRcSort'", RecyclerView.class);
        // A single lookup serves both the field and the click handler. The view is kept in
        // txtCloseView so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.txt_close, "field 'mTxtClose' and method 'onClick'");
        target.mTxtClose = Utils.castView(view, R.id.txt_close, "field 'mTxtClose'", TextView.class);
        txtCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        DisplaySortPopWindow target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcSort = null;
        target.mTxtClose = null;

        // Removing the listener drops the anonymous class's reference to target.
        txtCloseView.setOnClickListener(null);
        txtCloseView = null;
    }
}

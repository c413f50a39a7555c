/*
 * Drop-down menu with three entries: switch post, switch statistics and clock off. Each entry
 * calls the matching method on the listener, if one is set, and then dismisses the popup. The
 * constructor builds the views, setListener can be called at any time afterwards, and toggle shows
 * or hides the popup under an anchor view.
 */
package com.zenverio.goms.task;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class TopRightMenuPopup extends PopupWindow {

    /**
     * Null until setListener is called; every click handler checks for null before calling it.
     */
    private TopRightMenuPopup.TopRightMenuListener listener;

    public final TopRightMenuPopup.TopRightMenuListener getListener() {
        return this.listener;
    }

    public final void toggle(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        if (this.isShowing()) {
            this.dismiss();
        } else {
            // Offsets are in pixels from the anchor's bottom-left corner: 200 to the left and 16
            // up.
            this.showAsDropDown(view, -200, -16);
        }

    }

    public final void setListener(TopRightMenuPopup.TopRightMenuListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.task_popup_trm,null);
        setContentView(root);
        // The popup sizes to its content.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle( R.style.task_top_right_menu);
        // Taps outside the popup dismiss it, and taking focus lets it receive key events such as
        // back.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable( new ColorDrawable());
        // Throws if inflation returned null, before the click handlers below look up views in
        // root.
        Intrinsics.checkExpressionValueIsNotNull(root, "root");

        //切换岗位
        ((TextView)root.findViewById(R.id.tv_switchPost)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                TopRightMenuPopup.TopRightMenuListener listener = TopRightMenuPopup.this.getListener();
                if (listener != null) {
                    listener.onSwitchPost();
                }

                // Dismisses even when no listener is set, so a tap always closes the menu.
                TopRightMenuPopup.this.dismiss();
            }
        });
        //切换统计
        ((RelativeLayout)root.findViewById(R.id.layout_switchStatistics)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                TopRightMenuPopup.TopRightMenuListener listener = TopRightMenuPopup.this.getListener();
                if (listener != null) {
                    listener.onSwitchStatistics();
                }

                TopRightMenuPopup.this.dismiss();
            }
        });
        //下班
        ((TextView)root.findViewById(R.id.tv_clockOff)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                TopRightMenuPopup.TopRightMenuListener listener = TopRightMenuPopup.this.getListener();
                if (listener != null) {
                    listener.onClockOff();
                }

                TopRightMenuPopup.this.dismiss();
            }
        });

    }

    public TopRightMenuPopup(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // initView needs the PopupWindow that super has set up; the listener is still null at this
        // point.
        this.initView(context);
    }

    public interface TopRightMenuListener {
        void onSwitchPost();

        void onSwitchStatistics();

        void onClockOff();
    }
}

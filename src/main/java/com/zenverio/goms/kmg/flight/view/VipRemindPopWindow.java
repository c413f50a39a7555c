/*
 * Shows the given text in a popup whose content view is a TextView inflated from the layout root;
 * tapping the text dismisses the popup, and the height wraps the text.
 */
package com.zenverio.goms.kmg.flight.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;

public class VipRemindPopWindow extends PopupWindow {

    public VipRemindPopWindow(Context context, String text) {
        super(context);
        // The cast requires the layout's root element to be a TextView; otherwise a
        // ClassCastException is thrown.
        TextView txtView = (TextView) LayoutInflater.from(context).inflate(R.layout.popwindow_flight_vip_remind, null);
        this.setContentView(txtView);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // This later call wins, so the popup ends up not focusable despite the earlier
        // setFocusable(true).
        setFocusable(false);
        txtView.setText(text);
        txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

}

package com.zenverio.goms.kmg.common.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zenverio.goms.kmg.util.GeneralUtils;

public class PopupHelper {
    /**
     * A positive popupH fixes the height; zero or negative wraps the content. The window is not
     * focusable.
     */
    public PopupWindow showPopup(Context context, View anchor, View contentView, int popupH) {
        PopupWindow popupWindow;
        if (popupH > 0) {
            popupWindow = new PopupWindow(contentView,
                    LinearLayout.LayoutParams.WRAP_CONTENT, popupH, false);
        } else {
            popupWindow = new PopupWindow(contentView,
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        }

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        contentView.measure(0, 0);
        int height = popupH > 0 ? popupH : contentView.getMeasuredHeight();


        // Horizontally centered on screen, with the top at anchor top - popup height + 10dp so the popup
        // overlaps the anchor by 10dp. Example: top 800, popupH 300, 10dp=30 px gives y=530.
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] - height + GeneralUtils.dpToPx(context, 10));

        return popupWindow;

    }
}

/*
 * Shows a list of strings in a focusable popup below an anchor, centered on it horizontally. The
 * shared instance keeps the last content view and window. The content view is inflated again only
 * when absent or when the activity differs. Each show creates a fresh PopupWindow and adapter. A
 * dismiss listener clears the fields only if the closing window is still the current one.
 */
package com.zenverio.goms.kmg.common.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.adapter.TitleBtnMoreDialogAdapter;
import com.zenverio.goms.kmg.util.GeneralUtils;

import java.util.List;

/**
 * Single shared instance, so one content view is reused across show calls until the popup is dismissed.
 */
public class MoreMenuPopup {

    private static MoreMenuPopup instance;
    private PopupWindow popupWindow;
    private View contentView;

    public static MoreMenuPopup getInstance() {
        if (instance == null) {
            instance = new MoreMenuPopup();
        }
        return instance;
    }

    public void show(Activity context, View anchor, List<String> items, AdapterView.OnItemClickListener listener) {
        // Compares by identity, so a different activity always gets a view inflated with its own
        // context.
        if (contentView == null || contentView.getContext() != context) {
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_data_analysis_title_btn_more, null);
        }

        ListView listView = (ListView) contentView.findViewById(R.id.list_view);
        // A fresh adapter per call means items from an earlier show are not carried over.
        TitleBtnMoreDialogAdapter adapter = new TitleBtnMoreDialogAdapter(context);
        listView.setAdapter(adapter);
        adapter.appendToList(items);
        listView.setOnItemClickListener(listener);


        if (popupWindow != null) {
            // Drops the previous window's reference to the shared content view before a new window
            // takes it.
            popupWindow.setContentView(null);
        }
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        final PopupWindow window = popupWindow;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Skips the reset when an older window closes after a newer one has replaced it.
                if (popupWindow == window) {
                    popupWindow = null;
                    contentView = null;
                }
            }
        });

        int[] location = new int[2];
        anchor.getLocationInWindow(location);

        // The x formula centers a 100dp-wide popup under the anchor's middle, and the top sits 5
        // px above the anchor's bottom. Example: anchor x 300, width 200, 100dp = 300 px gives 300
        // + 100 - 150 = 250.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() / 2 - GeneralUtils.dpToPx(context, 100) / 2, location[1] + anchor.getHeight() - 5);

    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        contentView = null;
    }

}

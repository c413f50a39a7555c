/*
 * Shows a list of rank filters in a focusable popup whose right edge lines up with the anchor's
 * right edge. The content view is inflated once and reused on later calls until dismiss() clears
 * it. Each show builds a new adapter and a new PopupWindow. With no dismiss listener, the fields
 * are cleared only by calling dismiss().
 */
package com.zenverio.goms.kmg.common.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.adapter.LoadMoreAdapter;
import com.zenverio.goms.kmg.common.adapter.RankFilterAdapter;
import com.zenverio.goms.kmg.model.json.ModelRankFilter;
import com.zenverio.goms.kmg.util.GeneralUtils;

import java.util.List;

public class RankFilterPopup {

    private PopupWindow popupWindow;

    private View contentView;

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        contentView = null;
    }

    public void show(Activity activity, View anchor, List<ModelRankFilter> filters,
                     LoadMoreAdapter.OnItemClickListener listener) {

        // The view is kept even if a later call passes a different activity.
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_rank_filter, null);
        }

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        RankFilterAdapter adapter = new RankFilterAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.addItems(filters);
        adapter.setItemClickListener(listener);

        // Drops the previous window's reference to the reused content view before a new window is
        // built around it.
        if (popupWindow != null) {
            popupWindow.setContentView(null);
        }

        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);


        int[] location = new int[2];
        anchor.getLocationInWindow(location);

        // Shifts the popup left by 201dp from the anchor's right edge. Example: anchor x 500,
        // width 200, 201dp = 402 px gives x = 500 + 200 - 402 = 298. The top is placed at the
        // anchor's bottom.
        int deltaX = -GeneralUtils.dpToPx(activity, 201);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() + deltaX, location[1] + anchor.getHeight());
    }
}

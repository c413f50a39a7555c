/*
 * Shows a wrap-content dropdown list of PopupModel items under a target view, with each item
 * rendered by a PopupAdapter registered in a MultiTypeAdapter. Holds no state: each call builds a
 * new view, adapter and PopupWindow. The PopupAdapter receives the caller's listener before the
 * window is shown and the window itself after it is shown.
 */
package com.zenverio.goms.kmg.common.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.adapter.PopupAdapter;
import com.zenverio.goms.kmg.model.json.PopupModel;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

public final class ModelListPopup {
    public final void show(@NotNull Context context, @NotNull ArrayList<PopupModel> items, @NotNull View targetView, int gravity, @NotNull PopupAdapter.PopupSelectListener onItemClickListener) {
        // Each check throws before anything is inflated if its argument is null.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(items, "items");
        Intrinsics.checkParameterIsNotNull(targetView, "targetView");
        Intrinsics.checkParameterIsNotNull(onItemClickListener, "onItemClickListener");
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, (ViewGroup) null, false);

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.setItems(items);
        PopupAdapter popupAdapter = new PopupAdapter();
        // Binds the PopupModel class to the PopupAdapter instance that later also receives the
        // listener and the window.
        adapter.register(PopupModel.class, popupAdapter);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.popRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "view.popRecyclerView");
        // A vertical LinearLayoutManager lays the items out as a single column.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView = (RecyclerView) view.findViewById(R.id.popRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "view.popRecyclerView");
        recyclerView.setAdapter(adapter);
        popupAdapter.setListener(onItemClickListener);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An outside-touchable window with a background drawable lets a tap outside it close the
        // popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Places the popup below targetView with zero offsets and aligns it using the caller's
        // gravity.
        PopupWindowCompat.showAsDropDown(popupWindow, targetView, 0, 0, gravity);
        // Set after showing, so the adapter gets the window that is now on screen.
        popupAdapter.setPopup(popupWindow);
    }


}

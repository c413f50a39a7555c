/*
 * Shows a list of strings in a popup with a triangle pointer and marks each entry equal to a given
 * selection. show() always uses BOTTOM gravity. showList sets the triangles, setupRecycler fills a
 * MultiTypeAdapter from buildItems, and showPopupWindow creates and places the window. Choosing a
 * row calls the caller's listener with its position and then dismisses whatever window the
 * popupWindow field holds at that moment. That field is replaced on every show. PopupItem is the
 * immutable row value, with equality over both its name and its flag.
 */
package com.zenverio.goms.kmg.common.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.adapter.SelectItemDelegate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public final class StringListPopup {
    private PopupWindow popupWindow;

    /**
     * Marks every entry that equals selectItem, so duplicates are all marked. Example:
     * ["A","B","A"] with "A" gives true, false, true, and a null selectItem marks none.
     */
    private final ArrayList<StringListPopup.PopupItem> buildItems(ArrayList<String> stringItems, String selectItem) {
        ArrayList<StringListPopup.PopupItem> items = new ArrayList<StringListPopup.PopupItem>();
        Iterator iterator = stringItems.iterator();

        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            // Null-safe equality, so a null selectItem is compared without throwing.
            boolean selected = Intrinsics.areEqual(item, selectItem);
            items.add(new StringListPopup.PopupItem(item, selected));
        }

        return items;
    }

    /**
     * Every gravity currently gets the same SelectItemDelegate.
     */
    private final ItemViewBinder<StringListPopup.PopupItem, ? extends RecyclerView.ViewHolder> createAdapter(int gravity, boolean showIcon, StringListPopup.OnItemSelectListener listener) {
        switch (gravity) {
            case Gravity.TOP:
            case Gravity.BOTTOM:
            default:
                // The showIcon value passed here is setupRecycler's hasSelectItem.
                return new SelectItemDelegate(listener, showIcon);
        }
    }

    private final void showPopupWindow(View popupView, View relayView, final int gravity) {
        popupView.measure(0, 0);
        // The transparent background and outside-touch flag let a touch outside the popup close it.
        this.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        PopupWindow window = this.popupWindow;

        if (window == null) {
            Intrinsics.throwNpe();
        }

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window = this.popupWindow;

        if (window == null) {
            Intrinsics.throwNpe();
        }

        window.setOutsideTouchable(true);
        window = this.popupWindow;

        if (window == null) {
            Intrinsics.throwNpe();
        }

        // Focusable, so the window takes focus while it is shown.
        window.setFocusable(true);

        // Only TOP or BOTTOM shows the window. Above API 18, the gravity is passed to
        // showAsDropDown.
        if (gravity != Gravity.TOP && gravity != Gravity.BOTTOM) {
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            window = this.popupWindow;
            if (window == null) {
                Intrinsics.throwNpe();
            }
            // The gravity overload aligns the dropdown to relayView with zero offsets.
            window.showAsDropDown(relayView, 0, 0, gravity);
        } else {
            // On API 18 and below, the gravity overload is not used, so the top triangle is forced
            // visible and the bottom one hidden.
            View triangle = popupView.findViewById(R.id.topTriangle);
            Intrinsics.checkExpressionValueIsNotNull(triangle, "popupView.topTriangle");
            triangle.setVisibility(View.VISIBLE);
            triangle = popupView.findViewById(R.id.bottomTriangle);
            Intrinsics.checkExpressionValueIsNotNull(triangle, "popupView.bottomTriangle");
            triangle.setVisibility(View.INVISIBLE);
            window = this.popupWindow;

            if (window == null) {
                Intrinsics.throwNpe();
            }

            window.showAsDropDown(relayView, 0, 0);
        }

    }

    private final void showList(View clickView, final ArrayList<String> stringItems, String selectItem, final int gravity, final StringListPopup.OnItemSelectListener listener) {
        View inflatedView = LayoutInflater.from(clickView.getContext()).inflate(R.layout.layout_popup, (ViewGroup) null);

        final View popupView = inflatedView;
        // Wraps the caller's listener: it reports the position first, then dismisses the window
        // current at click time.
        OnItemSelectListener selectListener = new OnItemSelectListener() {
            @Override
            public void onSelect(int position) {
                listener.onSelect(position);
                PopupWindow window = StringListPopup.getPopupWindow(StringListPopup.this);
                if (window != null) {
                    window.dismiss();
                    return;
                }
            }
        };

        Intrinsics.checkExpressionValueIsNotNull(popupView, "popupView");
        // Both triangle views are looked up in the inflated layout_popup view.
        View triangleView = popupView.findViewById(R.id.topTriangle);
        Intrinsics.checkExpressionValueIsNotNull(triangleView, "popupView.topTriangle");
        int visibility;

        // BOTTOM shows only the top triangle and TOP only the bottom one. Any other
        // gravity hides both.
        if (gravity == Gravity.BOTTOM) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.INVISIBLE;
        }

        triangleView.setVisibility(visibility);
        triangleView = popupView.findViewById(R.id.bottomTriangle);
        Intrinsics.checkExpressionValueIsNotNull(triangleView, "popupView.bottomTriangle");

        if (gravity == Gravity.TOP) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.INVISIBLE;
        }

        triangleView.setVisibility(visibility);

        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "popupView.recyclerView");
        this.setupRecycler(recyclerView, stringItems, selectItem, gravity, selectListener);
        showPopupWindow(popupView, clickView, gravity);
    }

    private final void setupRecycler(RecyclerView recyclerView, ArrayList<String> stringItems,
                                     String selectItem, final int gravity,
                                     StringListPopup.OnItemSelectListener listener) {
        // Only TOP and BOTTOM get a vertical LinearLayoutManager. Any other gravity leaves the
        // layout manager unset.
        if (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setVerticalScrollBarEnabled(true);
        }

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // True only for a non-null, non-empty selectItem, even one not in the list. Example: ""
        // gives false and "A" gives true. The result is passed as showIcon.
        boolean hasSelectItem = selectItem == null || !(selectItem.length() > 0) ? false : true;
        adapter.register(StringListPopup.PopupItem.class, this.createAdapter(gravity, hasSelectItem, listener));
        adapter.setItems(this.buildItems(stringItems, selectItem));
        recyclerView.setAdapter(adapter);
    }

    /**
     * selectItem may be null, while the other arguments throw on null.
     */
    public final void show(@NotNull View clickView, @NotNull ArrayList<String> stringItems,
                           @Nullable String selectItem,
                           @NotNull StringListPopup.OnItemSelectListener listener) {
        Intrinsics.checkParameterIsNotNull(clickView, "clickView");
        Intrinsics.checkParameterIsNotNull(stringItems, "stringItems");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        // Always opens with BOTTOM gravity.
        this.showList(clickView, stringItems, selectItem, Gravity.BOTTOM, listener);
    }

    /**
     * Returns the current window, or null before the first show.
     */
    public static final PopupWindow getPopupWindow(StringListPopup popup) {
        return popup.popupWindow;
    }


    public static final class PopupItem {
        @NotNull
        private final String itemName;
        private final boolean selected;

        @NotNull
        public final String getItemName() {
            return this.itemName;
        }

        public final boolean isSelected() {
            return this.selected;
        }

        /**
         * A null name throws here, so buildItems throws if stringItems contains a null.
         */
        public PopupItem(@NotNull String itemName, boolean selected) {
            Intrinsics.checkParameterIsNotNull(itemName, "itemName");
            this.itemName = itemName;
            this.selected = selected;
        }

        @NotNull
        public String toString() {
            String text = "PopupModel(itemName=" + this.itemName + ", selected=" + this.selected + ")";
            return text;
        }

        /**
         * Returns the name's hash times 31 plus 1 when selected, or plus 0 when not. Example: "A"
         * hashes to 65, so a selected "A" gives 65 × 31 + 1 = 2016. This matches equals, which
         * compares the same two fields.
         */
        public int hashCode() {
            String name = this.itemName;
            int result = (name != null ? name.hashCode() : 0) * 31;
            boolean selectedFlag = this.selected;
            int selectedHash;

            if (selectedFlag) {
                selectedHash = 1;
            } else {
                selectedHash = selectedFlag ? 1 : 0;
            }

            result = result + selectedHash;
            return result;
        }

        /**
         * The same reference is equal. Otherwise both the name and the selected flag must match on
         * another PopupItem.
         */
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof StringListPopup.PopupItem) {
                    StringListPopup.PopupItem item = (StringListPopup.PopupItem) other;
                    if (Intrinsics.areEqual(this.itemName, item.itemName)) {
                        boolean thisSelected = this.selected;
                        boolean otherSelected = item.selected;
                        if (thisSelected == otherSelected) {
                            return true;
                        }
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Receives the row position reported by the registered item binder.
     */
    public interface OnItemSelectListener {
        void onSelect(int position);
    }
}

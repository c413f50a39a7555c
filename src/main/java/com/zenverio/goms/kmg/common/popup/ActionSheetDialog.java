/*
 * Builds a bottom-anchored dialog that lists tappable text rows, each with its own callback, above
 * a cancel row. build() must run before setTitle and show(), because those use the views and the
 * Dialog that build() creates. addItem and setTextColor only record state. The rows are created in
 * show(), which clears the content and rebuilds it from the recorded items on every call. Tapping
 * a row reports its zero-based index to that row's listener and then dismisses the dialog.
 */
package com.zenverio.goms.kmg.common.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.util.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {

    private Context context;
    private Dialog dialog;
    private TextView titleView;
    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private TextView cancelView;

    private List<SheetItem> items;
    private Display display;
    /**
     * Holds a resolved color value, not a resource id. The constructor sets the default from
     * R.color.text_flight_item_big, and setTextColor resolves a new id into it.
     */
    private int textColor;

    public ActionSheetDialog(Context context) {
        this.context = context;

        WindowManager windowManager = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        textColor = this.context.getResources().getColor(R.color.text_flight_item_big);
    }

    /**
     * 添加选项
     */
    private void addItems() {
        // With a null or empty list no rows are added, so the dialog shows only its title area and
        // the cancel row.
        if (items != null && items.size() > 0) {
            int size = items.size();
            // Above five items, the scroll view height is capped at half the display height so the
            // list scrolls. For example, 6 items on a 1920 px display give a 960 px tall list.
            // With five or fewer items the layout's own height is kept.
            if (items.size() > 5) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                layoutParams.height = display.getHeight() / 2;
                scrollView.setLayoutParams(layoutParams);
            }
            for (int i = 0; i < size; i++) {
                final SheetItem item = items.get(i);
                CharSequence text = item.getText();
                final OnSheetItemClickListener listener = item.getListener();

                // 添加分割线
                TextView dividerView = new TextView(context);
                // A 1dp divider goes before every row, including the first, so n items add 2n
                // child views to contentLayout.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        GeneralUtils.dpToPx(context, 1));
                dividerView.setLayoutParams(layoutParams);
                dividerView.setBackgroundColor(context.getResources().getColor(R.color.line_horizontal));
                contentLayout.addView(dividerView);
                //添加item

                TextView textView = new TextView(context);
                // Rows are a fixed 49dp tall with centered text at size 17, which
                // setTextSize(float) reads as sp.
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        GeneralUtils.dpToPx(context, 49));


                textView.setLayoutParams(layoutParams);
                textView.setTextColor(textColor);
                textView.setText(text);
                textView.setTextSize(17);
                textView.setGravity(Gravity.CENTER);

                // A final copy of i is captured so that each click listener reports its own row
                // index rather than the loop's last value.
                final int position = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The item's listener runs before the dismiss, so it is called while the
                        // dialog is still showing.
                        listener.onItemClick(position);
                        dialog.dismiss();
                    }
                });

                contentLayout.addView(textView);
            }
        }
    }

    /**
     * Inflates the sheet layout, widens it to at least the display width, and pins the window to
     * the bottom-left with zero offsets. Calling it again replaces the views and the Dialog held
     * in the fields.
     */
    public ActionSheetDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_style_first, null);

        view.setMinimumWidth(display.getWidth());

        titleView = (TextView) view.findViewById(R.id.title);
        cancelView = (TextView) view.findViewById(R.id.cancel);
        scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        contentLayout = (LinearLayout) view.findViewById(R.id.layout_content);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }

    /**
     * Takes a color resource id. The new color only affects rows created by a later show() call.
     */
    public ActionSheetDialog setTextColor(int color) {
        textColor = context.getResources().getColor(color);
        return this;
    }

    /**
     * 添加条目
     */
    public ActionSheetDialog addItem(CharSequence strItem,
                                     OnSheetItemClickListener listener) {
        // The list is created on first use. Duplicates are allowed, and insertion order becomes
        // the index passed to onItemClick.
        if (items == null) {
            items = new ArrayList<SheetItem>();
        }
        items.add(new SheetItem(strItem, listener));
        return this;
    }

    /**
     * Has an effect only after build(). Before build(), titleView is null and the title is dropped
     * without error.
     */
    public ActionSheetDialog setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置窗体显示
     */
    public void show() {
        // Clearing first keeps a second show() from appending another copy of every row.
        contentLayout.removeAllViews();
        addItems();
        dialog.show();
    }

    /**
     * sheet条目
     */
    private class SheetItem {
        CharSequence text;
        OnSheetItemClickListener listener;

        public SheetItem(CharSequence text, OnSheetItemClickListener listener) {
            this.text = text;
            this.listener = listener;
        }

        public CharSequence getText() {
            return text;
        }

        public OnSheetItemClickListener getListener() {
            return listener;
        }
    }

    public interface OnSheetItemClickListener {
        void onItemClick(int which);
    }

}

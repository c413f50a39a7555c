/*
 * Chainable wrapper around an AlertDialog that shows an inflated layout with a title and two
 * RadioButtons, cancel and know. Their text and callbacks are set by setTitle, setCancelButton and
 * setKnowButton, each returning this. Each button's click handler dismisses the dialog first and
 * then, if a listener is set, calls it with that button. The handlers read the listener fields at
 * click time, so a listener set after construction, or replaced while the dialog shows, is the one
 * called. show attaches the layout only after the dialog is shown.
 */
package com.zenverio.goms.appfmk.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.zenverio.goms.appfmk.R;

/**
 * 通用提示框
 */
public final class ConfirmDialog {

    private final AlertDialog dialog;
    private View contentView;
    private final TextView titleView;
    private final RadioButton cancelButton;
    private final RadioButton knowButton;
    private View.OnClickListener cancelListener;
    private View.OnClickListener knowListener;

    public ConfirmDialog(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        View view = LayoutInflater.from(context).inflate(R.layout.fmk_dialog_alert, (ViewGroup) null);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont…t.fmk_dialog_alert, null)");
        this.contentView = view;
        // Created without content; the inflated view is attached in show.
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.fmk_alert_dialog).create();
        Intrinsics.checkExpressionValueIsNotNull(alertDialog, "AlertDialog.Builder(cont…mk_alert_dialog).create()");
        this.dialog = alertDialog;
        View titleText = this.contentView.findViewById(R.id.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(titleText, "view.findViewById(R.id.tv_title)");
        this.titleView = (TextView) titleText;
        View cancelView = this.contentView.findViewById(R.id.cancel);
        Intrinsics.checkExpressionValueIsNotNull(cancelView, "view.findViewById(R.id.cancel)");
        this.cancelButton = (RadioButton) cancelView;
        View knowView = this.contentView.findViewById(R.id.know);
        Intrinsics.checkExpressionValueIsNotNull(knowView, "view.findViewById(R.id.know)");
        this.knowButton = (RadioButton) knowView;
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ConfirmDialog.this.dismiss();
                // Read at click time; with no listener, the click only dismisses the dialog.
                View.OnClickListener listener = ConfirmDialog.this.cancelListener;
                if (listener != null) {
                    listener.onClick(ConfirmDialog.this.cancelButton);
                }
            }
        });
        this.knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ConfirmDialog.this.dismiss();
                View.OnClickListener listener = ConfirmDialog.this.knowListener;
                if (listener != null) {
                    listener.onClick(ConfirmDialog.this.knowButton);
                }
            }
        });
    }

    // 带默认参数的调用，mask 第 2 位被置位时监听器取默认值 null
    public static ConfirmDialog setCancelButtonWithDefaults(ConfirmDialog confirmDialog, String text, View.OnClickListener onClickListener, int mask, Object marker) {
        // Bit 2 of the mask drops the passed listener: mask 2 sets a cancel button with no
        // callback, while mask 0 keeps the given one.
        if ((mask & 2) != 0) {
            onClickListener = null;
        }
        return confirmDialog.setCancelButton(text, onClickListener);
    }

    public final ConfirmDialog setTitle(String title) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.titleView.setText(title);
        return this;
    }

    public final ConfirmDialog setCancelButton(String text, View.OnClickListener cancelListener) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        this.cancelButton.setText(text);
        // A null listener is accepted and makes the button only dismiss.
        this.cancelListener = cancelListener;
        return this;
    }

    public final void show() {
        this.dialog.show();
        // The content view is set after show, once the dialog's window is set up.
        this.dialog.setContentView(this.contentView);
    }

    public final ConfirmDialog setKnowButton(String text, View.OnClickListener knowListener) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        this.knowButton.setText(text);
        this.knowListener = knowListener;
        return this;
    }

    public final void dismiss() {
        this.dialog.dismiss();
    }
}

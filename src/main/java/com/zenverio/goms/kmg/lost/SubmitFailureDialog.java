/*
 * A titleless dialog with a message line and an OK button that closes it, centered and sized to
 * 80% of the screen width. showNoImageError and showNetworkError each put one string resource into
 * the subtitle and show the dialog, so a single instance can be reused for either message.
 */
package com.zenverio.goms.kmg.lost;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.zenverio.android.util.ScreenUtils;
import com.zenverio.goms.kmg.R;

public final class SubmitFailureDialog extends Dialog {
    private final View view;

    /**
     * Returns this so the caller can chain show(). It finds mSubTitle because the constructor has
     * already set the content view.
     */
    private SubmitFailureDialog setSubTitle(String content) {
        final TextView subTitleView = this.findViewById(R.id.mSubTitle);
        Intrinsics.checkExpressionValueIsNotNull(subTitleView, "mSubTitle");
        subTitleView.setText(content);
        return this;
    }

    public final void showNoImageError() {
        String message = this.getContext().getString(R.string.upload_at_least_one_image);
        Intrinsics.checkExpressionValueIsNotNull(message, "context.getString(R.stri…pload_at_least_one_image)");
        this.setSubTitle(message).show();
    }

    public final void showNetworkError() {
        String message = this.getContext().getString(R.string.network_anomalies_try_again_later);
        Intrinsics.checkExpressionValueIsNotNull(message, "context.getString(R.stri…nomalies_try_again_later)");
        this.setSubTitle(message).show();
    }

    public SubmitFailureDialog(Context context) {
        super(context, R.style.simple_dialog);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Must run before setContentView, or Android throws when the feature is requested.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View contentView = this.getLayoutInflater().inflate(R.layout.dialog_lost_report_submit_failure, null);
        Intrinsics.checkExpressionValueIsNotNull(contentView, "layoutInflater.inflate(R…ort_submit_failure, null)");
        this.view = contentView;
        this.setContentView(this.view);
        Window window = this.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }

        final WindowManager.LayoutParams params = window.getAttributes();
        // Example: a screen 1080 px wide gives (int)(1080 × 0.8) = 864 px. The cast truncates any
        // fraction.
        params.width = (int)((double)ScreenUtils.getScreenWidth(context) * 0.8D);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // The OK button is the only in-dialog control, and it just dismisses.
        this.findViewById(R.id.mBtnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SubmitFailureDialog.this.dismiss();
            }
        });
    }
}

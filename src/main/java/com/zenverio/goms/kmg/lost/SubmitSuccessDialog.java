/*
 * A titleless, undimmed dialog of 140 × 120 dp, centered on screen and inflated from the
 * submit-success layout. It has no control of its own to close it. After it is shown,
 * dismissDelayed closes it one second later through a shared, stateless DismissAction that runs on
 * an RxJava io thread.
 */
package com.zenverio.goms.kmg.lost;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import com.zenverio.android.util.ScreenUtils;
import com.zenverio.goms.kmg.R;

import java.util.concurrent.TimeUnit;

public final class SubmitSuccessDialog extends Dialog {
    private final View view;

    /**
     * The Disposable is dropped, hence the CheckResult suppression. If this is called before
     * show(), the action finds the dialog not showing and does nothing.
     */
    @SuppressLint({"CheckResult"})
    public final void dismissDelayed() {
        Observable.just(this).delay(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe((Consumer<? super SubmitSuccessDialog>)DismissAction.INSTANCE);
    }

    public SubmitSuccessDialog(Context context) {
        super(context, R.style.simple_dialog_without_dim);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Has to come before setContentView for the request to take effect.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View contentView = this.getLayoutInflater()
                .inflate(R.layout.dialog_lost_report_submit_success, null);
        Intrinsics.checkExpressionValueIsNotNull(contentView, "layoutInflater.inflate(R…ort_submit_success, null)");
        this.view = contentView;
        this.setContentView(this.view);
        Window window = this.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }

        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.dpToPx(context, 140);
        params.height = ScreenUtils.dpToPx(context, 120);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * One instance can be shared because it keeps no state. It dismisses only a non-null dialog
     * that is still showing, so a dialog already closed is left alone.
     */
    static final class DismissAction<T> implements Consumer<SubmitSuccessDialog> {
        public static final DismissAction INSTANCE = new DismissAction<>();
        @Override
        public final void accept(SubmitSuccessDialog it) {
            if (it != null && it.isShowing()) {
                it.dismiss();
            }
        }
    }

}

/*
 * Wraps a small, undimmed Dialog that shows an icon and a status line for the states of a voice
 * recording. Each show method sets the icon, text and text background for one state (recording,
 * cancel hint or too short) and shows the dialog only if it is not already visible. The dialog and
 * its views are built once in the constructor, so one instance can switch between states while it
 * stays on screen. showRecordTooShort also schedules its own dismissal after one second, and
 * dismissDialog hides the dialog at once.
 */
package com.zenverio.goms.kmg.lost;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import com.zenverio.android.util.ImageLoader;
import com.zenverio.android.util.ScreenUtils;
import com.zenverio.goms.kmg.R;

import java.util.concurrent.TimeUnit;

public final class RecordingDialog {
    private Dialog dialog;
    private ImageView iconView;
    private TextView statusView;
    private final Context context;

    public RecordingDialog(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        // The field is still null while the constructor runs, so this block always builds the
        // dialog.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.simple_dialog_without_dim);
            final LayoutInflater inflater = LayoutInflater.from(context);
            Window window = null;
            final View view = inflater.inflate(R.layout.dialog_lost_report_record, null);
            Dialog newDialog = dialog;
            if (newDialog != null) {
                newDialog.setContentView(view);
            }
            Dialog current = dialog;
            if (current != null) {
                window = current.getWindow();
            }
            if (window == null) {
                Intrinsics.throwNpe();
            }
            final WindowManager.LayoutParams params = window.getAttributes();
            // Sizes the window to 160 dp square through ScreenUtils.dpToPx.
            params.width = ScreenUtils.dpToPx(context, 160);
            params.height = ScreenUtils.dpToPx(context, 160);
            iconView = view.findViewById(R.id.mIvRecord);
            statusView = view.findViewById(R.id.mTvRecordStatus);
        }
    }


    public final Dialog getDialog() {
        return dialog;
    }


    /**
     * Recording state: loads the recording drawable into the icon through ImageLoader and shows
     * the slide-up-to-cancel text with no background.
     */
    public final void showRecording() {
        if (dialog != null) {

            if (iconView != null) {
                ImageLoader.with(context).into(R.drawable.ic_lost_recording_gif, iconView);
            }


            TextView status = statusView;
            if (status != null)
                status.setText(context.getString(R.string.slide_your_finger_up_and_cancel_sending));

            status = statusView;
            if (status != null) {
                // Clears any background left by showCancelHint.
                status.setBackground(null);
            }

            Dialog current = dialog;
            if (current == null) {
                Intrinsics.throwNpe();
            }

            if (!current.isShowing()) {
                current = dialog;
                if (current != null) {
                    current.show();
                }
            }
        }

    }

    /**
     * Cancel state: sets the cancel icon and the release-to-cancel text on the shape_bg_88343e
     * background. Calling showRecording afterwards restores the plain look.
     */
    public final void showCancelHint() {
        if (dialog != null) {

            ImageView icon = iconView;
            if (icon != null) {
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lost_record_cancle));
            }

            TextView status = statusView;
            if (status != null) {
                status.setText(context.getString(R.string.release_your_finger_and_cancel_sending));
            }

            status = statusView;
            if (status != null) {
                status.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_88343e));
            }

            Dialog current = dialog;
            if (current == null) {
                Intrinsics.throwNpe();
            }

            if (!current.isShowing()) {
                current = dialog;
                if (current != null) {
                    current.show();
                }
            }
        }

    }

    /**
     * The returned Disposable is not kept, so the delayed dismissal cannot be cancelled. If the
     * dialog is shown again within that second, it still gets dismissed.
     */
    @SuppressLint({"CheckResult"})
    public final void showRecordTooShort() {
        if (dialog != null) {

            ImageView icon = iconView;
            if (icon != null) {
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lost_recording));
            }

            TextView status = statusView;
            if (status != null) {
                status.setText(context.getString(R.string.record_too_short));
            }

            status = statusView;
            if (status != null) {
                status.setBackground(null);
            }

            Dialog current = dialog;
            if (current == null) {
                Intrinsics.throwNpe();
            }

            if (!current.isShowing()) {
                current = dialog;
                if (current != null) {
                    current.show();
                }
            }

            // Hide the hint again after one second.
            Observable.just(dialog).delay(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<Dialog>() {
                @Override
                public final void accept(Dialog shownDialog) {
                    // Closes the dialog only if it is still showing when the delay ends; otherwise
                    // this does nothing.
                    if (shownDialog != null && shownDialog.isShowing()) {
                        Dialog ownDialog = RecordingDialog.this.getDialog();
                        if (ownDialog != null) {
                            ownDialog.dismiss();
                        }
                    }

                }
            });
        }

    }

    /**
     * Hides the dialog if it is showing and does nothing otherwise. The instance stays usable for
     * later show calls.
     */
    public final void dismissDialog() {
        if (dialog != null) {
            Dialog current = dialog;
            if (current == null) {
                Intrinsics.throwNpe();
            }

            if (current.isShowing()) {
                current = dialog;
                if (current != null) {
                    current.dismiss();
                }
            }
        }

    }
}

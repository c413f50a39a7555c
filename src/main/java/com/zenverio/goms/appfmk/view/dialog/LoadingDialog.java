/*
 * One shared loading dialog for the process. getInstance lazily creates the single instance with
 * double-checked locking. show replaces any dialog currently showing with a new one on the given
 * activity, and dismiss closes that dialog and clears the reference. release clears the reference
 * without dismissing when the dialog belongs to the given activity.
 */
package com.zenverio.goms.appfmk.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import com.zenverio.goms.appfmk.R;

/**
 * 加载等待框
 */
public class LoadingDialog {

    private static LoadingDialog instance;

    private Dialog dialog;

    private LoadingDialog() {
    }

    public static LoadingDialog getInstance() {
        if (instance == null) {
            synchronized (LoadingDialog.class) {
                if (instance == null) {
                    instance = new LoadingDialog();
                }
            }
        }
        return instance;
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    public void show(Activity activity, DialogInterface.OnCancelListener onCancelListener) {
        // Dismissing first keeps at most one dialog showing.
        dismiss();
        // A finishing activity gets no new dialog.
        if (!activity.isFinishing()) {
            dialog = new Dialog(activity, R.style.FmkBaseDialogTheme);
            dialog.setContentView(R.layout.fmk_dialog_loading);
            dialog.setOnCancelListener(onCancelListener);
            // Outside touches do not cancel the dialog, but the back key still can, which fires
            // onCancelListener.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    public void dismiss() {
        // A dialog that exists but is not showing keeps its reference.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void release(Activity activity) {
        // The themed Dialog wraps the activity in a ContextWrapper, so the check accepts the
        // activity itself or a wrapper whose base context is that activity.
        if (dialog != null
                && (dialog.getContext() == activity || dialog.getContext() instanceof ContextWrapper
                && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity))
            dialog = null;
    }
}

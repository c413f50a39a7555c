/*
 * Wraps a caller-supplied view in a dialog centered on screen, widening the view to at least the
 * display width. setView must succeed before dismiss, show or either setter is called, since all
 * of them use the Dialog it creates. A null view only shows a debounced toast and leaves that
 * Dialog unset.
 */
package com.zenverio.goms.kmg.common.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenverio.goms.appfmk.util.ToastUtil;
import com.zenverio.goms.kmg.R;

public class CustomDialog {

    /**
     * The Context this instance was constructed with.
     */
    private Context appContext;
    private Dialog dialog;
    private Display display;

    public CustomDialog(Context appContext) {
        this.appContext = appContext;

        WindowManager windowManager = (WindowManager) this.appContext.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public CustomDialog setView(View view) {

        // Returns this unchanged, so chained calls continue with no dialog built.
        if (view == null) {
            ToastUtil.showToastDebounced("对话框view不能为空");
            return this;
        }

        view.setMinimumWidth(display.getWidth());
        // Each successful call creates a new Dialog and replaces the field's previous reference
        // without dismissing it.
        dialog = new Dialog(appContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }

    public void show() {
        dialog.show();
    }

    public void setCanceledOnTouchOutside(boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
    }

}

/*
 * Builds and shows AlertDialogs with a message and one or two buttons. The three shorter overloads
 * fill in defaults and forward to the nine-argument overload, which does all the building. The
 * helper keeps no state, so the lazily created singleton is only a shared access point.
 */
package com.zenverio.goms.appfmk.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * description：消息提示框工具
 */
public class MessageDialogHelper {
    private static MessageDialogHelper instance;

    public static MessageDialogHelper getInstance() {
        // Lazy creation without synchronization; since the helper has no fields, two instances
        // would behave the same.
        if (instance == null) {
            instance = new MessageDialogHelper();
        }
        return instance;
    }

    /**
     * 默认一个确定按钮
     */
    public void showMessageDialog(Context context, String title, String message, String buttonText) {

        // With a null listener the button only dismisses the dialog; outside touches and the back
        // key both cancel it.
        showMessageDialog(context, title, message, buttonText,
                null, null, null, true, true);
    }

    /**
     * 默认一个可以响应事件的确定按钮
     */
    public void showMessageDialog(Context context, String title, String message, String buttonText,
                                  DialogInterface.OnClickListener clickListener) {

        // Outside touches do not close this dialog, but the back key still does, and that path
        // skips the listener.
        showMessageDialog(context, title, message, buttonText,
                clickListener, null, null, false, true);
    }

    /**
     * 两个可以响应事件的按钮
     */
    public void showMessageDialog(Context context, String title, String message, String button1,
                                  DialogInterface.OnClickListener click1, String button2,
                                  DialogInterface.OnClickListener click2) {

        // Both cancel flags are true here, so outside touches and the back key close the dialog
        // without calling either listener.
        showMessageDialog(context, title, message, button1,
                click1, button2, click2, true, true);
    }

    /**
     * 可以自定义是否点击Dialog外面消失
     * 可以自定义返回键时是否消失
     */
    public void showMessageDialog(Context context, String title, String message, String button1,
                                  DialogInterface.OnClickListener click1, String button2,
                                  DialogInterface.OnClickListener click2, boolean canceledOnTouchOutside,
                                  boolean cancelable) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title leaves the dialog with no title area.
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(button1, click1);
        // A null button2 gives a single-button dialog; an empty string still adds a negative
        // button.
        if (button2 != null) {
            builder.setNegativeButton(button2, click2);
        }
        // show() creates and displays the dialog; the cancel flags are then applied to that shown
        // instance.
        AlertDialog messageDialog = builder.show();
        messageDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        messageDialog.setCancelable(cancelable);

    }

}

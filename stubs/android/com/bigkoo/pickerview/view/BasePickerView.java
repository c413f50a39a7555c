// Stand-in for Android-PickerView's BasePickerView: the panel a picker lives in, shown either at the
// bottom of the activity's content (over a dimmed backdrop) or in a dialog.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;

/**
 * initViews puts the picker in a vertical container, inside a Dialog or a dimmed frame that show
 * adds to the decor view. The decor view defaults to the activity's content. mPickerOptions must
 * be set before initViews, and initViews must run before show. In dialog mode, showing is tracked
 * by the Dialog.
 */
public class BasePickerView {
    protected Context context;
    protected ViewGroup contentContainer;
    protected PickerOptions mPickerOptions;
    protected View clickView;
    private ViewGroup rootView;
    private ViewGroup dialogView;
    private Dialog mDialog;
    private Animation inAnim;
    private boolean showing;
    private OnDismissListener onDismissListener;

    public BasePickerView(Context context) {
        this.context = context;
    }

    /** Makes the container the picker's layout goes into, in a dialog or over the content. */
    protected void initViews() {
        contentContainer = new LinearLayout(context);
        ((LinearLayout) contentContainer).setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(mPickerOptions.bgColorWheel);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        if (isDialog()) {
            dialogView = new FrameLayout(context);
            dialogView.addView(contentContainer, params);
            mDialog = new Dialog(context);
            mDialog.setContentView(dialogView);
            mDialog.setCancelable(mPickerOptions.cancelable);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showing = false;
                    if (onDismissListener != null) onDismissListener.onDismiss(BasePickerView.this);
                }
            });
        } else {
            if (mPickerOptions.decorView == null && context instanceof Activity) {
                mPickerOptions.decorView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            }
            rootView = new FrameLayout(context);
            rootView.setBackgroundColor(0x60000000);
            rootView.addView(contentContainer, params);
            rootView.setClickable(true);
        }
    }

    protected void initAnim() {
        inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        inAnim.setDuration(200);
    }

    protected void initEvents() {
    }

    /** Closes the picker on a touch outside its panel when cancelable. */
    protected BasePickerView setOutSideCancelable(boolean isCancelable) {
        View target = isDialog() ? dialogView : rootView;
        if (target == null) return this;
        target.setOnTouchListener(isCancelable ? new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) dismiss();
                return false;
            }
        } : null);
        return this;
    }

    public void setDialogOutSideCancelable() {
        if (mDialog != null) mDialog.setCancelable(mPickerOptions.cancelable);
    }

    public void show(View v) {
        clickView = v;
        show();
    }

    public void show() {
        if (isShowing()) return;
        showing = true;
        if (isDialog()) {
            mDialog.show();
        } else {
            mPickerOptions.decorView.addView(rootView);
            if (inAnim != null) contentContainer.startAnimation(inAnim);
            rootView.requestFocus();
        }
    }

    public boolean isShowing() {
        return isDialog() ? mDialog != null && mDialog.isShowing() : showing;
    }

    /**
     * Outside dialog mode, the panel is removed at once and the listener is told. There is no
     * slide-out animation as in the library.
     */
    public void dismiss() {
        if (isDialog()) {
            if (mDialog != null) mDialog.dismiss();
            return;
        }
        if (!showing) return;
        showing = false;
        mPickerOptions.decorView.removeView(rootView);
        if (onDismissListener != null) onDismissListener.onDismiss(this);
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public boolean isDialog() {
        return mPickerOptions != null && mPickerOptions.isDialog;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}

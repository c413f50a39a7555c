/*
 * View and dialog helpers shared by screens. They cover status colours and texts, marker drawables
 * drawn beside text, fade animations, bottom dialogs, radio button styling and empty-state text.
 * Each method is static and works on the views and context passed in, though a few read resources
 * through the application context. The marker helpers build a rounded TextDrawable whose width
 * grows with the text length. They set it as the view's left compound drawable.
 */
package com.zenverio.goms.kmg.util;

import com.amulyakhare.textdrawable.TextDrawable;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.goms.appfmk.dialog.TakePictureDialog;
import com.zenverio.goms.appfmk.dialog.TakePictureTypeTwoDialog;
import com.zenverio.goms.appfmk.util.DisplayUtils;
import com.zenverio.goms.kmg.R;

public class ViewHelper {

    /**
     * Returns a resolved colour value, not a resource id. Statuses 1, 2 and 3 share one colour,
     * and every other status, including 0 and negatives, gets the second colour.
     */
    public static int getStatusColor(int status) {
        int colorId;
        switch (status) {
            case 1:
            case 2:
            case 3:
                colorId = ZenverioApplication.getAppContext().getResources().getColor(R.color.fmk_bg_ffc12c);
                break;
            default:
                colorId = ZenverioApplication.getAppContext().getResources().getColor(R.color.fmk_bg_373737);
        }
        return colorId;
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels. Returns 0 when the identifier
     * lookup fails.
     */
    public static int getStatusBarHeight(Activity ctx){
        int result = 0;
        // 获得状态栏高度
        int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = ctx.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 创建并显示底部的dialog
     *
     * @param clickListener 按钮点击事件
     * @return dialog
     */
    public static TakePictureDialog showBottomDialog(Activity activity, View.OnClickListener clickListener) {
        // The dialog sits at the bottom with the fmk dialog animation and is shown at once. It is
        // returned so the caller can dismiss it.
        TakePictureDialog dialog = new TakePictureDialog(activity, clickListener);
        Window dialogWindow = dialog.getWindow();
        // The dialog spans the full width and its height fits the content.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.fmk_dialog_style);
        dialog.show();
        return dialog;
    }

    /***
     *  根据所传入的状态来变化 提现任务的状态
     * @param pos  状态
     * @param tvStatus 要变化的TextView
     *
     */
    public static void setExtractMoneyStatus(Context context, int pos,TextView tvStatus){
        // Status 2, 1 and 0 set the success, waiting and failure text, each with its colour. Any
        // other value leaves the text empty and uses the waiting colour.
        String status = "";
        int color ;
        switch (pos) {
            case 2:
                color = context.getResources().getColor(R.color.fmk_bg_00cc3f);
                status = context.getString(R.string.fmk_extract_money_success);
                break;
            case 1:
                color = context.getResources().getColor(R.color.fmk_text_aoc);
                status = context.getString(R.string.fmk_extract_money_waiting);
                break;
            case 0:
                color = context.getResources().getColor(R.color.fmk_bg_898989);
                status = context.getString(R.string.fmk_extract_money_failure);
                break;
            default:
                color = context.getResources().getColor(R.color.fmk_text_aoc);
                break;
        }
        tvStatus.setText(status);
        tvStatus.setTextColor(color);
    }

    /**
     * 设置RadioButton顶部的icon
     */
    public static void setRadioButtonIcon(Context context, RadioButton radioBt, int iconId) {
        // The icon goes above the text at its intrinsic size, replacing any other compound
        // drawables.
        Drawable drawable = context.getResources().getDrawable(iconId);
        radioBt.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }


    public  static void showNoData(View view){
        setNoDataText(view,ZenverioApplication.getAppContext().getString(R.string.fmk_no_data));
    }

    /**
     * 给控件设置背景色
     */
    public static void setBackgroundFillColor(View view, int color) {
        // The background must be a GradientDrawable or null, or the cast throws. mutate() gives
        // this view its own drawable state, so the colour change does not reach other views that
        // use the same background resource.
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        if (drawable != null) {
            drawable.mutate();
            drawable.setColor(color);
        }
    }



    /**
     * 执行渐入动画
     */
    public static void fadeIn(View view, long duration) {
        // Animates alpha from 0 to 0.9, so the view ends slightly see-through rather than fully
        // opaque. fadeOut starts from the same 0.9.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 0.9F);
        animator.setDuration(duration);
        animator.start();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void removeLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener l) {
        // Below API 16 only the older removeGlobalOnLayoutListener exists, so newer versions use
        // its replacement.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.getViewTreeObserver().removeGlobalOnLayoutListener(l);
        } else {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(l);
        }
    }

    public static void setNoDataText(View view, String text) {
        // A null root view, or one without the no_data_text child, is left unchanged.
        if (view == null) {
            return;
        }
        TextView emptyText = (TextView) view.findViewById(com.zenverio.goms.kmg.R.id.no_data_text);
        if (emptyText != null){
            emptyText.setText(text);
        }
    }

    /**
     * 请求父控件不拦截触摸事件
     */
    public static void requestDisallowIntercept(View view, boolean disallowIntercept) {
        // A detached view has no parent, and then nothing happens.
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * 设置RadioButton选中和未选中状态文字颜色
     */
    public static void setCheckedTextColors(RadioButton radioButton, int normalColor, int checkedColor) {
        // ColorStateList uses the first state set that matches. Index 0 (not checked) therefore
        // pairs with normalColor, and index 1 (checked) with checkedColor.
        int[] colors = new int[]{normalColor, checkedColor};
        int[][] states = new int[2][];
        states[0] = new int[]{-android.R.attr.state_checked};
        states[1] = new int[]{android.R.attr.state_checked};
        ColorStateList colorList = new ColorStateList(states, colors);
        radioButton.setTextColor(colorList);
    }

    // 实际时间
    public static void setActualTimeMarker(TextView textView, Context context) {
        setMarkerText(textView,
                context,
                context.getString(R.string.fmk_actual_time_brief),
                R.color.fmk_bg_616d6d,
                R.color.fmk_white);
    }

    // 预计时间
    public static void setEstimateTimeMarker(TextView textView, Context context) {
        setMarkerText(textView,
                context,
                context.getString(R.string.fmk_estimate_time_brief),
                R.color.fmk_blue_238dfb,
                R.color.fmk_white);
    }

    public static void setMarkerText(TextView tv, Context ctx, String text, int bgResId, int textResId) {
        // The cast applies to the dimension before the multiply. A 12.5px marker width on a
        // two-character text gives 12 × 2 = 24px. The drawable has a corner radius of 4 and is
        // built only when the view is non-null.
        int width = (int) ctx.getResources().getDimension(R.dimen.fmk_marker_width) * text.length();
        if (tv != null) {
            tv.setCompoundDrawablesWithIntrinsicBounds(TextDrawable.builder()
                            .beginConfig().textColor(ctx.getResources().getColor(textResId))
                            .fontSize((int) ctx.getResources().getDimension(R.dimen.fmk_marker_text)).width(width)
                            .height((int) ctx.getResources().getDimension(R.dimen.fmk_marker_height)).endConfig()
                            .buildRoundRect(text, ctx.getResources().getColor(bgResId), 4),
                    null, null, null);
        }
    }

    public static void setMarkerTextScaled(TextView tv, Context ctx, String text, int bgResId, int textResId) {

        // Sizes here are in dp: 13 dp per character, an 11 dp font and a 13 dp height. Two
        // characters give a marker 26 dp wide.
        int width = 13 * text.length();

        if (tv != null) {
            tv.setCompoundDrawablesWithIntrinsicBounds(
                    TextDrawable.builder().beginConfig().textColor(ctx.getResources().getColor(textResId)).fontSize(DisplayUtils.dpToPx(ctx, 11)).width(DisplayUtils.dpToPx(ctx, width)).height(DisplayUtils.dpToPx(ctx, 13)).endConfig().buildRoundRect(text, ctx.getResources().getColor(bgResId), 4),
                    null, null, null);
        }
    }

    /**
     * Returns true, shows the tip and focuses the field when its text is empty or only whitespace.
     * Otherwise it returns false.
     */
    public static boolean checkInputEmpty(Activity activity, EditText editText, String tips) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
            editText.requestFocusFromTouch();
            return true;
        }
        return false;
    }

    public static TakePictureTypeTwoDialog showCenterDialog(Activity activity, View.OnClickListener clickListener) {

        // Same layout as showBottomDialog, but with the second dialog class, its own animation
        // style, and a dim amount of 0.8 written into the window attributes.
        TakePictureTypeTwoDialog dialog = new TakePictureTypeTwoDialog(activity, clickListener);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置灰色度
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.dimAmount = 0.8f;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.fmk_dialog_style_2);
        dialog.show();
        return dialog;
    }

    /**
     * 透明度渐渐降为0
     *
     * @param view     执行view
     * @param duration 过程时间
     */
    public static void fadeOut(View view, long duration) {
        // Animates alpha from 0.9 to 0. The view's visibility is not changed, so at zero alpha it
        // still takes up layout space.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.9F, 0F);
        animator.setDuration(duration);
        animator.start();

    }
}

/*
 * Fluent builder that collects date picker settings into one DatePickerOptions, which getOptions
 * hands to a picker, as RangePickerBuilder does when building. Each setter writes straight into
 * the shared options object and returns the builder for chaining. The nested styler, reachable
 * through Companion, restyles an already built picker's dialog as a full-width panel that slides
 * in at the bottom of the screen.
 */
package com.zenverio.goms.kmg.view.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.zenverio.goms.kmg.R;

import java.util.Calendar;

public class DatePickerBuilder {
    public static final DialogStyler Companion = new DialogStyler();

    private final DatePickerOptions options;

    /**
     * The context and listener are required and checked for null before the options are created.
     * The listener is kept in the options so the picker can report a chosen range.
     */
    public DatePickerBuilder(Context context, DateRangeListener listener) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(listener, "listener");

        options = new DatePickerOptions();
        options.context = context;
        options.setRangeListener(listener);
    }

    public final DatePickerBuilder setPickerTextSize(int size) {
        options.textSizeContent = size;
        return this;
    }

    public final DatePickerBuilder setCustomLayout(int layoutResId, CustomListener customListener) {
        Intrinsics.checkParameterIsNotNull(customListener, "customListener");
        options.layoutRes = layoutResId;
        options.customListener = customListener;
        return this;
    }

    public final DatePickerBuilder setStartDate(Calendar calendar) {
        Intrinsics.checkParameterIsNotNull(calendar, "calendar");
        options.setStartDate(calendar);
        return this;
    }

    public final DatePickerBuilder setCenterLabel(boolean centerLabel) {
        options.isCenterLabel = centerLabel;
        return this;
    }

    /**
     * The caller's array is stored as is, not copied, so later changes to it reach the options.
     */
    public final DatePickerBuilder setTypeVisibility(boolean[] type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        options.type = type;
        return this;
    }

    public final DatePickerOptions getOptions() {
        return this.options;
    }

    public final DatePickerBuilder setEndDate(Calendar calendar) {
        Intrinsics.checkParameterIsNotNull(calendar, "calendar");
        options.setEndDate(calendar);
        return this;
    }

    /**
     * Has a private constructor, so the Companion field is its only instance.
     */
    public static final class DialogStyler {

        private DialogStyler() {
        }

        public final void applyDialogLayout(BasePickerView pickerView) {
            Intrinsics.checkParameterIsNotNull(pickerView, "pickerView");
            Dialog dialog = pickerView.getDialog();
            // Does nothing when the picker has no dialog.
            if (dialog != null) {

                // Full width, content height and pinned to the bottom, with side margins cleared
                // so the panel spans the screen edge to edge.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;

                ViewGroup dialogContainer = pickerView.getDialogContainerLayout();
                Intrinsics.checkExpressionValueIsNotNull(dialogContainer, "pickerView.dialogContainerLayout");
                dialogContainer.setLayoutParams(params);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setWindowAnimations(R.style.picker_view_slide_anim);
                    window.setGravity(Gravity.BOTTOM);
                }
            }

        }
    }
}

/*
 * Date picker builder whose build turns the collected options into a RangeSelectPicker; the
 * constructor's null checks repeat those the parent already makes.
 */
package com.zenverio.goms.kmg.view.picker;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public class RangePickerBuilder extends DatePickerBuilder {
    public RangeSelectPicker build() {
        return new RangeSelectPicker(this.getOptions());
    }

    public RangePickerBuilder(Context context, DateRangeListener listener) {
        super(context, listener);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(listener, "listener");

    }
}

package com.zenverio.goms.kmg.view.ioswheelview;

import android.content.Context;

import com.zenverio.goms.kmg.view.picker.DateRangeListener;
import com.zenverio.goms.kmg.view.picker.RangePickerBuilder;

/**
 * RangePickerBuilder under the name the normal-rate screens use: builds a RangeSelectPicker whose
 * hour/day/month switch sets the wheels.
 */
public class TimeRangeSwitchPickerBuilder extends RangePickerBuilder {

    public TimeRangeSwitchPickerBuilder(Context context, DateRangeListener listener) {
        super(context, listener);
    }
}

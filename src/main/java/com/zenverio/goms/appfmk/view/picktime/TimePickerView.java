/*
 * Builds the library time picker with a select listener that first snaps the chosen time up to a
 * multiple of minuteStep minutes, with seconds and milliseconds cleared.
 */
package com.zenverio.goms.appfmk.view.picktime;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择：选中的分钟按 minuteStep 向上取整（如 5 分钟一档，10:07 取 10:10）后再交给选择回调
 */
public class TimePickerView extends com.bigkoo.pickerview.view.TimePickerView {

    public TimePickerView(PickerOptions options, int minuteStep) {
        super(withMinuteStep(options, minuteStep));
    }

    /**
     * Static because it runs before super(); it replaces the listener inside the given options and
     * leaves them untouched when there is no listener or minuteStep is 1 or less.
     */
    private static PickerOptions withMinuteStep(PickerOptions options, final int minuteStep) {
        final OnTimeSelectListener listener = options.timeSelectListener;
        if (listener != null && minuteStep > 1) {
            options.timeSelectListener = new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View view) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    int minute = calendar.get(Calendar.MINUTE);
                    // Minutes to add are (step - minute % step) % step; with step 5, minute 58
                    // adds 2 and Calendar carries into the next hour.
                    calendar.add(Calendar.MINUTE, (minuteStep - minute % minuteStep) % minuteStep);
                    listener.onTimeSelect(calendar.getTime(), view);
                }
            };
        }
        return options;
    }
}

package com.zenverio.goms.appfmk.view.picktime;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * TimePickerView under the name the driver screen uses.
 */
public class TimePicker extends TimePickerView {

    public TimePicker(PickerOptions options, int minuteStep) {
        super(options, minuteStep);
    }
}

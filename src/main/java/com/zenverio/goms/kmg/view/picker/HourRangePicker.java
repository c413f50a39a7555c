/*
 * Dialog for picking an hour range as three wheels: a start hour, whether the end falls on the
 * current or next day, and an end hour. Each wheel change copies the indices into the fields and
 * refreshes a summary text. Confirm checks the range, passes the fields to the listener and closes
 * the dialog. Constructing the object builds and shows the dialog at once, so setListener has to
 * be called before the user confirms for the choice to be delivered.
 */
package com.zenverio.goms.kmg.view.picker;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTimeRange;

import java.util.ArrayList;
import java.util.Iterator;

public final class HourRangePicker {

    private com.bigkoo.pickerview.view.OptionsPickerView<String> pickerView;
    private Context context;
    private int startHour;
    private int endHour;
    /**
     * After any wheel change this holds the raw day wheel index: 0 for the current day, 1 for the
     * next day.
     */
    private int endDayType;
    private ArrayList<String> hourList;
    private ArrayList<String> dayList;
    private TextView tvTime;

    private OnTimeSelectedListener listener;

    public HourRangePicker(Context context, int startHour, int endHour, int endDayType) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        this.startHour = startHour;
        this.endDayType = endDayType;
        this.endHour = endHour;


        // The lists must exist before the picker is built. tvTime is only assigned in the custom
        // layout callback set up by initPicker, and updateTimeText reads it, so these three calls
        // must keep this order.
        initLists();
        initPicker();
        updateTimeText();
    }

    private final void initLists() {
        hourList = new ArrayList<>();
        String hourUnit = context.getString(R.string.hour_2);
        Iterator iterator = (new IntRange(0, 23)).iterator();

        while(iterator.hasNext()) {
            int h = ((IntIterator)iterator).nextInt();
            // Pads to two digits, so the 24 entries read 00 to 23 followed by the hour unit and
            // each index equals its hour.
            String hourText = h<10 ? "0"+h : h+"";
            hourList.add(hourText + hourUnit);
        }

        dayList = new ArrayList<>();
        dayList.add(context.getString(R.string.current_day));
        dayList.add(context.getString(R.string.next_day_2));
    }


    private final void initPicker() {
        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context,null)
                .setLayoutRes(R.layout.layout_select_start_and_end_time_of_hour,  new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public final void customLayout(View v) {
                        tvTime = (TextView) (v.findViewById(R.id.tv_time));
                        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                pickerView.dismiss();
                            }
                        });
                        v.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                // An invalid range shows a toast and leaves the dialog open.
                                if (isValidTime()) {
                                    OnTimeSelectedListener currentListener = listener;
                                    if (currentListener != null) {
                                        currentListener.onTimeSelected(startHour, endHour, endDayType);
                                    }

                                    pickerView.dismiss();
                                }
                            }
                        });
                    }
                }).setOptionsSelectChangeListener(new com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int startHour, int endDayType, int endHour) {
                HourRangePicker.this.startHour = startHour;
                HourRangePicker.this.endDayType = endDayType;
                HourRangePicker.this.endHour = endHour;
                updateTimeText();
            }
        }).build();

        pickerView.show();
        pickerView.setNPicker(hourList, dayList, hourList);
        // Start and end hours are used directly as wheel indices, so they need to lie in 0 to 23.
        pickerView.setSelectOptions(startHour, getEndDayIndex(), endHour);
    }

    private final void updateTimeText() {
        tvTime.setText(context.getString(R.string.setting_time_description,this.startHour,ModelFlightListSettingTimeRange.getEndDayTypeStr(this.endDayType),this.endHour));
    }

    /**
     * Maps any non-zero day type to the next-day row.
     */
    private final int getEndDayIndex() {
        return endDayType == 0 ? 0 : 1;
    }

    private final boolean isValidTime() {
        // Only a same-day range can fail: 22 to 6 on the current day is rejected, 22 to 6 on the
        // next day passes, and equal hours pass.
        if (endDayType == 0 && startHour > endHour) {
            Toast.makeText(context, context.getString(R.string.not_valid_time), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    public final void setListener(OnTimeSelectedListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }

    public interface OnTimeSelectedListener {

        void onTimeSelected(int startHour, int endHour, int endDayType);
    }
}

/*
 * Builds and shows a dialog picker for year, month, day, hour and minute that starts at a given
 * instant and passes the chosen time to the caller's listener.
 */
package com.zenverio.goms.kmg.util

import android.content.Context
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder
import java.util.Calendar

/**
 * 节点时间的选择：年月日时分，从 timeMillis（0 为现在）开始，选中后交给 listener。
 */
class TimePickerHelper {
    companion object {
        fun showTimePicker(context: Context, timeMillis: Long, listener: OnTimeSelectListener) {
            val date = Calendar.getInstance()
            // Zero or a negative value keeps the calendar at the current time, so
            // showTimePicker(ctx, 0, l) opens on now.
            if (timeMillis > 0) {
                date.timeInMillis = timeMillis
            }
            val picker = TimePickerBuilder(context, listener)
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setDate(date)
                .isDialog(true)
                .build()
            DatePickerBuilder.Companion.applyDialogLayout(picker)
            picker.show()
        }
    }
}

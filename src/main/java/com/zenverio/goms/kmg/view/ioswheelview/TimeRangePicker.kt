package com.zenverio.goms.kmg.view.ioswheelview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.contrarywind.view.WheelView
import com.zenverio.goms.kmg.R
import java.text.ParseException
import java.util.Calendar
import java.util.Date

open class TimeRangePicker(pickerOptions: TimeRangePickerOptions) : com.b.a.f.a_2(pickerOptions.P), View.OnClickListener {

    private lateinit var startTimeWheel: TimeWheel
    private lateinit var endTimeWheel: TimeWheel
    private val defaultType = booleanArrayOf(true, true, true, false, false, false)
    private val timeRangePickerOptions: TimeRangePickerOptions = pickerOptions

    init {
        val startCal = Calendar.getInstance()
        // Calendar months are zero-based, so 0 is January. Hour, minute and second keep the
        // current values.
        startCal.set(2014, 0, 1)
        val endCal = Calendar.getInstance()
        // The upper bound is the same day one year ahead.
        endCal.set(endCal[Calendar.YEAR] + 1, endCal[Calendar.MONTH], endCal[Calendar.DAY_OF_MONTH])
        pickerOptions.u = startCal
        pickerOptions.v = endCal
        // b_4 must be assigned before initView, which reads it throughout.
        b_4 = pickerOptions
        pickerOptions.A = ""
        pickerOptions.B = b_4.P.getString(R.string.month_2)
        pickerOptions.C = b_4.P.getString(R.string.day)
        pickerOptions.D = b_4.P.getString(R.string.hour_2)
        pickerOptions.af = 1.2f
        initView(pickerOptions.P)
    }

    private fun initView(context: Context) {
        h()
        a()
        b()
        val contentView: View

        // Without b_4.e, the built-in layout is used with optional button texts. Otherwise b_4.M
        // is inflated and handed to b_4.e.a.
        if (b_4.e == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_time_range_picker, a)
            if (!b_4.R.isNullOrEmpty()) {
                val btnCancel = contentView.findViewById<Button>(R.id.btnCancel)
                btnCancel.text = b_4.R
            }
            if (!b_4.Q.isNullOrEmpty()) {
                val btnConfirm = contentView.findViewById<TextView>(R.id.btn_confirm)
                btnConfirm.text = b_4.Q
            }
        } else {
            contentView = LayoutInflater.from(context).inflate(b_4.M, a)
            b_4.e.a(contentView)
            contentView.findViewById<View>(R.id.wheelLayout)
        }
        initWheels(contentView)
    }

    private fun initWheels(timePickerView: View) {
        val startYear = timePickerView.findViewById<WheelView>(R.id.startYear)
        val startMonth = timePickerView.findViewById<WheelView>(R.id.startMonth)
        val startDay = timePickerView.findViewById<WheelView>(R.id.startDay)
        val startHour = timePickerView.findViewById<WheelView>(R.id.startHour)
        val startMin = timePickerView.findViewById<WheelView>(R.id.startMin)
        val startSecond = timePickerView.findViewById<WheelView>(R.id.startSecond)
        startTimeWheel = TimeWheel()
        startTimeWheel.setGravity(b_4.aa)
        startTimeWheel.setType(b_4.s)
        startTimeWheel.setWheelViews(startYear, startMonth, startDay, startHour, startMin, startSecond)

        val endYear = timePickerView.findViewById<WheelView>(R.id.endYear)
        val endMonth = timePickerView.findViewById<WheelView>(R.id.endMonth)
        val endDay = timePickerView.findViewById<WheelView>(R.id.endDay)
        val endHour = timePickerView.findViewById<WheelView>(R.id.endHour)
        val endMin = timePickerView.findViewById<WheelView>(R.id.endMin)
        val endSecond = timePickerView.findViewById<WheelView>(R.id.endSecond)
        endTimeWheel = TimeWheel()
        endTimeWheel.setGravity(b_4.aa)
        endTimeWheel.setType(b_4.s)
        endTimeWheel.setWheelViews(endYear, endMonth, endDay, endHour, endMin, endSecond)

        // With both bounds set, only their order is checked. The 1900 and 2100 limits are checked
        // only when a single bound is given.
        if (b_4.u != null && b_4.v != null) {
            if (b_4.u.timeInMillis > b_4.v.timeInMillis) {
                throw IllegalArgumentException("startDate can't be later than endDate")
            }
        } else if (b_4.u != null) {
            if (b_4.u.get(Calendar.YEAR) < 1900) {
                throw IllegalArgumentException("The startDate can not as early as 1900")
            }
        } else if (b_4.v != null && b_4.v.get(Calendar.YEAR) > 2100) {
            throw IllegalArgumentException("The endDate should not be later than 2100")
        }

        setWheelRanges()
        // A missing start or end time falls back to the current time.
        startTimeWheel.setSelectedTime(timeRangePickerOptions.startTime ?: Calendar.getInstance())
        endTimeWheel.setSelectedTime(timeRangePickerOptions.endTime ?: Calendar.getInstance())
        applyWheelOptions(startTimeWheel)
        applyWheelOptions(endTimeWheel)
    }

    private fun applyWheelOptions(wheel: TimeWheel) {
        wheel.setLabels(b_4.A, b_4.B, b_4.C, b_4.D, b_4.E, b_4.F)
        // b_4.ah is applied to the picker, not to the wheel, so the second call repeats the first.
        b(b_4.ah)
        wheel.setCyclic(b_4.y)
        wheel.setCenterLabel(b_4.ai)
    }

    private fun setWheelRanges() {
        startTimeWheel.setRange(b_4.u, b_4.v)
        endTimeWheel.setRange(b_4.u, b_4.v)
        checkSelectedDate()
    }

    // Moves the picker's date onto a bound when it is missing or outside the start/end range.
    private fun checkSelectedDate() {
        val targetDate: Calendar

        // t is kept only when it lies within u and v inclusive. Otherwise it snaps to u.
        if (b_4.u != null && b_4.v != null) {
            if (b_4.t != null) {
                val withinRange = b_4.t.timeInMillis >= b_4.u.timeInMillis &&
                        b_4.t.timeInMillis <= b_4.v.timeInMillis
                if (withinRange) return
            }
            targetDate = b_4.u
        } else if (b_4.u == null) {
            if (b_4.v == null) return else targetDate = b_4.v
        } else {
            targetDate = b_4.u
        }
        b_4.t = targetDate
    }

    open fun isValidRange(startTime: Date, endTime: Date): Boolean {
        // Equal start and end times count as a valid range.
        return endTime.time >= startTime.time
    }

    fun resetWheels() {
        startTimeWheel.setType(b_4.s)
        endTimeWheel.setType(b_4.s)
        startTimeWheel.refreshWheels()
        endTimeWheel.refreshWheels()
    }

    override fun onClick(view: View) {
    }

    fun onConfirm() {
        // Nothing happens unless the options are TimeRangePickerOptions with a listener set.
        if (b_4 is TimeRangePickerOptions) {
            val options = b_4 as TimeRangePickerOptions
            if (options.rangeListener != null) {
                try {
                    val dateFormat = com.b.a.f.e_2.a
                    val startTime = dateFormat.parse(startTimeWheel.getTime())
                    val endTime = dateFormat.parse(endTimeWheel.getTime())
                    if (isValidRange(startTime, endTime)) {
                        // The offset is 0 unless a subclass overrides getDefaultOffset. f() runs
                        // only after the listener has been called.
                        options.rangeListener?.onRangeSelected(startTime, endTime, getDefaultOffset())
                        f()
                    } else {
                        // On an invalid range, f() is skipped and only the toast appears.
                        Toast.makeText(b_4.P, b_4.P.getString(R.string.invalid_time), Toast.LENGTH_LONG).show()
                    }
                } catch (e: ParseException) {
                    // A parse failure is only logged. The listener is not called.
                    e.printStackTrace()
                }
            }
        }
    }

    open fun getDefaultOffset(): Int {
        return 0
    }
}

/*
 * Dialog with two sets of wheels that picks a start and an end date-time, built on the pickerview
 * library's BasePickerView. The constructor fixes the selectable range from a fixed start date to
 * one year after today and sets the labels. It then inflates the layout and builds two TimeWheel
 * objects. Next it checks the bounds, applies the ranges to both wheels and selects the initial
 * times from the options, or the current time when none are set. onConfirm parses both wheels'
 * text with WheelTime.dateFormat and checks the pair through isValidRange. A valid pair is passed
 * to rangeListener with getDefaultOffset, then the dialog is dismissed; an invalid pair shows a
 * toast. Subclasses can override both hooks.
 */
package com.zenverio.goms.kmg.view.ioswheelview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.bigkoo.pickerview.view.BasePickerView
import com.bigkoo.pickerview.view.WheelTime
import com.contrarywind.view.WheelView
import com.zenverio.goms.kmg.R
import java.text.ParseException
import java.util.Calendar
import java.util.Date

open class TimeRangePicker(pickerOptions: TimeRangePickerOptions) : BasePickerView(pickerOptions.context), View.OnClickListener {

    private lateinit var startTimeWheel: TimeWheel
    private lateinit var endTimeWheel: TimeWheel
    private val defaultType = booleanArrayOf(true, true, true, false, false, false)
    private val timeRangePickerOptions: TimeRangePickerOptions = pickerOptions

    init {
        val startCal = Calendar.getInstance()
        // Calendar months are zero-based, so 0 is January; only the date fields are set, so the
        // time of day stays the current one.
        startCal.set(2014, 0, 1)
        val endCal = Calendar.getInstance()
        // The end bound is the same month and day one year ahead of the current date.
        endCal.set(endCal[Calendar.YEAR] + 1, endCal[Calendar.MONTH], endCal[Calendar.DAY_OF_MONTH])
        pickerOptions.startDate = startCal
        pickerOptions.endDate = endCal
        // mPickerOptions must be assigned before initView, which reads it throughout.
        mPickerOptions = pickerOptions
        // An empty year label leaves the year wheel without a suffix.
        pickerOptions.label_year = ""
        pickerOptions.label_month = mPickerOptions.context.getString(R.string.month_2)
        pickerOptions.label_day = mPickerOptions.context.getString(R.string.day)
        pickerOptions.label_hours = mPickerOptions.context.getString(R.string.hour_2)
        pickerOptions.lineSpacingMultiplier = 1.2f
        initView(pickerOptions.context)
    }

    private fun initView(context: Context) {
        setDialogOutSideCancelable()
        initViews()
        initAnim()
        val contentView: View

        // Without customListener, the built-in layout is used with optional button texts. Otherwise
        // layoutRes is inflated and handed to customListener.customLayout.
        if (mPickerOptions.customListener == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_time_range_picker, contentContainer)
            if (!mPickerOptions.textContentCancel.isNullOrEmpty()) {
                // The !! throws if a non-null cancel text is used with a layout lacking btnCancel.
                val btnCancel = contentView.findViewById<Button>(R.id.btnCancel)!!
                btnCancel.text = mPickerOptions.textContentCancel
            }
            if (!mPickerOptions.textContentConfirm.isNullOrEmpty()) {
                val btnConfirm = contentView.findViewById<TextView>(R.id.btn_confirm)!!
                btnConfirm.text = mPickerOptions.textContentConfirm
            }
        } else {
            contentView = LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer)
            mPickerOptions.customListener.customLayout(contentView)
            contentView.findViewById<View>(R.id.wheelLayout)
        }
        // The wheels are built from whichever view was inflated, so a custom layoutRes must
        // contain the same wheel ids.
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
        startTimeWheel.setTextSize(mPickerOptions.textSizeContent)
        startTimeWheel.setType(mPickerOptions.type)
        startTimeWheel.setWheelViews(startYear, startMonth, startDay, startHour, startMin, startSecond)

        val endYear = timePickerView.findViewById<WheelView>(R.id.endYear)
        val endMonth = timePickerView.findViewById<WheelView>(R.id.endMonth)
        val endDay = timePickerView.findViewById<WheelView>(R.id.endDay)
        val endHour = timePickerView.findViewById<WheelView>(R.id.endHour)
        val endMin = timePickerView.findViewById<WheelView>(R.id.endMin)
        val endSecond = timePickerView.findViewById<WheelView>(R.id.endSecond)
        endTimeWheel = TimeWheel()
        endTimeWheel.setTextSize(mPickerOptions.textSizeContent)
        endTimeWheel.setType(mPickerOptions.type)
        endTimeWheel.setWheelViews(endYear, endMonth, endDay, endHour, endMin, endSecond)

        // Only one branch applies, and the constructor always sets both bounds, so here only their
        // order is checked, not the 1900 and 2100 limits.
        if (mPickerOptions.startDate != null && mPickerOptions.endDate != null) {
            if (mPickerOptions.startDate.timeInMillis > mPickerOptions.endDate.timeInMillis) {
                throw IllegalArgumentException("startDate can't be later than endDate")
            }
        } else if (mPickerOptions.startDate != null) {
            if (mPickerOptions.startDate.get(Calendar.YEAR) < 1900) {
                throw IllegalArgumentException("The startDate can not as early as 1900")
            }
        } else if (mPickerOptions.endDate != null && mPickerOptions.endDate.get(Calendar.YEAR) > 2100) {
            throw IllegalArgumentException("The endDate should not be later than 2100")
        }

        // Order: ranges are applied and mPickerOptions.date is normalised before the selected
        // times are set.
        setWheelRanges()
        // A null startTime or endTime in the options selects the current time on that wheel.
        startTimeWheel.setSelectedTime(timeRangePickerOptions.startTime ?: Calendar.getInstance())
        endTimeWheel.setSelectedTime(timeRangePickerOptions.endTime ?: Calendar.getInstance())
        applyWheelOptions(startTimeWheel)
        applyWheelOptions(endTimeWheel)
    }

    private fun applyWheelOptions(wheel: TimeWheel) {
        wheel.setLabels(mPickerOptions.label_year, mPickerOptions.label_month, mPickerOptions.label_day, mPickerOptions.label_hours, mPickerOptions.label_minutes, mPickerOptions.label_seconds)
        // cancelable is applied to the picker, not to the wheel, so the second call repeats the first.
        setOutSideCancelable(mPickerOptions.cancelable)
        wheel.setCyclic(mPickerOptions.cyclic)
        wheel.setCenterLabel(mPickerOptions.isCenterLabel)
    }

    private fun setWheelRanges() {
        startTimeWheel.setRange(mPickerOptions.startDate, mPickerOptions.endDate)
        endTimeWheel.setRange(mPickerOptions.startDate, mPickerOptions.endDate)
        checkSelectedDate()
    }

    // Moves the picker's date onto a bound when it is missing or outside the start/end range.
    private fun checkSelectedDate() {
        val targetDate: Calendar

        if (mPickerOptions.startDate != null && mPickerOptions.endDate != null) {
            if (mPickerOptions.date != null) {
                // Both ends are inclusive, so a date equal to a bound counts as in range.
                val withinRange = mPickerOptions.date.timeInMillis >= mPickerOptions.startDate.timeInMillis &&
                        mPickerOptions.date.timeInMillis <= mPickerOptions.endDate.timeInMillis
                if (withinRange) return
            }
            // An out-of-range or missing date always moves to startDate, even when it lies past
            // endDate.
            targetDate = mPickerOptions.startDate
        } else if (mPickerOptions.startDate == null) {
            if (mPickerOptions.endDate == null) return else targetDate = mPickerOptions.endDate
        } else {
            targetDate = mPickerOptions.startDate
        }
        // The bound's Calendar instance itself is assigned, so later changes to one are visible
        // through the other.
        mPickerOptions.date = targetDate
    }

    open fun isValidRange(startTime: Date, endTime: Date): Boolean {
        // Equal start and end times count as a valid range.
        return endTime.time >= startTime.time
    }

    /**
     * Re-applies mPickerOptions.type to both wheels and redraws them, for when the options change
     * after construction.
     */
    fun resetWheels() {
        startTimeWheel.setType(mPickerOptions.type)
        endTimeWheel.setType(mPickerOptions.type)
        startTimeWheel.refreshWheels()
        endTimeWheel.refreshWheels()
    }

    override fun onClick(view: View) {
    }

    fun onConfirm() {
        if (mPickerOptions is TimeRangePickerOptions) {
            val options = mPickerOptions as TimeRangePickerOptions
            if (options.rangeListener != null) {
                try {
                    // A ParseException from either wheel's text is only printed, so the dialog
                    // stays open and no toast appears.
                    val dateFormat = WheelTime.dateFormat
                    val startTime = dateFormat.parse(startTimeWheel.getTime())
                    val endTime = dateFormat.parse(endTimeWheel.getTime())
                    if (isValidRange(startTime, endTime)) {
                        // The offset is 0 unless a subclass overrides getDefaultOffset. dismiss() runs
                        // only after the listener has been called.
                        options.rangeListener?.onRangeSelected(startTime, endTime, getDefaultOffset())
                        dismiss()
                    } else {
                        // On an invalid range, dismiss() is skipped and only the toast appears.
                        Toast.makeText(mPickerOptions.context, mPickerOptions.context.getString(R.string.invalid_time), Toast.LENGTH_LONG).show()
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Hook for subclasses; the value is passed as the third argument of onRangeSelected.
     */
    open fun getDefaultOffset(): Int {
        return 0
    }
}

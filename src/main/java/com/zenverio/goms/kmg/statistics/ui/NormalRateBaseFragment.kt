/*
 * Base screen fragment that holds a selected time range and lets subclasses load statistics for
 * it. `setDateType` or the range picker set `startTime` and `endTime`. `updateResults` pushes the
 * range to a hosting `NormalRateActivity`. Subclasses override `loadData`, `needsRefresh` and
 * `refreshBinder`, which the picker callback, `refreshSelection` and `onResume` call.
 */
package com.zenverio.goms.kmg.statistics.ui

import io.reactivex.disposables.CompositeDisposable
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.zenverio.goms.appfmk.util.DateUtil
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.common.fragment.DAFragmentBase
import com.zenverio.goms.kmg.statistics.helper.DateRangeUtil
import com.zenverio.goms.kmg.util.AppUtil
import com.zenverio.goms.kmg.view.picker.DateRangeListener
import com.zenverio.goms.kmg.view.picker.RangeSelectPicker
import com.zenverio.goms.kmg.view.ioswheelview.TimeRangeSwitchPickerBuilder
import java.util.Calendar
import java.util.Date

open class NormalRateBaseFragment : DAFragmentBase() {

    /**
     * Held in seconds; `showRangePicker` multiplies by 1000 to get Calendar milliseconds.
     */
    var startTime = 0L
    var endTime = 0L
    var rangeType = 0
    private var picker: RangeSelectPicker? = null

    val disposables = CompositeDisposable()

    private var btnLeft: Button? = null
    private var btnMiddle: Button? = null
    private var btnRight: Button? = null


    fun getDateType() = rangeType

    /**
     * A null type is treated as 0 both for `rangeType` and for the current-period bounds.
     */
    fun setDateType(type: Int?) {
        rangeType = type ?: 0
        startTime = DateRangeUtil.instance.currentPeriodStart(type ?: 0)
        endTime = DateRangeUtil.instance.currentPeriodEnd(type ?: 0)
    }

    open fun loadData(type: Int) {}

    open fun needsRefresh() = false

    open fun refreshBinder() {}

    fun showRangePicker(dateType: Int) {
        val startCalendar = Calendar.getInstance()
        val endCalendar = Calendar.getInstance()
        val pattern = AppUtil.getDatePattern(tag)
        // The stored seconds become milliseconds and are passed through the tag's date pattern
        // before seeding the picker's initial start and end.
        startCalendar.timeInMillis = DateUtil.roundTripMillis(pattern, startTime * 1000)
        endCalendar.timeInMillis = DateUtil.roundTripMillis(AppUtil.getDatePattern(tag), endTime * 1000)
        // The chosen type determines the picker's columns: the third column shows unless
        // `rangeType` is 2, and the fourth only when it is 0.
        picker = (TimeRangeSwitchPickerBuilder(activity!!, object : DateRangeListener {
            override fun onRangeSelected(sDate: Date, eDate: Date, type: Int) {
                rangeType = type
                val startMillis = sDate.time
                val endMillis = eDate.time

                // By default the range is valid when the start instant is not after the end
                // instant, so equal instants pass.
                var isValid = sDate.time <= eDate.time
                if (rangeType == 2) {
                    // 按月选择时只比较年份和月份
                    val sCal = Calendar.getInstance()
                    sCal.timeInMillis = startMillis
                    val eCal = Calendar.getInstance()
                    eCal.timeInMillis = endMillis

                    // Rejects only a later start year, or the same year with a later start month.
                    // For example, month 5 to month 3 of one year fails. Two days of one month
                    // given in reverse order pass.
                    isValid = !(sCal.get(Calendar.YEAR) >= eCal.get(Calendar.YEAR) && (sCal.get(Calendar.YEAR) != eCal.get(Calendar.YEAR) || sCal.get(Calendar.MONTH) > eCal.get(Calendar.MONTH)))
                }

                if (isValid) {
                    // The caller's `dateType` and the picker's chosen `type` are both handed to
                    // `DateRangeUtil` to snap the bounds to whole periods.
                    startTime = DateRangeUtil.instance.periodStartOf(dateType, startMillis, type)
                    endTime = DateRangeUtil.instance.periodEndOf(dateType, endMillis, type)
                    // The binder is refreshed and the activity is updated before `loadData`, so
                    // the new range shows first.
                    refreshBinder()
                    updateResults()
                    loadData(1)
                } else {
                    Toast.makeText(context, getString(R.string.invalid_time), Toast.LENGTH_SHORT).show()
                }
            }
        })
                .setCustomLayout(R.layout.layout_time_range_switch_time_picker, object : com.bigkoo.pickerview.listener.CustomListener {
                    override fun customLayout(view: View) {
                        btnLeft = view.findViewById(R.id.btnLeft)
                        btnMiddle = view.findViewById(R.id.btnMiddle)
                        btnRight = view.findViewById(R.id.btnRight)
                        btnLeft!!.text = context?.getString(R.string.by_hour)
                        btnMiddle!!.text = context?.getString(R.string.by_day)
                        btnRight!!.text = context?.getString(R.string.by_month)

                        view.findViewById<View>(R.id.btnCancel)!!.setOnClickListener { picker?.dismiss() }
                        view.findViewById<View>(R.id.btnConfirm)!!.setOnClickListener { picker?.confirmSelection() }
                        // `customLayout` can run while `picker` is still null. In that case
                        // `bindPickerViews` returns early, and the call after `show()` completes
                        // the binding.
                        bindPickerViews()
                    }
                })
                .setPickerTextSize(14)
                .setTypeVisibility(booleanArrayOf(true, true, rangeType != 2, rangeType == 0, false, false))
                .setStartDate(startCalendar)
                .setEndDate(endCalendar)
                .setCenterLabel(true) as TimeRangeSwitchPickerBuilder)
                .build()

        picker!!.show()
        bindPickerViews()
    }

    /**
     * False when the host is not a `NormalRateActivity`.
     */
    val isActiveFragment get() = (activity as? NormalRateActivity)?.isCurrentFragment(this) == true

    /**
     * `updateResults` runs even when no reload is needed.
     */
    fun refreshSelection() {
        if (needsRefresh()) {
            loadData(1)
        }
        updateResults()
    }

    fun updateResults() {
        (activity as? NormalRateActivity)?.showTimeRange(startTime, endTime, rangeType)
    }

    override fun onResume() {
        super.onResume()
        // Only the fragment the activity reports as current reloads when resumed.
        if (isActiveFragment && needsRefresh()) {
            loadData(1)
        }
    }

    // 选择器和切换按钮都就绪后再把按钮交给选择器
    private fun bindPickerViews() {
        val p = picker ?: return
        val r = btnRight ?: return
        val m = btnMiddle ?: return
        val l = btnLeft ?: return
        // The right, middle and left buttons go into the second through fourth slots; the other
        // slots stay null.
        p.bindViews(null, r, m, l, null, null)
    }
}

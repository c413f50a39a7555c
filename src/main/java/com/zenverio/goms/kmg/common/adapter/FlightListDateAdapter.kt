/*
 * Shows the date for a flight-list setting row that offers date buttons. onItemClick marks only
 * the tapped button as selected and opens ActivityCalendar when that button is the custom one. It
 * then asks for the row to be rebound, so bindSingleHolder finds the selected button and passes
 * its timeType to resolveDateValue, which turns it into a yyyy/MM/dd string. The string is stored
 * on the model's customValue as well as shown.
 */
package com.zenverio.goms.kmg.common.adapter

import android.app.Activity
import android.content.Context
import com.zenverio.goms.appfmk.util.DateUtil
import com.zenverio.goms.kmg.activity.ActivityCalendar
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingSingle
import com.zenverio.goms.kmg.util.FlightListSettings
import java.util.Calendar

/*------
 * 时间/日期 - 设置
------*/
class FlightListDateAdapter : SingleSettingAdapter() {


    private fun formatDate(millis: Long): String {
        return DateUtil.format("yyyy/MM/dd", millis)
    }

    /**
     * Today uses the current clock. Yesterday and tomorrow move a DateUtil.getShanghaiCalendar()
     * instance by one day, so month and year boundaries roll over. Any other type, including null
     * when no button is selected, shows the stored dateTime; 0 there means unset and falls back to
     * now.
     */
    private fun resolveDateValue(context: Context, singleSetting: ModelFlightListSettingSingle, timeType: Int?): String {

        val millis: Long
        if (timeType == FlightListSettings.TIME_TODAY) {
            millis = System.currentTimeMillis()
        } else if (timeType == FlightListSettings.TIME_YESTERDAY) {
            val calendar: Calendar = DateUtil.getShanghaiCalendar()
            calendar.add(Calendar.DATE, -1)
            millis = calendar.timeInMillis
        } else if (timeType == FlightListSettings.TIME_TOMORROW) {
            val calendar: Calendar = DateUtil.getShanghaiCalendar()
            calendar.add(Calendar.DATE, 1)
            millis = calendar.timeInMillis
        } else {
            millis = if (singleSetting.dateTime != 0L) singleSetting.dateTime else System.currentTimeMillis()
        }
        return formatDate(millis)
    }


    /**
     * 点击事件
     */
    override fun onItemClick(context: Context, position: Int) {
        super.onItemClick(context, position)
        // 选中效果
        for (i in itemList.indices) {
            (itemList[i] as ModelFlightListSettingBtnItem).isSelected = i == position
        }
        // 自定义日期时打开日历选择
        val settingValue = itemList[position] as ModelFlightListSettingBtnItem
        // The picked date comes back to the activity with singleSetting.type as the request code.
        if (settingValue.timeType == FlightListSettings.TIME_CUSTOM) {
            // Opens the calendar at the stored date, or at today when dateTime is 0.
            val millis = if (singleSetting.dateTime != 0L) singleSetting.dateTime else System.currentTimeMillis()
            val calendar = DateUtil.getShanghaiCalendar()
            calendar.timeInMillis = millis
            val year = calendar.get(Calendar.YEAR)
            // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for
            // December.
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DATE)
            (context as Activity).startActivityForResult(ActivityCalendar.newIntent(context, year, month, day), singleSetting.type)
        }
        // Rebinding this row reruns bindSingleHolder, which rereads the selected button and recomputes
        // the shown value.
        getAdapter().notifyItemChanged(singleSetting.position)
    }

    override fun bindSingleHolder(holder: SingleSettingAdapter.SingleViewHolder, item: ModelFlightListSettingSingle) {
        val context = holder.itemView.context
        super.bindSingleHolder(holder, item)
        // 更新值
        var checkedTimeType: Int? = null
        // Only the first selected button counts. If none is selected, checkedTimeType stays null
        // and resolveDateValue shows the stored date.
        for (entry in itemList) {
            val settingValue = entry as ModelFlightListSettingBtnItem
            if (settingValue.isSelected) {
                checkedTimeType = settingValue.timeType
                break
            }
        }
        item.customValue = resolveDateValue(context, item, checkedTimeType)
        holder.customValueView.text = item.customValue
    }


}

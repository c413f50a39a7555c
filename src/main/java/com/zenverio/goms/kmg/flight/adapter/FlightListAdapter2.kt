/*
 * Binds flight search results to list rows for a multitype RecyclerView adapter, filling in flight
 * and aircraft numbers, cities, the stand with a bridge or no-bridge icon, a colored status, and
 * departure and arrival times. Each time field falls back from actual to estimated to scheduled,
 * and ViewHelper marks whether the shown time is actual or not. Item timestamps are in seconds and
 * are multiplied by 1000 before being formatted as HHmm. Both stand icons are sized once in the
 * constructor and shared by every row. A tap opens the flight details screen, and a long press
 * opens the attention menu, which can send a local refresh broadcast.
 */
package com.zenverio.goms.kmg.flight.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.f.typeface.TypefaceApplier
import com.zenverio.android.util.DateUtils
import com.zenverio.android.util.ScreenUtils
import com.zenverio.goms.appfmk.util.DateUtil
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.activity.ActivityFlightDetails
import com.zenverio.goms.kmg.flight.data.Result
import com.zenverio.goms.kmg.util.FlightAttentionHelper
import com.zenverio.goms.kmg.util.GeneralUtils
import com.zenverio.goms.kmg.util.GeneralUtils.getStatusColor
import com.zenverio.goms.kmg.util.GeneralUtils.getValueOrNoData
import com.zenverio.goms.kmg.util.ViewHelper
import me.drakeet.multitype.ItemViewBinder

/**
 * 航班查询
 */
class FlightListAdapter2(private val context: Context) : ItemViewBinder<Result, FlightListAdapter2.FlightViewHolder>() {

    /**
     * These two drawables are shared by every bound row; their bounds are set once in init because
     * setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws with the bounds the
     * drawable already has.
     */
    private val bridgeIcon: Drawable
    private val noBridgeIcon: Drawable

    // 机位图标
    init {
        // 10 dp is converted to pixels so both icons are the same square size on any screen
        // density.
        val size = ScreenUtils.dpToPx(context, 10)
        // 有登机桥
        bridgeIcon = context.resources.getDrawable(R.drawable.ic_brige).apply {
            setBounds(0, 0, size, size)
        }
        // 无登机桥
        noBridgeIcon = context.resources.getDrawable(R.drawable.ic_nobrige).apply {
            setBounds(0, 0, size, size)
        }
    }

    /**
     * Turns the day count between two timestamps, which onBindViewHolder passes in milliseconds,
     * into a suffix: a positive count gets a plus sign, so 1 becomes "+1"; a negative count keeps
     * its own minus, so -2 becomes "-2"; and zero gives an empty string, so nothing is shown.
     */
    private fun formatTimeDiff(t1: Long, t2: Long): String {
        var diff = ""
        val days = DateUtils.daysBetween(t1, t2).toInt()
        if (days > 0) {
            diff = "+$days"
        } else if (days < 0) {
            diff = days.toString()
        }
        return diff
    }

    // 发送刷新广播
    private fun sendRefreshBroadcast() {
        val intent = Intent()
        // A receiver must register for exactly this action string, and LocalBroadcastManager
        // delivers it only inside the app process.
        intent.action = "action_refresh_refresh_attention_list"
        LocalBroadcastManager
            .getInstance(context)
            .sendBroadcast(intent)
    }

    // 设置机位图标
    private fun setParkingIcon(standTv: TextView, item: Result) {
        // Only a value of 1 selects the bridge icon; any other value, 0 included, gets the
        // no-bridge icon.
        val icon = if (item.is_bridge() == 1) bridgeIcon else noBridgeIcon
        standTv.setCompoundDrawables(icon, null, null, null)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FlightViewHolder {
        // attachToRoot is false so the RecyclerView attaches the row itself while the parent's
        // layout params still apply.
        val itemView = inflater.inflate(R.layout.item_search_flight_list, parent, false)
        return FlightViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: FlightViewHolder, item: Result) {
        val context = context
        // Format resource that receives the flight number and the aircraft number as its two
        // arguments.
        val add_line = context.getString(R.string.change_line)

        // 航班号/尾号
        val flight = getValueOrNoData(item.fnum)
        val aircraft = getValueOrNoData(item.aircraft_num)
        holder?.flightView?.text = String.format(add_line, flight, aircraft)

        // 出发城市
        val depCity = getValueOrNoData(item.dep_city_name)
        holder?.depCityView?.text = depCity

        // 到达城市
        val arrCity = getValueOrNoData(item.arr_city_name)
        holder?.arrCityView?.text = arrCity

        // 出港还是进港
        val inOrOut = "in" == item.in_or_out

        // 停机位为进位就是dst_parking，如果是出港就是org_parking
        if (inOrOut) {
            // Arriving rows show the destination stand and departing rows the origin stand; an
            // empty stand shows the no-data text and clears the icon, since a recycled view may
            // still carry an icon from an earlier row.
            if (!GeneralUtils.isEmptyString(item.dst_parking)) {
                holder?.standView?.text = item.dst_parking
                // 1 表示有登机桥
                setParkingIcon(holder?.standView!!, item)
            } else {
                holder?.standView?.text = context.getString(R.string.no_data_2)
                holder?.standView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        } else {
            if (!GeneralUtils.isEmptyString(item.org_parking)) {
                holder?.standView?.text = item.org_parking
                // 1 表示有登机桥
                setParkingIcon(holder?.standView!!, item)
            } else {
                holder?.standView?.text = context.getString(R.string.no_data_2)
                holder?.standView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
        // The color is chosen from the status code, a flag set when pstatus equals 1, and the
        // arrival or departure direction.
        val color = getStatusColor(item.flight_status_code, item.pstatus == 1, inOrOut)
        holder?.statusView?.setTextColor(color)
        holder?.statusView?.text = getValueOrNoData(item.flight_status)

        // 为了获取ArrTime,声明查询的时间
        var arrTime = 0L
        // Becomes true only on the actual-arrival branch, and the day offset is shown only when it
        // is true.
        var hasActualArrTime = false
        // 出港
        if (0L != item.actual_deptime) {// 先看实际起飞时间
            // A value of 0 means the time is absent; seconds are multiplied by 1000 for
            // DateUtil.format.
            holder?.depTimeView?.text = DateUtil.format("HHmm", item.actual_deptime * 1000)
            ViewHelper.setActualTimeMarker(holder?.depTimeView!!, context)
        } else {// 没有实际起飞时间，再看预计起飞时间

            if (0L != item.estimated_deptime) {
                holder?.depTimeView?.text = DateUtil.format("HHmm", item.estimated_deptime * 1000)
                ViewHelper.setEstimateTimeMarker(holder?.depTimeView!!, context)
            } else {// 没有预计起飞时间，再看计划起飞时间

                // A scheduled time shown here still gets the estimate marker, so the marker only
                // separates actual times from all others.
                if (0L == item.scheduled_deptime) {
                    holder?.depTimeView?.text = context.getString(R.string.time_no_data)
                    // Clears any marker left on a recycled view when no departure time exists.
                    holder?.depTimeView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                } else {
                    holder?.depTimeView?.text = DateUtil.format("HHmm", item.scheduled_deptime * 1000)
                    ViewHelper.setEstimateTimeMarker(holder?.depTimeView!!, context)
                }
            }
        }

        // 进港
        if (0L != item.actual_arrtime) {// 先看实际到达时间
            arrTime = item.actual_arrtime * 1000
            holder?.arrTimeView?.text = DateUtil.format("HHmm", arrTime)
            ViewHelper.setActualTimeMarker(holder?.arrTimeView!!, context)
            hasActualArrTime = true
        } else {// 没有实际到达时间，再看预计到达时间

            // Only when both estimated and scheduled arrival are 0 is the no-data text shown;
            // otherwise the estimated time wins over the scheduled one, and both get the estimate
            // marker.
            if (0L == item.estimated_arrtime && 0L == item.scheduled_arrtime) {
                holder?.arrTimeView?.text = context.getString(R.string.time_no_data)
                holder?.arrTimeView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else {
                // 有预计到达时间用预计到达时间，否则用计划到达时间
                val arrTimeSeconds = if (0L != item.estimated_arrtime) item.estimated_arrtime else item.scheduled_arrtime
                arrTime = arrTimeSeconds * 1000
                holder?.arrTimeView?.text = DateUtil.format("HHmm", arrTime)
                ViewHelper.setEstimateTimeMarker(holder?.arrTimeView!!, context)
            }
        }

        // 没有实际到达时间或计划起飞时间时不显示跨天天数
        if (!hasActualArrTime || item.scheduled_deptime == 0L) {
            // Cleared explicitly so a recycled row does not keep an earlier row's day offset.
            holder?.arrPlusView?.setText("")
        } else {
            // 显示实际到达与计划起飞相差的天数
            holder?.arrPlusView?.setText(formatTimeDiff(item.scheduled_deptime * 1000, arrTime))
        }

        // The lambda captures the item bound in this call; rebinding the holder replaces the
        // listener.
        holder?.itemView?.setOnClickListener {
            val intent = ActivityFlightDetails.newIntent(context, item.getFid())
            context.startActivity(intent)
        }
        holder?.itemView?.setOnLongClickListener {
            // The context given to the constructor must be an Activity for this cast to succeed.
            val attentionHelper = FlightAttentionHelper(context as Activity)
            // 显示长按菜单
            attentionHelper.showAttentionMenu(item, object : FlightAttentionHelper.AttentionCallback {
                override fun onChanged() {
                    // 通知关注页刷新数据
                    if (item.isNewAttention) {
                        sendRefreshBroadcast()
                    }
                }
            })
            // Returning true consumes the long press, so a click is not fired as well.
            true
        }
    }

    /**
     * Looks up the eight text views once per inflated row so binding avoids repeated findViewById
     * calls; the !! makes a missing id fail when the row is created rather than when it is bound.
     */
    class FlightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val standView: TextView
        val depCityView: TextView
        val arrCityView: TextView
        val depTimeView: TextView
        val arrTimeView: TextView
        val flightView: TextView
        val arrPlusView: TextView
        val statusView: TextView

        init {
            // The typeface is applied once per row view, before the lookups, rather than on every
            // bind.
            TypefaceApplier.applyDefault(itemView)
            flightView = itemView.findViewById(R.id.tvFlight)!!
            depCityView = itemView.findViewById(R.id.tvFlightDepCity)!!
            arrCityView = itemView.findViewById(R.id.tvFlightArrCity)!!
            depTimeView = itemView.findViewById(R.id.tvFlightDepTime)!!
            arrTimeView = itemView.findViewById(R.id.tvFlightArrTime)!!
            arrPlusView = itemView.findViewById(R.id.tvArrFlightTimePlus)!!
            standView = itemView.findViewById(R.id.tvFlightStand)!!
            statusView = itemView.findViewById(R.id.tvFlightStatus)!!
        }
    }
}

/*
 * Binds Task items for a MultiType list, so each row shows the assignment time, a minutes value
 * coloured by its sign and the task type. When the task has flight data, the row also shows the
 * flight number, times, route, stand, carousel and a three-state flight badge. onCreateViewHolder
 * inflates the row and TaskViewHolder looks up its views once; onBindViewHolder fills them from
 * taskBO and taskFlightBO and stops early when either is null. Row taps and the receive button go
 * out through TaskActionListener, while the notice view opens ActivityTaskNoticeList directly. The
 * row root is a RadarLayout whose animation is started or stopped on every bind.
 */
package com.zenverio.goms.task

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.android.base.ZenverioApplication
import com.zenverio.goms.appfmk.util.DateUtil
import com.zenverio.goms.task.cache.AircraftNumberFormatter
import com.zenverio.goms.task.model.Task
import com.zenverio.goms.task.model.TaskBO
import com.zenverio.goms.task.model.TaskFlightBO
import com.zenverio.goms.task.view.RadarLayout
import me.drakeet.multitype.ItemViewBinder
import com.zenverio.goms.task.TaskExtensionsKt.*

/**
 * Task List Adapter
 */
class TaskListAdapter(private val activity: Activity, val listener: TaskActionListener?) : ItemViewBinder<Task, TaskListAdapter.TaskViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TaskViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the root take its layout params.
        val view = inflater.inflate(R.layout.task_item_task_list, parent, false)
        return TaskViewHolder(view)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, task: Task) {
        val taskBO: TaskBO? = task.taskBO
        val taskFlightBO: TaskFlightBO? = task.taskFlightBO
        // Without taskBO nothing can be shown, so the bind returns before touching any view.
        if (taskBO == null) {
            return
        }
        // assignTime is scaled by 1000 while _lut is passed unscaled, so the two are on different
        // units; e.g. an assignTime of 60 is passed as 60000, and a zero assignTime falls back to
        // _lut.
        holder.date.text = DateUtil.formatDate("yyyy-MM-dd  HH:mm", if (taskBO.assignTime == 0L)
            taskBO._lut
        else
            taskBO.assignTime * 1000)
        holder.time.text = "${minutesToDeparture(task)}min"
        // Zero or more uses the teal colour, and any negative value uses red, so "-5min" is shown
        // in red.
        if (minutesToDeparture(task) >= 0L) {
            holder.timeLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.task_bg_47CCC4))
            holder.taskType.setTextColor(ContextCompat.getColor(activity, R.color.task_bg_47CCC4))
        } else {
            holder.timeLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.task_red_e75951))
            holder.taskType.setTextColor(ContextCompat.getColor(activity, R.color.task_red_e75951))
        }
        holder.taskType.text = task.taskTypeText

        // Route text is cleared up front because a recycled holder would otherwise keep the
        // previous row's airports, both here and when the path below has fewer than two entries.
        holder.departure.text = ""
        holder.destination.text = ""
        // Without flight data, every flight view, the badge, the radar animation and all three
        // click listeners are reset, so a recycled row carries no stale flight or clickable
        // actions.
        if (taskFlightBO == null) {
            holder.vip.visibility = View.GONE
            holder.aircraftNumber.text = ""
            holder.takeOff.text = ""
            holder.takeOffType.text = ""
            holder.arrive.text = ""
            holder.arriveType.text = ""
            holder.flightIcon.setImageDrawable(null)
            holder.aircraftPosition.text = ""
            holder.turntable.text = ""
            holder.tvType.text = ""
            holder.tvType.background = null
            (holder.itemView as RadarLayout).stop()
            holder.task.visibility = View.GONE
            holder.task.setOnClickListener(null)
            holder.layoutItem.setOnClickListener(null)
            holder.notice.setOnClickListener(null)
            return
        }
        // Only an isVIP() value of exactly 1 shows the badge; any other value hides it.
        holder.vip.visibility = if (taskFlightBO.isVIP() == 1) View.VISIBLE else View.GONE
        holder.aircraftNumber.text = taskFlightBO.fnum + "/" + AircraftNumberFormatter.format(taskFlightBO.anum)
        holder.takeOff.text = getDepartureTimeText(taskFlightBO)
        holder.takeOffType.text = getDepartureStatusText(taskFlightBO)
        holder.arrive.text = getArrivalTimeText(taskFlightBO)
        holder.arriveType.text = getArrivalStatusText(taskFlightBO)
        if (!taskFlightBO.flightPath.isEmpty()) {
            val path = taskFlightBO.flightPath
            // The first two path entries are used as departure and destination; a one-entry path
            // leaves both blank.
            if (path != null && path.size > 1) {
                holder.departure.text = path[0]
                holder.destination.text = path[1]
            }
        }
        var icon: Int

        val atd = taskFlightBO.atd
        val ata = taskFlightBO.ata

        // No actual departure or arrival yet: planned; departed but not arrived: take-off; otherwise arrived
        if ((atd == null || atd == 0L) && (ata == null || ata == 0L)) {
            holder.tvType.text = "计划"
            holder.tvType.background = ContextCompat.getDrawable(activity, R.drawable.task_shape_task_flight_type_1)
            icon = R.drawable.task_icon_task_flight_1
        } else if (atd != null && atd > 0L && (ata == null || ata == 0L)) {
            holder.tvType.text = "起飞"
            holder.tvType.background = ContextCompat.getDrawable(activity, R.drawable.task_shape_task_flight_type_2)
            icon = R.drawable.task_icon_task_flight_2
        } else {
            // Also reached when an arrival time exists but no departure time was recorded, because
            // the second branch needs atd > 0.
            holder.tvType.text = "到达"
            holder.tvType.background = ContextCompat.getDrawable(activity, R.drawable.task_shape_task_flight_type_3)
            icon = R.drawable.task_icon_task_flight_3
        }
        // icon is assigned in every branch above, so it is always set before this line.
        holder.flightIcon.setImageDrawable(ContextCompat.getDrawable(activity, icon))

        // Null or empty stand and carousel values show nothing instead of a bare suffix.
        holder.aircraftPosition.text = if (!TextUtils.isEmpty(taskFlightBO.stand)) taskFlightBO.stand!! + "机位" else ""
        holder.turntable.text = if (!TextUtils.isEmpty(taskFlightBO.carousel)) taskFlightBO.carousel!! + "转盘" else ""
        // Click listeners are set again on every bind so each lambda captures the task now shown
        // in this recycled holder.
        holder.layoutItem.setOnClickListener { listener?.onItemClick(task) }
        holder.notice.setOnClickListener { v ->
            val intent = Intent(activity, ActivityTaskNoticeList::class.java)
            // The notice list receives only the flight number, under the "flightNumber" extra.
            intent.putExtra("flightNumber", taskFlightBO.fnum)
            activity.startActivity(intent)
        }
        // The cast needs the inflated row root to be a RadarLayout and throws ClassCastException
        // otherwise.
        if (isRecentlyAssigned(taskBO)) {
            (holder.itemView as RadarLayout).start()
        } else {
            (holder.itemView as RadarLayout).stop()
        }
        // The receive button is shown only for tasks not owned by the current user, and its click
        // listener is attached only when a listener was supplied.
        if (!isOwnedByCurrentUser(taskBO)) {
            holder.task.visibility = View.VISIBLE
            // The label is read through the application context rather than through the activity.
            holder.task.setText(ZenverioApplication.getAppContext().getString(R.string.task_task_receive))
            holder.task.setBackgroundColor(ContextCompat.getColor(activity, R.color.task_bg_47CCC4))
            listener?.let { l -> holder.task.setOnClickListener(ReceiveClickListener(l, holder, task)) }
        } else {
            holder.task.visibility = View.GONE
        }
    }

    /**
     * Holder
     */
    class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each field is filled once in init and reused on every bind of this holder.
         */
        val layoutItem: LinearLayout
        val timeLayout: RelativeLayout
        val date: TextView
        val time: TextView
        val vip: ImageView
        val aircraftNumber: TextView
        val taskType: TextView
        val takeOff: TextView
        val takeOffType: TextView
        val arrive: TextView
        val arriveType: TextView
        val departure: TextView
        val destination: TextView
        val flightIcon: ImageView

        /**
         * 机位
         */
        val aircraftPosition: TextView
        /**
         * 转盘
         */
        val turntable: TextView

        val notice: TextView
        /**
         * This is the receive button, whose visibility and click listener onBindViewHolder resets
         * on each bind.
         */
        val task: TextView

        val tvType: TextView

        /**
         * Looking views up once per holder keeps findViewById out of onBindViewHolder; each cast
         * fails if the layout changes the view's type.
         */
        init {

            layoutItem = itemView.findViewById<View>(R.id.layout_item) as LinearLayout
            timeLayout = itemView.findViewById<View>(R.id.item_layout_time) as RelativeLayout
            date = itemView.findViewById<View>(R.id.item_date) as TextView
            time = itemView.findViewById<View>(R.id.item_time) as TextView
            vip = itemView.findViewById<View>(R.id.item_vip) as ImageView
            aircraftNumber = itemView.findViewById<View>(R.id.item_flight_aircraft_number) as TextView
            taskType = itemView.findViewById<View>(R.id.item_task_type) as TextView
            takeOff = itemView.findViewById<View>(R.id.item_take_off) as TextView
            takeOffType = itemView.findViewById<View>(R.id.item_take_off_type) as TextView
            departure = itemView.findViewById<View>(R.id.item_departure) as TextView
            tvType = itemView.findViewById<View>(R.id.item_tv_type) as TextView
            arrive = itemView.findViewById<View>(R.id.item_arrive) as TextView
            arriveType = itemView.findViewById<View>(R.id.item_arrive_type) as TextView
            destination = itemView.findViewById<View>(R.id.item_destination) as TextView
            flightIcon = itemView.findViewById<View>(R.id.item_iv_flight) as ImageView
            aircraftPosition = itemView.findViewById<View>(R.id.item_aircraft_position) as TextView
            turntable = itemView.findViewById<View>(R.id.item_turntable) as TextView
            notice = itemView.findViewById<View>(R.id.item_notice) as TextView
            task = itemView.findViewById<View>(R.id.task) as TextView
        }

    }

    // Both callbacks fire only for rows with flight data and only when the adapter was given a
    // non-null listener.
    interface TaskActionListener {
        /**
         * Called through ReceiveClickListener when the receive button is tapped.
         */
        fun onReceive(task: Task)
        /**
         * Called when the row's layout_item area is tapped.
         */
        fun onItemClick(task: Task)
    }
}

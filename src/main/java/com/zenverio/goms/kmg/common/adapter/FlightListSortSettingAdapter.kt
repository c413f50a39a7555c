/*
 * Binds one sort-setting item per row in a multitype RecyclerView list: each row shows the model's
 * name and, on long press, vibrates briefly, then passes the press to a listener registered
 * through setLongClickListener. The listener is read when the press happens, so registering it
 * after rows are bound still takes effect.
 */
package com.zenverio.goms.kmg.common.adapter

import android.content.Context
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.application.GOMSApplication
import com.zenverio.goms.kmg.model.json.FlightListTabSortModel

import me.drakeet.multitype.ItemViewBinder

class FlightListSortSettingAdapter : ItemViewBinder<FlightListTabSortModel, FlightListSortSettingAdapter.SortSettingViewHolder>() {
    /**
     * Stays null until setLongClickListener is called; until then a long press only vibrates.
     */
    private var longClickListener: View.OnLongClickListener? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SortSettingViewHolder {
        val view = inflater.inflate(R.layout.item_flight_list_sort_setting_btn, parent, false)
        return SortSettingViewHolder(view)
    }

    fun setLongClickListener(listener: View.OnLongClickListener) {
        longClickListener = listener
    }

    override fun onBindViewHolder(holder: SortSettingViewHolder, model: FlightListTabSortModel) {
        val ctx = holder.itemView.context
        val tvTab = holder.itemView.findViewById<TextView>(R.id.tvName)!!
        tvTab.setText(model.getName(ctx))
        holder.itemView.setOnLongClickListener { v ->
            // Short haptic feedback before forwarding the long press
            val vibrator = GOMSApplication.appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // Vibrates for 100 milliseconds.
            vibrator.vibrate(100)
            if (longClickListener != null) {
                longClickListener!!.onLongClick(v)
            }
            // Returning false leaves the long press unconsumed, whatever the forwarded listener
            // returns.
            false
        }
    }

    class SortSettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

/*
 * Shows a flight number in a row with settable gravity and an optional 10dp top padding. It pulses
 * the number with a scale animation when the row is bound just above the list's first visible
 * position. The LinearLayoutManager is taken from the RecyclerView when a holder is created, so
 * binding depends on creation having run first.
 */
package com.zenverio.goms.kmg.common.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.appfmk.util.DisplayUtils
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.model.json.OutFlightNumModel
import com.zenverio.goms.kmg.util.GeneralUtils
import kotlinx.android.synthetic.main.item_process_node_flight_num.view.*
import me.drakeet.multitype.ItemViewBinder

/**
 * Desc: 航班号
 */
class OutFlightNumBinder(private val recyclerView: RecyclerView, private val withPadding: Boolean) : ItemViewBinder<OutFlightNumModel, OutFlightNumBinder.OutFlightNumViewHolder>() {


    /**
     * Assigned in onCreateViewHolder, which RecyclerView always calls before binding that holder.
     */
    private lateinit var layoutManager: LinearLayoutManager

    private var gravity = Gravity.LEFT

    /**
     * Affects rows only when they are next bound; rows already on screen keep their old gravity.
     */
    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): OutFlightNumViewHolder {

        val root = inflater.inflate(R.layout.item_process_node_flight_num, parent, false)

        if (withPadding) {
            // Converts 10dp to pixels for the top only; setPadding also zeroes the other three
            // sides, replacing any layout padding.
            val padding = DisplayUtils.dpToPx(parent.context, 10)
            root.outFlightNumLayout.setPadding(0, padding, 0, 0)
        }

        // This throws if the RecyclerView has no layout manager or one that is not a
        // LinearLayoutManager.
        layoutManager = (recyclerView.layoutManager as LinearLayoutManager)

        return OutFlightNumViewHolder(root)
    }


    override fun onBindViewHolder(holder: OutFlightNumViewHolder, model: OutFlightNumModel) {

        holder.itemView.outFlightNumLayout.gravity = gravity

        holder.itemView.tvOutFlightNum.text = GeneralUtils.getValueOrNoData(model.flightNum)

        // Example: a row bound at position 3 while the first visible item is 4 animates; a row
        // bound at any other position does not.
        if (layoutManager.findFirstVisibleItemPosition() == getPosition(holder) + 1) {
            // Shrinks the text to 60% and back on both axes together over 1000 ms, only when findFirstVisibleItemPosition()
            // equals this position + 1.
            val animator1 = ObjectAnimator.ofFloat(holder.itemView.tvOutFlightNum, "scaleX", 1f, 0.6f, 1f)
            val animator2 = ObjectAnimator.ofFloat(holder.itemView.tvOutFlightNum, "scaleY", 1f, 0.6f, 1f)
            val animatorSet = AnimatorSet()
            animatorSet.play(animator1).with(animator2)
            // Setting the duration on the set applies 1000 ms to both child animators.
            animatorSet.duration = 1000
            animatorSet.start()
        }
    }


    class OutFlightNumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}

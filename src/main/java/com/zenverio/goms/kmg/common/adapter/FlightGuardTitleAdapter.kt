/*
 * Binds ModelDAFlightGuardContent title rows of a tree list, showing the title and progress and
 * toggling the child rows on click. As in ElectronicProcessAdapter2, createItemHolder replaces the
 * shared expandListener field each time a holder is made. A click anywhere on the row calls
 * onCollapse or onExpand on adapter.items at the holder's current position, then flips
 * item.expand.
 */
package com.zenverio.goms.kmg.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.model.json.ModelDAFlightGuardContent
import com.zenverio.goms.kmg.model.json.TreeViewModel
import com.zenverio.goms.kmg.util.GeneralUtils
import com.zenverio.goms.kmg.util.TreeViewHelper
import me.drakeet.multitype.ItemViewBinder

class FlightGuardTitleAdapter : ItemViewBinder<ModelDAFlightGuardContent, FlightGuardTitleAdapter.TitleViewHolder>() {

    private lateinit var expandListener: TreeViewHelper.TreeNodeListener

    protected fun createItemHolder(inflater: LayoutInflater, parent: ViewGroup): TitleViewHolder {
        val view = inflater.inflate(R.layout.item_flight_guard_treeview_title, parent, false)
        expandListener = TreeViewHelper.ExpandAnimationHelper.createExpandListener()

        return TitleViewHolder(view)
    }

    override fun onBindViewHolder(holder: TitleViewHolder, item: ModelDAFlightGuardContent) {
        bindTitle(holder, item)
    }

    protected fun bindTitle(holder: TitleViewHolder, item: ModelDAFlightGuardContent) {
        val typeAndCount = holder.itemView.findViewById<TextView>(R.id.typeAndCount)!!
        typeAndCount.text = GeneralUtils.getValueOrNoData(item.title)

        val percent = holder.itemView.findViewById<TextView>(R.id.percent)!!
        percent.text = GeneralUtils.getValueOrNoData(item.progress)

        // The listener is set again on every bind, so it always captures the item currently shown.
        // Unlike ElectronicProcessAdapter2, this click neither rotates an arrow nor scrolls.
        holder.itemView.setOnClickListener {
            if (item.expand) { //if node is expanded
                // The list from adapter.items must be an ArrayList, or this cast throws.
                expandListener.onCollapse(adapter, adapter.items as ArrayList<TreeViewModel>, item, getPosition(holder))
            } else {
                //if node is not yet expanded
                expandListener.onExpand(adapter, adapter.items as ArrayList<TreeViewModel>, item, getPosition(holder))
            }
            // Toggled after the listener call, so onCollapse runs for a row that was expanded and
            // onExpand for one that was collapsed.
            item.expand = !item.expand
        }
    }


    override fun onCreateViewHolder(inflater: LayoutInflater, rootView: ViewGroup): TitleViewHolder {
        return createItemHolder(inflater!!, rootView!!)
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}

/*
 * Binds a ProcessModel.ProcessingModel to a collapsible parent row in a MultiType list. Each new
 * holder replaces the one shared tree listener, so the field is set before any row is bound. On
 * click, the row rotates its arrow and hands the adapter's item list, the model and its current
 * position to the listener's expand or collapse call, then flips model.expand.
 */
package com.zenverio.goms.kmg.statistics.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.model.json.TreeViewModel
import com.zenverio.goms.kmg.statistics.data.ProcessModel
import com.zenverio.goms.kmg.util.GeneralUtils
import com.zenverio.goms.kmg.util.TreeViewHelper
import kotlinx.android.synthetic.main.item_processing_parent.view.*
import me.drakeet.multitype.ItemViewBinder

class ProcessingParentAdapter : ItemViewBinder<ProcessModel.ProcessingModel, ProcessingParentAdapter.ProcessingHolder>() {
    /**
     * Assigned only in onCreateViewHolder, which runs before any bind, so click handlers never
     * read it unset.
     */
    private lateinit var expandAndHideListener  :TreeViewHelper.TreeNodeListener
    class ProcessingHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ProcessingHolder {
        val view = inflater.inflate(R.layout.item_processing_parent, parent, false)
        expandAndHideListener  =TreeViewHelper.Companion.createListener()
        return ProcessingHolder(view)
    }

    override fun onBindViewHolder(holder: ProcessingHolder, model: ProcessModel.ProcessingModel) {
        holder.run {
            // Only the first item shows the header labels
            itemView.labelLayout.visibility = if (getPosition(this) == 0) View.VISIBLE else View.GONE
            itemView.tvName.text = GeneralUtils.getValueOrNoData(model.title)
            itemView.tvValue.text = GeneralUtils.getValueOrNoData(model.progress)
            // model.expand is read at click time, not bind time, so the branch follows whatever
            // the previous click left; true calls onExpand and rotates the arrow back to 0
            // degrees.
            itemView.contentLayout.setOnClickListener {
                if (model.expand) {
                    TreeViewHelper.Companion.rotateView(holder.itemView.imgExpand, -180f, 0f)
                    // The unchecked cast assumes the adapter holds an ArrayList of TreeViewModel;
                    // the position is looked up per click because earlier expands may have shifted
                    // this row.
                    expandAndHideListener.onExpand (adapter, adapter.items as ArrayList<TreeViewModel>, model, getPosition(holder))
                } else {
                    TreeViewHelper.Companion.rotateView(holder.itemView.imgExpand, 0f, -180f)
                    expandAndHideListener.onCollapse(adapter, adapter.items as ArrayList<TreeViewModel>, model, getPosition(holder))
                }
                // Flipped after the listener call, so the next click takes the other branch.
                model.expand = !model.expand
            }
        }
    }
}

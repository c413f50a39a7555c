/*
 * Binds ParentModel rows of a tree list whose click shows or hides the row's children in the
 * shared adapter list. createItemHolder inflates ItemProcessTypeBinding and builds a new
 * TreeViewHelper expand listener into a field, so each new holder replaces the listener that every
 * row's click uses. bindParent hands the item and a click listener to the holder's data binding.
 * On click the listener rotates the arrow, asks the expand listener to collapse or expand the
 * item's children in adapter.items, scrolls to the row when expanding, and then flips item.expand.
 */
package com.zenverio.goms.kmg.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.binding.ItemProcessTypeBinding
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ParentModel
import com.zenverio.goms.kmg.model.json.TreeViewModel
import com.zenverio.goms.kmg.util.TreeViewHelper
import me.drakeet.multitype.ItemViewBinder

class ElectronicProcessAdapter2(private val recyclerView: RecyclerView)
    : ItemViewBinder<ParentModel, ElectronicProcessAdapter2.ParentViewHolder>() {

    /**
     * Assigned in createItemHolder, which runs before any row exists to be clicked.
     */
    private lateinit var expandListener: TreeViewHelper.TreeNodeListener

    protected fun createItemHolder(inflater: LayoutInflater, parent: ViewGroup): ParentViewHolder {
        val binding = ItemProcessTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        expandListener = TreeViewHelper.ExpandAnimationHelper.createExpandListener()

        return ParentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ParentViewHolder, item: ParentModel) {
        bindParent(holder, item)
    }

    protected fun bindParent(holder: ParentViewHolder, item: ParentModel) {
        val itemView = holder.itemView
        // The arrow is looked up here so the click handler can rotate it without another lookup.
        val imgExpand = itemView.findViewById<ImageView>(R.id.imgExpand)!!

        holder.bind(createExpandClickListener(imgExpand, item, holder), item)
    }


    private fun createExpandClickListener(imgExpand: ImageView, item: ParentModel, holder: ParentViewHolder): View.OnClickListener {
        return View.OnClickListener {
            // The row's place in the list when it is clicked (rows above may have opened since it was bound).
            val position = getPosition(holder)
            if (item.expand) {
                TreeViewHelper.ExpandAnimationHelper.rotateView(imgExpand, -180f, 0f)
                // The list from adapter.items must be an ArrayList, or this cast throws.
                expandListener.onCollapse(adapter, adapter.items as ArrayList<TreeViewModel>, item, position)
            } else {
                TreeViewHelper.ExpandAnimationHelper.rotateView(imgExpand, 0f, -180f)
                expandListener.onExpand(adapter, adapter.items as ArrayList<TreeViewModel>, item, position)
                // Scrolls the list to the row just expanded, using the position read at the start
                // of the click.
                recyclerView.run { TreeViewHelper.ExpandAnimationHelper.scrollToPosition(this, position) }
            }
            // The flag is flipped only after onCollapse or onExpand runs, so those calls see the
            // state from before the click.
            item.expand = !item.expand
        }
    }   


    override fun onCreateViewHolder(inflater: LayoutInflater, rootView: ViewGroup): ParentViewHolder {
        return createItemHolder(inflater, rootView)
    }

    class ParentViewHolder(private val binding: ItemProcessTypeBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(listener: View.OnClickListener, item: ParentModel) {
            binding.setParent(item)
            binding.setClickListener(listener)
            // Applies the bound values at once instead of on the next frame, so a recycled row
            // does not briefly show the previous item.
            binding.executePendingBindings()
        }
    }


}

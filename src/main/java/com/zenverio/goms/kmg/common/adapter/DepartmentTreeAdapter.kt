/*
 * Binds the top-level department rows of the same selectable tree, including a row flagged
 * allButton that selects or clears everything. Tapping an ordinary parent row expands or collapses
 * its children through a TreeViewHelper listener and rotates its arrow. The select button toggles
 * the parent together with all its sons. Selection refreshes are sent with a payload, which the
 * three-argument bind turns into an update of the select button only. The companion
 * SelectionUpdater keeps the first row's flag in step with the others and is also called from
 * DepartmentChildAdapter.
 */
package com.zenverio.goms.kmg.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.model.json.DepartmentModel
import com.zenverio.goms.kmg.model.json.TreeViewModel
import com.zenverio.goms.kmg.util.GeneralUtils
import com.zenverio.goms.kmg.util.TreeViewHelper
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

class DepartmentTreeAdapter : ItemViewBinder<DepartmentModel, DepartmentTreeAdapter.ParentViewHolder>() {

    /**
     * Recreated for every new view holder, so all holders end up using the latest listener.
     */
    private lateinit var mExpandAndHideListener: TreeViewHelper.TreeNodeListener

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ParentViewHolder {
        val view = inflater.inflate(R.layout.item_flight_list_parking_setting_parent, parent, false)
        mExpandAndHideListener = TreeViewHelper.createListener()
        return ParentViewHolder(view)
    }

    override fun onBindViewHolder(holder: ParentViewHolder, model: DepartmentModel) {
        holder.itemView.findViewById<TextView>(R.id.tvName)!!.text = GeneralUtils.getValueOrNoData(model.department_name)
        holder.itemView.findViewById<ImageButton>(R.id.btnSelect)!!.isSelected = model.select

        // expand click
        holder.itemView.setOnClickListener {
            // On the allButton row, a tap toggles selection instead of expanding.
            if (model.allButton) {
                updateSelection(model, getPosition(holder))
            } else {
                if (model.expand) {
                    //collapse
                    val imgExpand = holder.itemView.findViewById<ImageView>(R.id.imgExpand)!!
                    TreeViewHelper.rotateView(imgExpand, 90f, 0f)
                    mExpandAndHideListener.onCollapse(this@DepartmentTreeAdapter.adapter, this@DepartmentTreeAdapter.adapter.items as ArrayList<TreeViewModel>,
                            model, getPosition(holder))

                } else {
                    // expand
                    val imgExpand = holder.itemView.findViewById<ImageView>(R.id.imgExpand)!!
                    TreeViewHelper.rotateView(imgExpand, 0f, 90f)
                    mExpandAndHideListener.onExpand(this@DepartmentTreeAdapter.adapter, this@DepartmentTreeAdapter.adapter.items as ArrayList<TreeViewModel>,
                            model, getPosition(holder))

                }
                // The flag flips after the listener call, so onExpand and onCollapse see the state
                // from before the tap.
                model.expand = !model.expand
            }
        }

        // select listener
        holder.itemView.findViewById<ImageButton>(R.id.btnSelect)!!.setOnClickListener {
            updateSelection(model, getPosition(holder))
        }
    }

    override fun onBindViewHolder(holder: ParentViewHolder, item: DepartmentModel, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            // Any payload means only the selection changed, so just the button state is set and
            // the click listeners and arrow are left as they are.
            holder.itemView.findViewById<ImageButton>(R.id.btnSelect)!!.isSelected = item.select
        } else {
            onBindViewHolder(holder, item)
        }
    }

    private fun updateSelection(model: DepartmentModel, i: Int) {
        // The target state is the inverse of the tapped row's current state.
        val isSelectParent = !model.select
        val depList = adapter.items as ArrayList<DepartmentModel>

        if (model.allButton) { // all
            // Every row and each son in its list get the same state, then the whole list range is
            // refreshed with a payload.
            depList.forEach { parent ->

                parent.select = isSelectParent
                parent.son?.forEach {
                    it.select = isSelectParent
                }
            }

            adapter.notifyItemRangeChanged(0, depList.size, 0)

        } else {
            // parent
            model.select = isSelectParent
            // child
            model.son?.forEach {
                it.select = isSelectParent
            }

            // When expanded, the children are taken to sit directly after the parent: a parent at
            // position 3 with 4 sons refreshes rows 3 to 7, and when collapsed only row 3 is
            // refreshed.
            if (model.expand) {
                // when expanded, also refresh the child rows
                adapter.notifyItemRangeChanged(i, 1 + (model.son?.size ?: 0), 0)
            } else {
                // update parent view
                adapter.notifyItemChanged(i, 0)
            }
            // querySelect
            updateParentSelection(isSelectParent, adapter, depList)
        }
    }

    class ParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object SelectionUpdater {
        /**
         * Requires a non-empty list whose first row is the one kept in step; only rows without
         * allButton decide whether everything is selected.
         */
        fun updateParentSelection(isSelectParent: Boolean, adapter: MultiTypeAdapter, depList: ArrayList<DepartmentModel>) {
            val allParentSelected = depList.filter {
                !it.allButton
            }.all {
                it.select
            }

            // Compares the new state with querySelect of the first row, not with its select flag.
            // When they differ, clearing any row clears the first row, while selecting sets it
            // only once every other row is selected.
            if (depList[0].querySelect != isSelectParent) {
                if (!isSelectParent) { // uncheck parent
                    depList[0].select = false
                    adapter.notifyItemChanged(0, 0)

                } else if (allParentSelected) { // check parent
                    depList[0].select = true
                    adapter.notifyItemChanged(0, 0)
                }
            }
        }

    }

}

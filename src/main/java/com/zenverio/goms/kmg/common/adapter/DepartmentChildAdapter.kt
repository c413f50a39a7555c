/*
 * Binds child department rows in a two-level selectable tree whose parent rows share the same
 * MultiTypeAdapter list. Tapping a child toggles its flag, brings its parent row in line, and then
 * lets DepartmentTreeAdapter.SelectionUpdater update the first row. Selection state lives on the
 * DepartmentModel objects, and rows are refreshed by position after each change.
 */
package com.zenverio.goms.kmg.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.model.json.DepartmentModel
import com.zenverio.goms.kmg.util.GeneralUtils
import me.drakeet.multitype.ItemViewBinder

class DepartmentChildAdapter : ItemViewBinder<DepartmentModel, DepartmentChildAdapter.ChildViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChildViewHolder {
        val view = inflater.inflate(R.layout.item_flight_list_parking_setting_child, parent, false)
        return ChildViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChildViewHolder, model: DepartmentModel) {
        holder.itemView.findViewById<TextView>(R.id.tvName)!!.text = GeneralUtils.getValueOrNoData(model.department_name)
        holder.itemView.findViewById<ImageButton>(R.id.btnSelect)!!.isSelected = model.select

        // select listener
        holder.itemView.setOnClickListener {
            updateSelection(model, getPosition(holder))
        }
    }

    private fun updateSelection(model: DepartmentModel, i: Int) {
        // New state of the tapped child, which is also the target state for its parent.
        val isSelectParent = !model.select
        model.select = isSelectParent

        // Treats every item as a DepartmentModel, since parent and child rows sit in one list.
        val depList = adapter.items as ArrayList<DepartmentModel>

        // query parent first level
        val itemPos = findPositionByDepartmentId(model.parent_id)

        // finally update parent node
        if (itemPos != -1) {
            // The parent changes only if its flag differs. Selecting a child selects the parent
            // only when every son is selected or the parent has no son list, because null is not
            // equal to false. Deselecting any child always clears the parent. Example: with sons
            // A, B and C, where A and B are selected, tapping C selects the parent.
            if (depList[itemPos].select != isSelectParent) {
                if (isSelectParent) {
                    val allSelected = depList[itemPos].son?.all { it.select }
                    if (allSelected != false) {
                        depList[itemPos].select = isSelectParent
                        adapter.notifyItemChanged(itemPos, 0)
                    }
                } else {
                    depList[itemPos].select = isSelectParent
                    adapter.notifyItemChanged(itemPos, 0)
                }
            }
            // force refresh child
            adapter.notifyItemChanged(i, 0)
        }

        // query higher level parent node
        val selectionHelper = DepartmentTreeAdapter.SelectionUpdater
        // Runs even when no parent row was found, so the first row is always rechecked.
        selectionHelper.updateParentSelection(isSelectParent, adapter, depList)
    }

    private fun findPositionByDepartmentId(departmentId: String?): Int {
        // Returns -1 when no department row has that id; items of other types never match.
        return adapter.items.indexOfFirst {
            if (it is DepartmentModel) {
                it.department_id == departmentId
            } else {
                false
            }
        }
    }

    class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}

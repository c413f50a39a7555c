/*
 * Binds the child rows of the parking setting list, each a SettingParkingModel, and keeps their
 * parent row and the first row in step when one is tapped. A row click first calls the listener.
 * toggleSelection then flips the child, finds the parent with indexOfAttr, and copies the new
 * state up when the children now agree. Refreshes pass payload 0, which routes through
 * updateHolder so that only the select button changes. Which extra rule applies depends on
 * AirportCodeChecker.isNotInExtendedList().
 */
package com.zenverio.goms.kmg.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.activity.FlightListParkingSettingActivity
import com.zenverio.goms.kmg.config.AirportCodeChecker
import com.zenverio.goms.kmg.model.json.SettingParkingModel
import com.zenverio.goms.kmg.util.ParkingSettings
import me.drakeet.multitype.ItemViewBinder

/**
 * @param listener          选中/取消
  */
class ParkingChildAdapter(private val listener: FlightListParkingSettingActivity.OnSelectButtonClickListener) : ItemViewBinder<Any, RecyclerView.ViewHolder>() {

    /**
      * @param parkingAttr         需要寻找的车位属性
      * @return                    当前对应车位的index(用于查找)
     */
    private fun indexOfAttr(parkingAttr: Int?): Int {
        // Scans all adapter items in order and returns the position of the first
        // SettingParkingModel whose parking_attr equals the argument, or -1 when nothing matches.
        // A null argument matches an item whose parking_attr is null.
        var index = 0
        for (item in getAdapter().getItems()) {
            if ((item is SettingParkingModel) && item.parking_attr == parkingAttr) {
                return index
            }
            index++
        }
        return -1
    }

    /**
     * 单选/多选
      * @param parentModel   当前单个的模型
     * @param childPos      点击子项的位置
     */
    private fun toggleSelection(parentModel: SettingParkingModel, childPos: Int) {
        parentModel.isSelected = !parentModel.isSelected   //点击之前,设置反向选择
        val dataList = getAdapter().getItems() as ArrayList<SettingParkingModel>
        /* >>>>>>>>> 更新父类状态 <<<<<<<<< */
        val parentIndex = indexOfAttr(parentModel.parking_attr)
        // The parent follows the child only when their states differ and either the child was just
        // deselected or none of the parent's children is still unselected. For example,
        // deselecting one child of a selected parent deselects the parent. Selecting the last
        // unselected child of an unselected parent selects it, while selecting one child of three
        // leaves the parent unchanged.
        if (parentIndex != -1) {
            //父类状态
            val parentSelected = (dataList[parentIndex] as SettingParkingModel).isSelected!!
            //当前子类中是否有未选中的child
            val isChildUnSelect = (dataList[parentIndex] as SettingParkingModel).childrenParking?.any { !it.isSelected }
            //父子类选中状态不一致 && (当父类未选中||当前包含的子类都已经完全选中)
            if (parentSelected != parentModel.isSelected && (!parentModel.isSelected || (isChildUnSelect != true))){
                (dataList[parentIndex] as SettingParkingModel).isSelected = parentModel.isSelected
                getAdapter().notifyItemChanged(parentIndex, 0)
            }
            //刷新子类的状态
            getAdapter().notifyItemChanged(childPos, 0)
            // When not in extended mode, selecting a child clears the first row if that row is
            // selected. It is notified without a payload, so it gets a full bind.
            if (AirportCodeChecker.isNotInExtendedList() && parentModel.isSelected!! && (dataList[0] as SettingParkingModel).isSelected) {
                (dataList[0] as SettingParkingModel).isSelected = false
                getAdapter().notifyItemChanged(0)
            }
        }

        /* >>>>>>>>> 更新全选或不限状态 <<<<<<<<< */
        if (!AirportCodeChecker.isNotInExtendedList()) {
            // In extended mode the all-button state is left to ParkingSettings.updateAllButton. It
            // is called with the child's new state whether or not a parent was found.
            ParkingSettings.updateAllButton(parentModel.isSelected!!, getAdapter(), dataList)
        }
    }

    //-- inflateHolder
    protected fun inflateHolder(inflater: LayoutInflater, parent: ViewGroup): ChildViewHolder {
        val itemView = inflater.inflate(R.layout.item_flight_list_parking_setting_child, parent, false)
        return ChildViewHolder(itemView)
    }

    /**
     * 绑定(多选/单选/不限)的model数据(child)
     */
    protected fun bindHolder(holder: ChildViewHolder, item: SettingParkingModel) {
        val textView = holder.itemView.findViewById<TextView>(R.id.tvName)!!.also { it.text = item.name }
        val imgButton = holder.itemView.findViewById<ImageButton>(R.id.btnSelect)!!.also { it.isSelected = item.isSelected!! }
        holder.itemView.setOnClickListener {
            listener.onSelect()  //点击事件监听
            // getPosition(holder) is evaluated when the click happens, not when the row is bound. The
            // listener is told before the state flips.
            toggleSelection(item, getPosition(holder))
        }
    }

    protected fun updateHolder(holder: ChildViewHolder, item: SettingParkingModel, payloads: MutableList<Any>) {
        // A non-empty payload list comes from the notifyItemChanged calls with payload 0, and it
        // only refreshes the select button's state. Otherwise the row is fully rebound, which also
        // sets a new click listener.
        if (payloads.isNotEmpty()) {
            holder.itemView.findViewById<ImageButton>(R.id.btnSelect)!!.also { it.isSelected = item.isSelected!! }
        } else {
            bindHolder(holder, item)
        }
    }

    class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /*
    * <<<<<<其他基类继承方法>>>>>
    * */
    //-- 绑定ViewHolder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        @Suppress("UNCHECKED_CAST")
        bindHolder(holder as ChildViewHolder, item as SettingParkingModel)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any, payloads: MutableList<Any>      ) {
        @Suppress("UNCHECKED_CAST")
        updateHolder(holder as ChildViewHolder, item as SettingParkingModel, payloads)
    }

    //-- 创建ViewHolder
    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        return inflateHolder(inflater, group)
    }

}

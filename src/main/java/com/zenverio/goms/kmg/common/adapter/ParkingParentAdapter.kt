/*
 * Binds the parent rows of the parking setting list and the all-button row, handling both
 * selection and expand/collapse. Tapping a normal row expands or collapses its children through a
 * TreeViewHelper listener. Tapping its select button, or anywhere on the all-button row, calls the
 * listener and then toggleSelection. In extended mode the all-button selects or clears every row
 * and child, and ParkingSettings.updateAllButton keeps it in step afterwards. Otherwise the
 * all-button clears any selected labelButton rows, and selecting a normal row clears the first
 * row.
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
import com.zenverio.goms.kmg.activity.FlightListParkingSettingActivity
import com.zenverio.goms.kmg.config.AirportCodeChecker
import com.zenverio.goms.kmg.model.json.SettingParkingModel
import com.zenverio.goms.kmg.model.json.TreeViewModel
import com.zenverio.goms.kmg.util.ParkingSettings
import com.zenverio.goms.kmg.util.TreeViewHelper
import me.drakeet.multitype.ItemViewBinder

/**
 * @param listener          选中/取消
 */
class ParkingParentAdapter(private val listener: FlightListParkingSettingActivity.OnSelectButtonClickListener) : ItemViewBinder<Any, RecyclerView.ViewHolder>() {

    /**
     * Assigned in inflateHolder, so it is set before any bound row can be clicked. Each new holder
     * replaces it with a fresh listener from TreeViewHelper.createListener().
     */
    private lateinit var mExpandAndHideListener: TreeViewHelper.TreeNodeListener

    /**
     * 单选/多选
     * @param model         当前单个的模型
     * @param position      整体listView中的位置(用于修改状态)
     */
    private fun toggleSelection(model: SettingParkingModel, position: Int) {
        // The new state is worked out up front, but in the non-extended all-button path it is only
        // applied after the isOnlyOneSelected check passes.
        val isSelect = !model.isSelected!!   //点击之前,设置反向选择
        val dataList = getAdapter().getItems() as ArrayList<SettingParkingModel>

        /* >>>>>>>>> 更新自己状态 <<<<<<<<< */
        if (model.allButton) {
            if (!AirportCodeChecker.isNotInExtendedList()){
                dataList.forEach {
                    it.isSelected = isSelect
                    it.childrenParking?.forEach { childModel -> childModel.isSelected = isSelect }
                }
                // Payload 0 sends every row through the light updateHolder path, which refreshes
                // only its select button.
                getAdapter().notifyItemRangeChanged(0, dataList.size, 0)
            } else {
                // When ParkingSettings.isOnlyOneSelected reports true and this click would
                // deselect, the click is ignored and nothing is refreshed.
                if (ParkingSettings.isOnlyOneSelected(dataList) && !isSelect) {
                    return
                }

                model.isSelected = isSelect
                dataList.forEach {
                    // Only rows flagged labelButton that are selected are cleared, together with
                    // their selected children. The full notifyDataSetChanged then rebinds every
                    // row.
                    if (it.labelButton && it.isSelected!!) {
                        it.isSelected = false
                        it.childrenParking?.forEach { childModel ->
                            if (childModel.isSelected) {
                                childModel.isSelected = false
                            }
                        }
                    }
                }
                getAdapter().notifyDataSetChanged()
            }

        } else {
            model.isSelected = isSelect
            model.childrenParking?.forEach { it.isSelected = isSelect }

            /* >>>>>>>>> 存在子类时, 更新展开的状态 <<<<<<<<< */
            if (model.expand) {
                // An expanded parent's children sit in the rows directly below it, so the range
                // covers the parent and each child. A parent at position 4 with 3 children
                // refreshes rows 4 to 7.
                getAdapter().notifyItemRangeChanged(position, 1 + (model.childrenParking?.size ?: 0), 0)
            } else {
                getAdapter().notifyItemChanged(position, 0)
            }

            /* >>>>>>>>> 控制全选或不限状态 <<<<<<<<< */
            if (!AirportCodeChecker.isNotInExtendedList()) {
                ParkingSettings.updateAllButton(isSelect, getAdapter(), dataList)
            } else if (isSelect && dataList[0].isSelected!!){       //全选按钮为选中 && 当前为选中
                dataList[0].isSelected = false
                // Notified without a payload, so the first row is fully rebound rather than only
                // its button.
                getAdapter().notifyItemChanged(0)
            }
        }
    }

    //-- inflateHolder
    protected fun inflateHolder(inflater: LayoutInflater, parent: ViewGroup): ParentViewHolder {
        val itemView = inflater.inflate(R.layout.item_flight_list_parking_setting_parent, parent, false)
        mExpandAndHideListener = TreeViewHelper.createListener()
        return ParentViewHolder(itemView)
    }

    protected fun bindHolder(holder: ParentViewHolder, item: SettingParkingModel) {

        /* >>>>>>>>>> 更新控件状态 <<<<<<<<<<< */
        val imageView = holder.itemView.findViewById<ImageView>(R.id.imgExpand)!!.also { it.visibility = if (item.allButton) View.INVISIBLE else View.VISIBLE }
        val textView = holder.itemView.findViewById<TextView>(R.id.tvName)!!.also { it.text = item.name }
        val imgButton = holder.itemView.findViewById<ImageButton>(R.id.btnSelect)!!.also { it.isSelected = item.isSelected!! }


        /* >>>>>>>>>> 控制子类 Item <<<<<<<<<<< */
        holder.itemView.setOnClickListener {
            if (item.allButton) {                                         //全选按钮/不限按钮
                listener.onSelect()
                toggleSelection(item, getPosition(holder))
            } else {
                // The arrow turns from 0 to 90 degrees on expand and back on collapse. item.expand
                // is flipped only after the TreeViewHelper call, so onExpand and onCollapse see
                // the state from before the click.
                if (item.expand) {
                    // 收起
                    val arrowView = holder.itemView.findViewById<ImageView>(R.id.imgExpand)!!
                    TreeViewHelper.rotateView(arrowView, 90f, 0f)
                    mExpandAndHideListener.onCollapse(getAdapter() as RecyclerView.Adapter<RecyclerView.ViewHolder>, getAdapter().getItems() as ArrayList<TreeViewModel>, item as TreeViewModel, getPosition(holder))
                } else {
                    // 展开
                    val arrowView = holder.itemView.findViewById<ImageView>(R.id.imgExpand)!!
                    TreeViewHelper.rotateView(arrowView, 0f, 90f)
                    mExpandAndHideListener.onExpand(getAdapter() as RecyclerView.Adapter<RecyclerView.ViewHolder>, getAdapter().getItems() as ArrayList<TreeViewModel>, item as TreeViewModel, getPosition(holder))
                }
                //为展开或者收起
                item.expand = !item.expand
            }
        }

        /*  >>>>>>>>>>> 点击选择按钮 <<<<<<<<<<<    */
        holder.itemView.findViewById<ImageButton>(R.id.btnSelect)!!.setOnClickListener {
            // The select button has its own listener, so tapping it toggles selection even on a
            // normal row, where a tap elsewhere only expands or collapses.
            listener.onSelect()
            toggleSelection(item, getPosition(holder))
        }
    }

    protected fun updateHolder(holder: ParentViewHolder, item: SettingParkingModel, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()){
            holder.itemView.findViewById<ImageButton>(R.id.btnSelect)!!.also { it.isSelected = item.isSelected!! }
        } else {
            bindHolder(holder, item)
        }
    }

    class ParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /*
     * <<<<<<其他基类继承方法>>>>>
     * */
    //-- 绑定ViewHolder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        @Suppress("UNCHECKED_CAST")
        bindHolder(holder as ParentViewHolder, item as SettingParkingModel)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any, payloads: MutableList<Any>      ) {
        @Suppress("UNCHECKED_CAST")
        updateHolder(holder as ParentViewHolder, item as SettingParkingModel, payloads)
    }


    //-- 创建ViewHolder
    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        return inflateHolder(inflater, group)
    }

}

/*
 * Shows each lost-item type as a row with its name and a check mark, visible only when the type's
 * id equals the adapter's text. Tapping a row makes that id the selection and posts the tap to the
 * activity's LostListViewModel.
 */
package com.zenverio.goms.kmg.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.activity.LostItemsActivity
import com.zenverio.goms.kmg.model.json.ModelLostSelected
import com.zenverio.goms.kmg.model.json.ModelLostType
import com.zenverio.goms.kmg.model.viewmodel.LostListViewModel
import kotlinx.android.synthetic.main.item_lost_type_list.view.*
import me.drakeet.multitype.ItemViewBinder

class LostTypeBinder(activity: LostItemsActivity) : ItemViewBinder<ModelLostType, LostTypeBinder.LostTypeViewHolder>() {

    /**
     * Looked up on first tap and keyed on the activity, so binders built with the same activity
     * share one instance.
     */
    private val mViewModel by lazy {
        ViewModelProviders.of(activity).get(LostListViewModel::class.java)
    }

    // 最近一次点击时该类型是否已处于选中状态
    private var isSelected = false

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LostTypeViewHolder {
        return LostTypeViewHolder(inflater.inflate(R.layout.item_lost_type_list, parent, false))
    }

    override fun onBindViewHolder(holder: LostTypeViewHolder, item: ModelLostType) {

        holder.itemView.run {

            mTvLostType.text = item.type_name
        }

        // The hosting adapter must be a LabeledToggleModel, whose text carries the selected type
        // id; any other adapter makes this cast throw.
        val adapter = adapter as LabeledToggleModel

        holder.itemView.mIvSelected.visibility = if (adapter.text == item.id) View.VISIBLE else View.INVISIBLE

        holder.itemView.setOnClickListener {

            isSelected = (adapter.text == item.id)

            // Only a tap on an unselected type moves the selection and refreshes every row so the
            // old check mark hides. A tap on the selected type changes nothing but still posts,
            // with true as the last argument.
            if (!isSelected) {
                adapter.text = item.id
                adapter.notifyDataSetChanged()
            }

            mViewModel.getSelectedLiveData().value = ModelLostSelected(item.id, adapter.isEnabled, isSelected)
        }
    }

    class LostTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

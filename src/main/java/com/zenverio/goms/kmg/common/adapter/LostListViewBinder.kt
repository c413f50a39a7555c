/*
 * Binds lost-item records into list rows and switches both the layout and the tap target on the
 * adapter's SelectionStateModel flag. When the flag is set, a row shows a status icon chosen from
 * handle_id and the description, and a tap opens the report detail screen by id. Otherwise both
 * views are hidden, and a tap opens the normal detail screen with the row's category names, place,
 * formatted date and ewm value. Views are looked up by id on each bind, so the holder keeps no
 * references of its own.
 */
package com.zenverio.goms.kmg.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.appfmk.util.DateUtil
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.activity.ActivityLostReportDetailOrSend
import com.zenverio.goms.kmg.activity.LostItemsDetailNormalActivity
import com.zenverio.goms.kmg.model.json.ModelLostList
import com.zenverio.goms.kmg.util.GeneralUtils
import me.drakeet.multitype.ItemViewBinder

class LostListViewBinder : ItemViewBinder<ModelLostList, LostListViewBinder.LostListViewHolder>() {

    /**
     * Inflates item_lost_list without attaching it to the parent, because RecyclerView attaches
     * the row itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LostListViewHolder {
        val view = inflater.inflate(R.layout.item_lost_list, parent, false)
        return LostListViewHolder(view)
    }

    override fun onBindViewHolder(holder: LostListViewHolder, item: ModelLostList) {

        //布局
        val layoutLost = holder.itemView.findViewById<RelativeLayout>(R.id.layoutLost)!!
        val context = layoutLost.context

        // The cast ties this binder to SelectionStateModel; registering it with any other adapter
        // throws ClassCastException at bind time.
        val selectState = (adapter as SelectionStateModel).isSelected    //列表是否为上报模式

        /**
         * 设置控件状态
         */
        if (selectState) {
            //处理状态的显示
            when (item.handle_id) {
                // handle_id values 0, 2, 3, 4 and 5 each pick a status icon. Any other value, such
                // as 1, falls to the else branch and clears the image, so a recycled row never
                // keeps an earlier item's icon.
                0 -> {
                    holder.itemView.findViewById<ImageView>(R.id.mIvLostReceiveStatue)!!.setImageResource(R.drawable.ic_lost_stock)
                }
                2 -> {
                    holder.itemView.findViewById<ImageView>(R.id.mIvLostReceiveStatue)!!.setImageResource(R.drawable.ic_lost_unclaimed)
                }
                3 -> {
                    holder.itemView.findViewById<ImageView>(R.id.mIvLostReceiveStatue)!!.setImageResource(R.drawable.ic_lost_received)
                }
                4 -> {
                    holder.itemView.findViewById<ImageView>(R.id.mIvLostReceiveStatue)!!.setImageResource(R.drawable.ic_lost_contact)
                }
                5 -> {
                    holder.itemView.findViewById<ImageView>(R.id.mIvLostReceiveStatue)!!.setImageResource(R.drawable.ic_lost_processed)
                }
                else -> {
                    holder.itemView.findViewById<ImageView>(R.id.mIvLostReceiveStatue)!!.setImageDrawable(null)
                }
            }
        } else {
            // Outside the selection mode the icon is cleared as well as hidden, so reused rows
            // start empty.
            holder.itemView.findViewById<ImageView>(R.id.mIvLostReceiveStatue)!!.setImageDrawable(null)
        }
        holder.itemView.findViewById<ImageView>(R.id.mIvLostReceiveStatue)!!.visibility = if (selectState) View.VISIBLE else View.GONE


        // The description is blanked, not only hidden, when the mode is off, so a recycled row
        // holds no stale text.
        holder.itemView.findViewById<TextView>(R.id.mTvLostDescription)!!.text = if (selectState) {
            GeneralUtils.displayText(item.articles_desc)
        } else {
            ""
        }
        holder.itemView.findViewById<TextView>(R.id.mTvLostDescription)!!.visibility = if (selectState) View.VISIBLE else View.GONE
        holder.itemView.findViewById<TextView>(R.id.mTvLostType)!!.text = GeneralUtils.displayText(item.categpory_name)
        holder.itemView.findViewById<TextView>(R.id.mTvLostName)!!.text = GeneralUtils.displayText(item.categpory_son_name)
        holder.itemView.findViewById<TextView>(R.id.mTvLostPlace)!!.text = GeneralUtils.displayText(item.pickup_place)
        // add_time is multiplied by 1000 before it is formatted to a yyyy-MM-dd string. The same
        // string is shown in the row and passed as the date to the normal detail screen.
        val addTime = DateUtil.formatDate("yyyy-MM-dd", item.add_time * 1000)
        holder.itemView.findViewById<TextView>(R.id.mTvLostTime)!!.text = addTime


        // The listener captures selectState and item from this bind. After the adapter's mode
        // flips, rows must be rebound before taps reach the other screen.
        holder.itemView.setOnClickListener {
            if (selectState) {
                //跳转到上报详情界面
                val id = item.id
                // A null id makes the tap do nothing. Otherwise the id is converted with toInt
                // before the intent is built.
                if (id != null) {
                    context.startActivity(ActivityLostReportDetailOrSend.createLostIntent(context, id.toInt()))
                }
            } else {
                //跳转到普通详情界面
                context.startActivity(LostItemsDetailNormalActivity.createIntent(context, item.categpory_son_name, item.categpory_name, item.pickup_place, addTime, item.ewm))
            }
        }

    }

    /**************************** item特殊操作 ******************************/
    class LostListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

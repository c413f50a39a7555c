/*
 * Binds NodeInfoModel rows as a single-choice list. A tap clears isSelected on every selected
 * NodeInfoModel in the adapter, selects the tapped one, and refreshes only the rows that changed.
 * The first info row shows a bold label header, and the bottom row hides its middle divider. When
 * the custom option is selected, an edit text appears under it; its content is changed through an
 * AlertDialog and written back into the model. Selection and custom text live in the models, so
 * rebinding a recycled view restores them.
 */
package com.zenverio.goms.kmg.common.adapter

import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.appfmk.util.DisplayUtils
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.model.json.NodeInfoModel
import com.zenverio.goms.kmg.util.GeneralUtils
import kotlinx.android.synthetic.main.item_process_node_edit_introduction.view.*
import me.drakeet.multitype.ItemViewBinder

/**
 * Desc: 节点信息单选 adapter
 */
class NodeInfoDelegate(private val mRecyclerView: RecyclerView) : ItemViewBinder<NodeInfoModel, NodeInfoDelegate.NodeInfoViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NodeInfoViewHolder {
        return NodeInfoViewHolder(inflater.inflate(R.layout.item_process_node_edit_introduction, parent, false))
    }


    override fun onBindViewHolder(holder: NodeInfoViewHolder, model: NodeInfoModel) {

        val context = holder.itemView.context

        //  是否是第一个
        if (model.isFirstInfoItem) {
            holder.itemView.tv_label.visibility = View.VISIBLE
            holder.itemView.line_label.visibility = View.VISIBLE
            holder.itemView.tv_label.typeface = Typeface.DEFAULT_BOLD
        } else {
            holder.itemView.tv_label.visibility = View.GONE
            holder.itemView.line_label.visibility = View.GONE
        }

        //  是否是最后一个
        if (model.isBottomItem) {
            holder.itemView.line_middle.visibility = View.GONE
        } else {
            holder.itemView.line_middle.visibility = View.VISIBLE
        }

        holder.itemView.tv_item.text = GeneralUtils.getValueOrNoData(model.info)
        // The TextView's selected state mirrors the model, and the custom-row check below reads it
        // back from the view.
        holder.itemView.tv_item.isSelected = model.isSelected

        //  是否是自定义选项且被选中
        if (holder.itemView.tv_item.isSelected && model.isCustomItem(context)) {
            holder.itemView.tvEdit.text = model.edit_content
            holder.itemView.tvEdit.visibility = View.VISIBLE

            holder.itemView.tvEdit.setOnClickListener {
                showEditDialog(context, holder, model)
            }
        } else {
            holder.itemView.tvEdit.visibility = View.GONE
        }

        holder.itemView.setOnClickListener {

            // 取消以前选中的 item

            val adapter = getAdapter()

            // Items of other types are skipped. Example: with row 2 selected and row 4 tapped, row
            // 2 is cleared and notified here, then row 4 is set and notified below. Re-tapping the
            // selected row clears it here and sets it again after the loop.
            for (i in 0 until adapter.getItems().size) {

                val listItem = adapter.getItems()[i]

                if (listItem is NodeInfoModel) {

                    if (listItem.isSelected) {
                        listItem.isSelected = false

                        adapter.notifyItemChanged(i)
                    }
                }
            }

            // This must follow the loop, otherwise the loop would clear the new selection again.
            model.isSelected = true

            //  刷新当前的item
            adapter.notifyItemChanged(getPosition(holder))

            //  是否是自定义选项
            if (model.isCustomItem(context)) {
                // Scrolls to the adapter's last position, e.g. position 5 in a list of 6 items.
                mRecyclerView.smoothScrollToPosition(adapter.getItemCount() - 1)
            }
        }
    }

    /**
     * 显示自定义文本的弹窗
     */
    private fun showEditDialog(context: Context, holder: NodeInfoViewHolder, model: NodeInfoModel) {

        val frameLayout = FrameLayout(context)
        val editText = EditText(context)

        // The field gets 24dp horizontal padding and half that on top, with integer division; for
        // example 72px gives a 36px top and no bottom padding.
        val padding = DisplayUtils.dpToPx(context, 24)
        frameLayout.setPadding(padding, padding / 2, padding, 0)
        frameLayout.addView(editText)

        editText.setText(model.edit_content)
        // Places the cursor after the existing custom text.
        editText.setSelection(model.edit_content.length)

        AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.hint_custom_introduction))
                .setView(frameLayout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm) { dialog, _ ->
                    val value = editText.text.toString().trim()
                    // Blank or whitespace-only input is ignored, so edit_content keeps its
                    // previous value, though the dialog still closes.
                    if (value.isNotEmpty()) {
                        model.edit_content = value
                        /** 刷新当前 holder   */
                        getAdapter().notifyItemChanged(getPosition(holder))
                    }
                }
                .create().show()
    }


    class NodeInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

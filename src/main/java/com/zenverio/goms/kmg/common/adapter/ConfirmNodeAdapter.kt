/*
 * Customizes the shared process-node editor row for confirm and enter nodes, and lets time nodes
 * fall through to the parent behavior. The node's ensure_mode picks the label text, the width
 * budget, the dialog a tap opens, and whether the time area shows. Both dialogs write the answer
 * into the row item's temp_node_content and then redraw that row, so the label can pick up the new
 * value.
 */
package com.zenverio.goms.kmg.common.adapter

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.zenverio.goms.appfmk.util.DisplayUtils
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.activity.FlightProcessNodeEditActivity
import com.zenverio.goms.kmg.common.adapter.ProcessNodeEditAdapter.ProcessNodeHolder
import com.zenverio.goms.kmg.model.json.GoodsNodeModel
import com.zenverio.goms.kmg.model.json.NodeItemModel
import com.zenverio.goms.kmg.util.GeneralUtils

/**
 * 确认节点、输入节点适配器
 */
class ConfirmNodeAdapter(
    private val activity: FlightProcessNodeEditActivity,
    private val nodeModel: GoodsNodeModel
) : ProcessNodeEditAdapter(activity, nodeModel) {


    /**
     * Confirm and enter nodes show the node name, passed through GeneralUtils.getValueOrNoData,
     * followed by the answer text built from this row's item; every other mode keeps the parent
     * label.
     */
    override fun getNodeName(model: NodeItemModel): String = when (nodeModel.ensure_mode) {
        GoodsNodeModel.TYPE_CONFIRM -> GeneralUtils.getValueOrNoData(nodeModel.node_name) + nodeModel.getConfirmText(activity, model)
        GoodsNodeModel.TYPE_ENTER -> GeneralUtils.getValueOrNoData(nodeModel.node_name) + nodeModel.getEnterContent(model)
        else -> {
            super.getNodeName(model)
        }
    }


    /**
     * Non-time rows get a wider label because they hide the time area; for example, if dpToPx
     * gives 510 for 170dp on a 1080-pixel-wide screen, maxTextWidth becomes 570.
     */
    override fun initMaxWidth(context: Context?) {
        if (nodeModel.ensure_mode != GoodsNodeModel.TYPE_TIME) {
            maxTextWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 170)
        } else {
            super.initMaxWidth(context)
        }
    }


    override fun showTimePicker(
        context: Context,
        holder: ProcessNodeHolder,
        model: NodeItemModel
    ) {
        // The tap handler is reused as a general editor: time nodes get the parent picker, confirm
        // nodes get a yes/no dialog, enter nodes get a text dialog, and any other mode ignores the
        // tap.
        when (nodeModel.ensure_mode) {
            GoodsNodeModel.TYPE_TIME -> {//时间节点
                super.showTimePicker(context, holder, model)
            }
            GoodsNodeModel.TYPE_CONFIRM -> {//是否确认
                showConfirmDialog(holder, model)
            }
            GoodsNodeModel.TYPE_ENTER -> {//输入节点内容
                showEditDialog(holder, model)
            }
            else -> {
            }
        }
    }

    override fun bindItem(
        holder: ProcessNodeHolder,
        model: NodeItemModel
    ) {
        // The parent bind runs first, so the time-area visibility set next is the final value for
        // the row; the area shows only for time nodes.
        super.bindItem(holder, model)
        //时间节点显示区域
        holder.processNodeTime.visibility =
            if (nodeModel.ensure_mode == GoodsNodeModel.TYPE_TIME) View.VISIBLE else View.GONE
    }

    /**
     * 显示确认弹框
     */
    private fun showConfirmDialog(
        holder: ProcessNodeHolder,
        model: NodeItemModel
    ) {
        with(holder.itemView) {
            val context = holder.itemView.context
            // Stores "0" for no and "1" for yes in temp_node_content; either button redraws the
            // row so the label reflects the answer.
            AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.is_confirm, GeneralUtils.getValueOrNoData(nodeModel.node_name)))
                .setNegativeButton(
                    R.string.no
                ) { _, _ ->
                    model.temp_node_content = "0"
                    adapter.notifyItemChanged(getPosition(holder))
                }
                .setPositiveButton(
                    R.string.yes
                ) { _, _ ->
                    model.temp_node_content = "1"
                    adapter.notifyItemChanged(getPosition(holder))
                }
                .create()
                .show()
        }
    }

    /**
     * 显示编辑弹框
     */
    private fun showEditDialog(
        holder: ProcessNodeHolder,
        model: NodeItemModel
    ) {
        with(holder.itemView) {
            val context = holder.itemView.context
            val etView = FrameLayout(context)
            val editText = EditText(context)
            val padding = DisplayUtils.dpToPx(context, 24)
            etView.setPadding(padding, padding / 2, padding, 0)
            etView.addView(editText)
            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.enter, GeneralUtils.getValueOrNoData(nodeModel.node_name)))
                .setView(etView)
                .setNegativeButton(
                    R.string.cancel
                ) { dialog, which -> adapter.notifyItemChanged(getPosition(holder)) }
                .setPositiveButton(
                    R.string.confirm
                ) { dialog, which ->
                    val editContent = editText.text.toString().trim()
                    // The input is trimmed first, so blank or whitespace-only text keeps the
                    // previous value and skips the redraw, although the dialog still closes
                    // because AlertDialog buttons dismiss it by default.
                    if (editContent.isNotEmpty()) {
                        model.temp_node_content = editContent
                        adapter.notifyItemChanged(getPosition(holder))
                    }
                }
                .create()
                .show()
        }
    }

}

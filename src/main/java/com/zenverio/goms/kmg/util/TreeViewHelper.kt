/*
 * Keeps a flat list of tree rows in step with a RecyclerView adapter. Expanding a node inserts its
 * children right after its row, plus, recursively, the rows under any descendant already expanded.
 * Collapsing removes as many rows as that same walk counts. Both tell the adapter the exact range
 * that changed, and neither touches the node's own expand flag. The rotation animation and the
 * scroll helper serve the row's arrow and its placement.
 */
package com.zenverio.goms.kmg.util

import android.animation.ObjectAnimator
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.kmg.model.json.TreeViewModel

/**
 * 树形列表的展开与收起：展开时把节点下可见的子孙插到它后面，收起时移除；箭头转动动画。
 * 调用时 item.expand 还是点击前的状态。
 */
class TreeViewHelper {

    interface TreeNodeListener {
        fun onExpand(adapter: RecyclerView.Adapter<*>, list: ArrayList<TreeViewModel>, item: TreeViewModel, position: Int)

        fun onCollapse(adapter: RecyclerView.Adapter<*>, list: ArrayList<TreeViewModel>, item: TreeViewModel, position: Int)
    }

    companion object {

        @JvmStatic
        fun createListener(): TreeNodeListener = object : TreeNodeListener {
            override fun onExpand(adapter: RecyclerView.Adapter<*>, list: ArrayList<TreeViewModel>, item: TreeViewModel, position: Int) {
                val rows = ArrayList<TreeViewModel>()
                item.children?.forEach { addVisible(it, rows) }
                // Example: children A (expanded, holding A1 and A2) and B (collapsed, holding B1)
                // give rows A, A1, A2, B, so four rows go in at position + 1.
                list.addAll(position + 1, rows)
                adapter.notifyItemRangeInserted(position + 1, rows.size)
            }

            override fun onCollapse(adapter: RecyclerView.Adapter<*>, list: ArrayList<TreeViewModel>, item: TreeViewModel, position: Int) {
                val rows = ArrayList<TreeViewModel>()
                item.children?.forEach { addVisible(it, rows) }
                val count = rows.size
                // Removing at position + 1 each time lets the following rows shift up. The count
                // matches the shown rows only if no child's expand flag changed since they were
                // inserted.
                for (i in 0 until count) {
                    list.removeAt(position + 1)
                }
                adapter.notifyItemRangeRemoved(position + 1, count)
            }
        }

        private fun addVisible(node: TreeViewModel, rows: ArrayList<TreeViewModel>) {
            rows.add(node)
            if (node.expand) {
                node.children?.forEach { addVisible(it, rows) }
            }
        }

        @JvmStatic
        fun rotateView(view: View, from: Float, to: Float) {
            ObjectAnimator.ofFloat(view, "rotation", from, to).setDuration(200).start()
        }
    }

    object ExpandAnimationHelper {

        fun createExpandListener(): TreeNodeListener = createListener()

        fun rotateView(view: View, from: Float, to: Float) = Companion.rotateView(view, from, to)

        /** 展开后把该行滚到顶部 */
        fun scrollToPosition(recyclerView: RecyclerView, position: Int) {
            val manager = recyclerView.layoutManager
            // Offset 0 puts the row at the top edge; other layout managers only scroll it into
            // view.
            if (manager is LinearLayoutManager) {
                manager.scrollToPositionWithOffset(position, 0)
            } else {
                recyclerView.scrollToPosition(position)
            }
        }
    }
}

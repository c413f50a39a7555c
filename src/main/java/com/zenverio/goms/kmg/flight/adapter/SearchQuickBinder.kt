/*
 * Binds a quick-search card: a title over a nested four-column grid of quick-search entries, and
 * the grid is hidden when the card's list is empty. renderQuick sets up a grid the first time it
 * sees a RecyclerView, keyed by its hex identity hash in hashList. On later binds it only refills
 * the attached adapter's list in place. A tap on a grid cell is posted on EventBus as a
 * SearchQuickEvent carrying that cell's entry.
 */
package com.zenverio.goms.kmg.flight.adapter

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.flight.data.ModelSearchQuick
import com.zenverio.goms.kmg.flight.data.ModelSearchQuickItem
import com.zenverio.goms.kmg.flight.data.event.SearchQuickEvent
import com.zenverio.goms.appfmk.base.RecyclerItemTouchListener
import de.greenrobot.event.EventBus
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class SearchQuickBinder : ItemViewBinder<ModelSearchQuick, SearchQuickBinder.QuickViewHolder>() {

    /**
     * Identity keys of nested grids that already have their adapter, layout manager, decoration
     * and touch listener; a key is added once per setup.
     */
    private val hashList = mutableListOf<String>()

    class QuickViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById<TextView>(R.id.tvSearchHistory)!!
        val historyList = itemView.findViewById<RecyclerView>(R.id.rcRecentHistory)!!
    }

    /**
     * rview 的间距
     */
    private class SpacingDecoration(private val rv: RecyclerView) : RecyclerView.ItemDecoration() {

        /**
         * Each side gets the same inset, so neighbouring cells end up twice the resource value
         * apart; for example, 5px per side gives a 10px gap.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val space = rv.context.resources.getDimensionPixelSize(R.dimen.blank_5dp)
            outRect.left = space
            outRect.top = space
            outRect.right = space
            outRect.bottom = space
        }
    }

    /**
     * 历史记录点击事件
     */
    private class ItemClickListener(val adapter: Items,
                                    val msgHistory: Context,
                                    context: Context
    ) : RecyclerItemTouchListener(context) {

        /**
         * Looks up the tapped position in the Items given at setup, which the reuse branch refills
         * in place, so the position maps to the entries now shown.
         */
        override fun onItemClick(view: View, position: Int) {
            EventBus.getDefault().post(SearchQuickEvent(adapter[position] as ModelSearchQuickItem))
        }

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): QuickViewHolder =
            QuickViewHolder(inflater.inflate(R.layout.item_search_quick, parent, false))

    override fun onBindViewHolder(holder: QuickViewHolder, item: ModelSearchQuick) {
        holder.title.text = item.title
        val history = item.historyList

        if (history.isNotEmpty()) {
            holder.historyList.visibility = View.VISIBLE
            renderQuick(holder.historyList, history)
        } else {
            // An empty list triggers no setup, so a grid is first set up on a bind that has
            // entries.
            holder.historyList.visibility = View.GONE
        }
    }

    private fun identityHex(view: View): String = Integer.toHexString(System.identityHashCode(view))

    @Suppress("UNCHECKED_CAST")
    private fun renderQuick(recyclerView: RecyclerView, quickList: ArrayList<ModelSearchQuickItem>) {
        val hash = identityHex(recyclerView)
        // A RecyclerView seen before already has its adapter; only its items are replaced
        if (hash in hashList && recyclerView.adapter is MultiTypeAdapter) {
            val adapter = recyclerView.adapter as MultiTypeAdapter
            val existing = adapter.items as ArrayList<ModelSearchQuickItem>
            existing.clear()
            existing.addAll(quickList)
            adapter.notifyDataSetChanged()
        } else {
            hashList.add(hash)

            val adapter = MultiTypeAdapter()
            adapter.register(ModelSearchQuickItem::class.java, QuickItemBinder())

            val items = Items()
            items.addAll(quickList)
            adapter.items = items

            val context = recyclerView.context
            val layoutManager = GridLayoutManager(context, 4)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(SpacingDecoration(recyclerView))
            // The listener gets the same items object the adapter displays, which keeps taps and
            // visible cells in step.
            recyclerView.addOnItemTouchListener(ItemClickListener(items, context, context))
        }
    }
}

/*
 * Binds the recent-search-history card: a title, a delete icon, an empty-state text and a nested
 * four-column grid of past search parameters. onBindViewHolder shows the grid or the empty text
 * depending on whether the history list has entries. renderHistory builds a grid's adapter the
 * first time it sees that RecyclerView and only refills the attached list after that. Grid taps
 * and the delete icon leave the binder as EventBus events, and the delete path also clears the
 * list it last set up.
 */
package com.zenverio.goms.kmg.flight.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.appfmk.base.RecyclerItemTouchListener
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.application.AppPreferences
import com.zenverio.goms.kmg.flight.data.ModelSearchParams
import com.zenverio.goms.kmg.flight.data.ModelSearchRecentHistory
import com.zenverio.goms.kmg.flight.data.event.SearchHistoryClearEvent
import com.zenverio.goms.kmg.flight.data.event.SearchHistoryClickEvent
import de.greenrobot.event.EventBus
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class SearchHistoryBinder : ItemViewBinder<ModelSearchRecentHistory, SearchHistoryBinder.HistoryViewHolder>() {

    /**
     * Hex identity-hash keys of nested RecyclerViews that already have their adapter, layout
     * manager, decoration and touch listener; a key is added once, in the setup branch.
     */
    private val seenHashes = mutableListOf<String>()
    /**
     * Hold only the Items and adapter from the most recent setup branch; both stay null until a
     * non-empty history has been rendered once.
     */
    private var historyItems: Items? = null
    private var adapter: MultiTypeAdapter? = null

    class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById<TextView>(R.id.tvSearchHistory)!!
        val deleteIcon = itemView.findViewById<ImageView>(R.id.ivDeleteHistory)!!
        val emptyText = itemView.findViewById<TextView>(R.id.tvNoSearchHistory)!!
        val historyList = itemView.findViewById<RecyclerView>(R.id.rcRecentHistory)!!
    }

    /**
     * rview 的间距
     */
    private class SpacingDecoration(private val rv: RecyclerView) : RecyclerView.ItemDecoration() {

        /**
         * Every cell gets the same inset on all four sides, read from the dimension resource on
         * each call, so neighbouring cells are twice that apart; with 10px the gap between cells
         * is 20px.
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

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HistoryViewHolder =
            HistoryViewHolder(inflater.inflate(R.layout.item_search_recent_history, parent, false))

    override fun onBindViewHolder(holder: HistoryViewHolder, item: ModelSearchRecentHistory) {
        holder.title.text = item.title
        // The listener is reassigned on every bind, so it always acts on the item currently bound
        // to this holder.
        holder.deleteIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Empties the nested grid first, then the model list. The emptied list is stored
                // under flight_search_history and the clear is posted. Refreshing the outer
                // adapter last lets this card rebind into its empty state.
                historyItems?.clear()
                adapter?.notifyDataSetChanged()
                item.historyList.clear()
                AppPreferences.getInstance().putUserObject("flight_search_history", item.historyList)
                EventBus.getDefault().post(SearchHistoryClearEvent())
                getAdapter().notifyDataSetChanged()
            }
        })

        val history = item.historyList

        if (history.isNotEmpty()) {
            holder.historyList.visibility = View.VISIBLE
            holder.deleteIcon.visibility = View.VISIBLE
            holder.emptyText.visibility = View.GONE
            renderHistory(holder.historyList, history)
        } else {
            holder.historyList.visibility = View.GONE
            holder.deleteIcon.visibility = View.INVISIBLE
            holder.emptyText.visibility = View.VISIBLE
        }
    }

    private fun identityHex(view: View): String = Integer.toHexString(System.identityHashCode(view))

    @Suppress("UNCHECKED_CAST")
    private fun renderHistory(recyclerView: RecyclerView, historyList: ArrayList<ModelSearchParams>) {
        val hash = identityHex(recyclerView)
        // A RecyclerView seen before already has its adapter; only its items are replaced
        if (hash in seenHashes && recyclerView.adapter is MultiTypeAdapter) {
            val adapter = recyclerView.adapter as MultiTypeAdapter
            // The attached list is cleared and refilled in place, so the adapter and the click
            // listener keep seeing the same list object.
            val existing = adapter.items as ArrayList<ModelSearchParams>
            existing.clear()
            existing.addAll(historyList)
            adapter.notifyDataSetChanged()
        } else {
            // First time setup
            seenHashes.add(hash)
            val newAdapter = MultiTypeAdapter()
            this.adapter = newAdapter
            newAdapter.register(ModelSearchParams::class.java, HistoryParamsBinder())
            val items = Items()
            this.historyItems = items
            items.addAll(historyList)
            newAdapter.items = items

            val context = recyclerView.context
            val layoutManager = GridLayoutManager(context, 4)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = newAdapter
            recyclerView.addItemDecoration(SpacingDecoration(recyclerView))
            // 历史记录点击事件
            recyclerView.addOnItemTouchListener(object : RecyclerItemTouchListener(recyclerView.context) {
                override fun onItemClick(view: View?, position: Int) {
                    // Reads the adapter's list at click time, so in-place refills are picked up;
                    // positions past its end are ignored.
                    newAdapter.items.let { items ->
                        if (position < items.size) {
                            val item = items[position] as ModelSearchParams
                            EventBus.getDefault().post(SearchHistoryClickEvent(item.history!!))
                        }
                    }
                }
            })
        }
    }
}

/*
 * Binds one flight-stand section: a title chosen by the model's type, a right-hand title, and a
 * vertical list with one row per inner list of Result records. When there are no records, an
 * empty-state message is shown instead. For type 3 the title includes the total number of Result
 * records across all inner lists. renderStands sets up each nested RecyclerView once, keyed by its
 * hex identity hash, and on later binds refills the attached list in place.
 */
package com.zenverio.goms.kmg.flight.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.application.GOMSApplication
import com.zenverio.goms.kmg.flight.data.ModelSearchFlightStand
import com.zenverio.goms.kmg.flight.data.Result
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class SearchStandBinder : ItemViewBinder<ModelSearchFlightStand, SearchStandBinder.StandViewHolder>() {

    private val seenHashes = mutableListOf<String>()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): StandViewHolder =
            StandViewHolder(inflater.inflate(R.layout.layout_search_flight_stand_list, parent, false))

    override fun onBindViewHolder(holder: StandViewHolder, item: ModelSearchFlightStand) {
        // Sum of all inner list sizes; for resultBo [[a, b], [], [c]] the empty list adds nothing,
        // so count is 3.
        var count = 0

        if (item.resultBo.isNotEmpty()) {
            item.resultBo.filter { it.isNotEmpty() }.forEach { count += it.size }
        }

        val title = when (item.type) {
            1 -> GOMSApplication.getAppContext().getString(R.string.processing)
            2 -> GOMSApplication.getAppContext().getString(R.string.coming_guaranteed)
            // Only this title uses count, formatted into the string resource; other types ignore
            // it, and an unknown type gets an empty title.
            3 -> String.format(GOMSApplication.getAppContext().getString(R.string.today_to_six_guaranteed), count)
            else -> ""
        }

        holder.title.text = title
        holder.rightTitle.text = item.rightTitle

        if (item.resultBo.isNotEmpty()) {
            holder.standList.visibility = View.VISIBLE
            holder.emptyText.visibility = View.GONE
            holder.rightTitle.visibility = View.VISIBLE
            renderStands(holder.standList, item.resultBo)
        } else {
            holder.standList.visibility = View.GONE
            holder.emptyText.visibility = View.VISIBLE
            holder.rightTitle.visibility = View.INVISIBLE

            val noDataRes = when (item.type) {
                1 -> R.string.not_on_ground
                2 -> R.string.not_on_ground_plan
                3 -> R.string.no_notes
                else -> return
            }

            holder.emptyText.text = holder.emptyText.context.getString(noDataRes)
        }
    }

    class StandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById<TextView>(R.id.tvFlightSearchTitle)!!
        val rightTitle = itemView.findViewById<TextView>(R.id.tvFlightSearchRightTitle)!!
        val emptyText = itemView.findViewById<TextView>(R.id.tvSearchNoStand)!!
        val standList = itemView.findViewById<RecyclerView>(R.id.rcSearchStand)!!
    }

    private fun identityHex(view: View): String = Integer.toHexString(System.identityHashCode(view))

    private fun renderStands(recyclerView: RecyclerView, stands: ArrayList<ArrayList<Result>>) {
        val hash = identityHex(recyclerView)
        // A RecyclerView seen before already has its adapter; only its items are replaced
        if (hash in seenHashes && recyclerView.adapter is MultiTypeAdapter) {
            val adapter = recyclerView.adapter as MultiTypeAdapter
            @Suppress("UNCHECKED_CAST")
            val existing = adapter.items as ArrayList<ArrayList<Result>>
            existing.clear()
            existing.addAll(stands)
            adapter.notifyDataSetChanged()
        } else {
            seenHashes.add(hash)

            val adapter = MultiTypeAdapter()
            val context = recyclerView.context
            // Registered under the raw ArrayList class, so every inner list in items is drawn by
            // StandResultBinder.
            adapter.register(ArrayList::class.java as Class<ArrayList<Result>>, StandResultBinder(context))

            val items = Items()
            items.addAll(stands)
            adapter.items = items

            // Rows stack vertically, one per inner list of results.
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
        }
    }
}

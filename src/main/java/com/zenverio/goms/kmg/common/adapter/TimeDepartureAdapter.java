/*
 * Binds a labelled setting row whose options appear in a nested four-column grid. Each bind hands
 * the row's option list to updateSettingList. That method hides the grid when the list is null or
 * empty. The first time it sees a given RecyclerView it sets up an adapter, a decoration and a
 * touch listener; on later binds it only swaps the items. The touch handler toggles options while
 * keeping no more than two selected.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.RecyclerItemTouchListener;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTimeDeparture;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class TimeDepartureAdapter extends ItemViewBinder<ModelFlightListSettingTimeDeparture, TimeDepartureAdapter.TimeDepartureHolder> {

    // 已设置过 Adapter 的 RecyclerView 的 key
    private List<String> keys = new ArrayList<>();

    /**
     * Counts the selected options. Every element is cast to ModelFlightListSettingBtnItem, so any
     * other type in the list would throw ClassCastException.
     */
    private int countSelected(Items dataList) {
        int result = 0;
        for (ModelFlightListSettingBtnItem btnItem : (Iterable<ModelFlightListSettingBtnItem>) (Iterable) dataList) {
            if (btnItem.isSelected()) {
                result++;
            }
        }
        return result;
    }

    /**
     * Builds the key from the view's identity hash code in hex, so it tells RecyclerView instances
     * apart rather than their contents.
     */
    private String viewKey(View view) {
        return Integer.toHexString(System.identityHashCode(view));
    }

    private void updateSettingList(RecyclerView recyclerView, List<ModelFlightListSettingBtnItem> list) {
        if (list == null || list.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        String key = viewKey(recyclerView);
        // Reuse path: holders are recycled, so the same nested RecyclerView gets bound again.
        // Refilling its existing adapter avoids stacking another decoration and touch listener on
        // it.
        if (keys.contains(key) && recyclerView.getAdapter() instanceof MultiTypeAdapter) {
            MultiTypeAdapter adapter = (MultiTypeAdapter) recyclerView.getAdapter();
            List items = adapter.getItems();
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            keys.add(key);

            final MultiTypeAdapter adapter = new MultiTypeAdapter();
            adapter.register(ModelFlightListSettingBtnItem.class, new FlightListButtonItemAdapter());
            final Items dataList = new Items();
            dataList.addAll(list);
            adapter.setItems(dataList);

            // The decoration below puts the blank_5dp size on every side of each cell, so
            // neighbouring cells sit twice that apart and the outer edges once.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, View view, RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int space = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.blank_5dp);
                    outRect.left = space;
                    outRect.top = space;
                    outRect.right = space;
                    outRect.bottom = space;
                }
            });

            recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView.getContext()) {
                @Override
                protected void onItemClick(View view, int position) {
                    // Reads from the Items list created in this setup. With two selected, tapping
                    // a selected option clears it and tapping any other does nothing. With fewer
                    // than two, a tap always sets the option selected, so tapping an already
                    // selected one leaves it selected.
                    ModelFlightListSettingBtnItem btnItem = (ModelFlightListSettingBtnItem) dataList.get(position);
                    boolean select = true;
                    // 最多同时选中两项，已满时只能取消选中
                    if (countSelected(dataList) == 2) {
                        if (btnItem.isSelected()) {
                            select = false;
                        } else {
                            return;
                        }
                    }
                    btnItem.setSelected(select);
                    // Only the tapped cell is redrawn.
                    adapter.notifyItemChanged(position);
                }
            });
        }
    }

    @Override
    protected TimeDepartureHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_flight_list_setting, parent, false);
        TimeDepartureHolder holder = new TimeDepartureHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(TimeDepartureHolder holder, ModelFlightListSettingTimeDeparture item) {
        holder.label.setText(item.getLabel());
        updateSettingList(holder.recyclerView, item.getList());
    }

    /**
     * Holds the label and the nested grid, looked up once per inflated row.
     */
    static class TimeDepartureHolder extends RecyclerView.ViewHolder {

        private TextView label;
        private RecyclerView recyclerView;

        TimeDepartureHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_label);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }
}

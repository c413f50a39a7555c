/*
 * Binds a settings row made of a label and a four-column grid of buttons, where a click selects
 * the pressed button and clears one of the first two. onBindViewHolder passes the row model to
 * bindAutoRefresh, which sets the label and hands the button list to bindButtons. A grid view gets
 * its adapter, spacing and click listener only on its first bind; later binds refill the list
 * already held by that adapter. Clicks change the selected flags on the model's own button
 * objects.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.RecyclerItemTouchListener;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAutoRefresh;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class FlightListAutoRefreshAdapter extends ItemViewBinder {

    /**
     * Identity keys of grid views already given an adapter, decoration and touch listener; entries
     * are only appended.
     */
    private List<String> boundRecyclerKeys = new ArrayList<>();

    static class AutoRefreshViewHolder extends RecyclerView.ViewHolder {

        private TextView labelView;
        private RecyclerView buttonRecycler;

        AutoRefreshViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_label);
            buttonRecycler = itemView.findViewById(R.id.recycler_view);
        }
    }

    // Identity key of a recycler view, used to tell whether its adapter has already been set up
    private String viewKey(View recyclerView) {
        return Integer.toHexString(System.identityHashCode(recyclerView));
    }

    /**
     * Shows the buttons in recyclerView, setting the view up once and afterwards only replacing
     * its contents.
     */
    private void bindButtons(RecyclerView recyclerView, List<ModelFlightListSettingBtnItem> list) {
        // A null or empty list hides the grid and leaves any adapter attached earlier in place.
        if (list == null || list.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
        String key = viewKey(recyclerView);
        // getItems returns the same Items object the click listener captured as dataList, so
        // refilling it in place keeps the listener reading current buttons. Without this branch
        // every rebind would add another decoration and touch listener.
        if (boundRecyclerKeys.contains(key) && recyclerView.getAdapter() instanceof MultiTypeAdapter) {
            MultiTypeAdapter adapter = (MultiTypeAdapter) recyclerView.getAdapter();
            List cachedList = adapter.getItems();
            cachedList.clear();
            cachedList.addAll(list);
            adapter.notifyDataSetChanged();
            return;
        }

        boundRecyclerKeys.add(key);

        final MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(ModelFlightListSettingBtnItem.class, new FlightListButtonItemAdapter());
        final Items dataList = new Items();
        // dataList holds the model's button objects themselves, so selection changes write into
        // the setting data.
        dataList.addAll(list);
        adapter.setItems(dataList);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Same blank_5dp spacing on every side of each button, read from resources on each
                // layout pass.
                int blank = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.blank_5dp);
                outRect.left = blank;
                outRect.top = blank;
                outRect.right = blank;
                outRect.bottom = blank;
            }
        });

        // The clicked button becomes selected and the other of the first two is cleared
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView.getContext()) {

            @Override
            protected void onItemClick(View v, int position) {
                // Clicking never clears the pressed button: pressing an already selected one
                // leaves it selected.
                ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) dataList.get(position);
                // Pressing button 0 clears button 1, so the list must hold at least two buttons;
                // e.g. with 1 selected, pressing 0 selects 0 and clears 1.
                if (position == 0) {
                    ModelFlightListSettingBtnItem cancel = (ModelFlightListSettingBtnItem) dataList.get(1);
                    cancel.setSelected(false);
                    item.setSelected(true);
                    adapter.notifyItemChanged(1);
                } else {
                    // Every position other than 0 clears only button 0, so pressing button 2
                    // leaves button 1 as it was.
                    ModelFlightListSettingBtnItem cancel = (ModelFlightListSettingBtnItem) dataList.get(0);
                    cancel.setSelected(false);
                    item.setSelected(true);
                    adapter.notifyItemChanged(0);
                }
                // The pressed cell is redrawn here; the cleared one was notified in its branch.
                adapter.notifyItemChanged(position);
            }
        });
    }

    protected AutoRefreshViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_flight_list_setting, parent, false);
        return new AutoRefreshViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindAutoRefresh((AutoRefreshViewHolder) holder, (ModelFlightListSettingAutoRefresh) item);
    }

    protected void bindAutoRefresh(AutoRefreshViewHolder holder, ModelFlightListSettingAutoRefresh item) {
        holder.labelView.setText(item.getLabel());
        bindButtons(holder.buttonRecycler, item.getList());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }
}

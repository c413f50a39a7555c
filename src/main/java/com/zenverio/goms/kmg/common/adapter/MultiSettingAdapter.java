/*
 * Binds a setting row made of a label and a four-column grid of toggle buttons inside a MultiType
 * list. onBindViewHolder passes the row model to bindMultiHolder, which sets the label and hands
 * the button list to bindButtonList. A grid not seen before, tracked by identity key in
 * initializedViewKeys, gets a new adapter, layout manager, spacing and tap listener; a grid seen
 * again only has its adapter's list refilled. Taps treat index 0 as the all button and keep it in
 * step with the other buttons, storing selection on the button models themselves.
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
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingMulti;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class MultiSettingAdapter extends ItemViewBinder {

    /**
     * Identity keys of grids that already carry this binder's adapter, decoration and tap
     * listener; entries are only added here, one per distinct grid view.
     */
    private List<String> initializedViewKeys = new ArrayList<>();

    /**
     * Uses the object's identity hash rather than equals, so a recycled holder view maps to the
     * same key on every bind.
     */
    private String viewKey(View view) {
        return Integer.toHexString(System.identityHashCode(view));
    }

    private void bindButtonList(RecyclerView recyclerView, List<ModelFlightListSettingBtnItem> items) {
        // A null or empty list hides the grid and leaves any adapter and listener already on it as
        // they were.
        if (items == null || items.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        String key = viewKey(recyclerView);
        // Refilling the existing list in place, rather than building a new adapter, keeps the
        // single decoration and tap listener added on the first bind, so they are not stacked
        // again on a recycled view.
        if (initializedViewKeys.contains(key) && recyclerView.getAdapter() instanceof MultiTypeAdapter) {
            MultiTypeAdapter adapter = (MultiTypeAdapter) recyclerView.getAdapter();
            List dataList = adapter.getItems();
            dataList.clear();
            dataList.addAll(items);
            adapter.notifyDataSetChanged();
        } else {
            initializedViewKeys.add(key);
            MultiTypeAdapter multiAdapter = new MultiTypeAdapter();
            multiAdapter.register(ModelFlightListSettingBtnItem.class, new FlightListButtonItemAdapter());
            Items dataList = new Items();
            dataList.addAll(items);
            multiAdapter.setItems(dataList);
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
            recyclerView.setAdapter(multiAdapter);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // The same margin goes on all four sides of each cell, so two neighbouring
                    // cells end up twice that margin apart.
                    int margin = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.blank_5dp);
                    outRect.left = margin;
                    outRect.top = margin;
                    outRect.right = margin;
                    outRect.bottom = margin;
                }
            });
            recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView.getContext()) {
                @Override
                protected void onItemClick(View view, int position) {
                    // Index 0 of the button list is taken to be the all button.
                    ModelFlightListSettingBtnItem allButton = (ModelFlightListSettingBtnItem) dataList.get(0);
                    // Tapping the all button while it is selected clears every button including
                    // itself; while it is unselected it selects every button; each changed cell is
                    // redrawn.
                    if (allButton.isSelected() && position == 0) {
                        //组合逻辑1
                        for (int i = 0; i < dataList.size(); i++) {
                            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) dataList.get(i);
                            item.setSelected(false);
                            multiAdapter.notifyItemChanged(i);
                        }
                    } else if (!allButton.isSelected() && position == 0) {
                        //组合逻辑2
                        for (int i = 0; i < dataList.size(); i++) {
                            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) dataList.get(i);
                            item.setSelected(true);
                            multiAdapter.notifyItemChanged(i);
                        }
                    } else {
                        //组合逻辑3
                        ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) dataList.get(position);
                        // Any other tap toggles one button and then derives the all button from
                        // the rest, e.g. with [all, A, B, C] where A and B are selected, selecting
                        // C makes allItemsSelected return true and all turns on, while deselecting
                        // any of them turns it off.
                        item.setSelected(!item.isSelected());
                        multiAdapter.notifyItemChanged(position);

                        if (allItemsSelected(dataList)) {
                            allButton.setSelected(true);
                        } else {
                            allButton.setSelected(false);
                        }
                        // Cell 0 is redrawn even when its state did not change.
                        multiAdapter.notifyItemChanged(0);
                    }
                }
            });
        }
    }

    // true when every item after the leading "all" button is selected
    private boolean allItemsSelected(Items dataList) {
        // Counts selected buttons from index 1 and compares the count with size - 1; a list
        // holding only the all button gives 0 == 0, which is true.
        int selectedCount = 0;
        for (int i = 1; i < dataList.size(); i++) {
            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) dataList.get(i);
            if (item.isSelected()) {
                selectedCount++;
            }
        }
        return selectedCount == dataList.size() - 1;
    }

    protected MultiSettingAdapter.MultiViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_flight_list_setting, viewGroup, false);
        return new MultiViewHolder(view);
    }

    // binds an item to its view holder
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The item must be a ModelFlightListSettingMulti, otherwise the cast throws
        // ClassCastException.
        bindMultiHolder((MultiViewHolder) holder, (ModelFlightListSettingMulti) item);
    }

    protected void bindMultiHolder(MultiViewHolder holder, ModelFlightListSettingMulti item) {
        holder.labelView.setText(item.getLabel());
        bindButtonList(holder.listView, item.getList());
    }

    // creates the view holder
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return createViewHolder(inflater, viewGroup);
    }

    /**
     * Holds the label and the nested grid, both looked up once by view id.
     */
    static class MultiViewHolder extends RecyclerView.ViewHolder {

        private TextView labelView;
        private RecyclerView listView;

        MultiViewHolder(View itemView) {
            super(itemView);

            labelView = (TextView) itemView.findViewById(R.id.tv_label);
            listView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }

}

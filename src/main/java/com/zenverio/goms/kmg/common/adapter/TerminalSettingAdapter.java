/*
 * Binds the terminal setting row: a label over a four-column grid of toggle buttons in a MultiType
 * list. bindTerminalHolder sets the label and passes the button list to bindButtonList, which on a
 * grid's first bind creates the adapter, layout manager, spacing and tap listener and records the
 * grid's identity key, and on later binds only refills that adapter's list. The tap listener
 * treats index 0 as the all button, propagating it to every button or recomputing it from the
 * others through allItemsSelected, with selection stored on the button models.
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
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTerminal;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class TerminalSettingAdapter extends ItemViewBinder {

    /**
     * Identity keys of grids already fitted with an adapter, decoration and listener; entries are
     * only added, one per distinct grid view.
     */
    private List<String> initializedViewKeys = new ArrayList<>();

    /**
     * Based on identity rather than equals, so the same recycled view yields the same key each
     * time it is bound.
     */
    private String viewKey(View recyclerView) {
        return Integer.toHexString(System.identityHashCode(recyclerView));
    }

    private void bindButtonList(RecyclerView recyclerView, List<ModelFlightListSettingBtnItem> items) {
        // A null or empty list hides the grid without touching anything already attached to it.
        if (items == null || items.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        String key = viewKey(recyclerView);
        // Reusing the adapter and clearing its list in place avoids adding a second decoration and
        // tap listener to a view bound before.
        if (initializedViewKeys.contains(key) && recyclerView.getAdapter() instanceof MultiTypeAdapter) {
            MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) recyclerView.getAdapter();
            List dataList = multiTypeAdapter.getItems();
            dataList.clear();
            dataList.addAll(items);
            multiTypeAdapter.notifyDataSetChanged();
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
                    // Each cell gets the margin on every side, so adjacent cells are separated by
                    // twice the margin.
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
                    // Index 0 is treated as the all button.
                    ModelFlightListSettingBtnItem allButton = (ModelFlightListSettingBtnItem) dataList.get(0);
                    // Tapping the all button flips every button to the opposite of its current
                    // state, e.g. all selected clears everything, all unselected selects
                    // everything, redrawing each cell.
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
                        // Other taps toggle one button and then recompute the all button: with
                        // [all, T1, T2] and T1 selected, selecting T2 gives a count of 2 == 3 - 1,
                        // so all turns on.
                        item.setSelected(!item.isSelected());
                        multiAdapter.notifyItemChanged(position);

                        if (allItemsSelected(dataList)) {
                            allButton.setSelected(true);
                        } else {
                            allButton.setSelected(false);
                        }
                        // Cell 0 is redrawn whether or not its state changed.
                        multiAdapter.notifyItemChanged(0);
                    }
                }
            });
        }
    }

    // true when every item after the leading "all" button is selected
    private boolean allItemsSelected(Items multiTypeDataList) {
        // Counts selected buttons after index 0; with just the all button the loop runs zero times
        // and 0 == 0 returns true.
        int selectedCount = 0;
        for (int i = 1; i < multiTypeDataList.size(); i++) {
            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) multiTypeDataList.get(i);
            if (item.isSelected()) {
                selectedCount++;
            }
        }
        return selectedCount == multiTypeDataList.size() - 1;
    }

    protected TerminalSettingAdapter.TerminalViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_flight_list_setting, viewGroup, false);
        return new TerminalSettingAdapter.TerminalViewHolder(view);
    }

    // binds an item to its view holder
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The item must be a ModelFlightListSettingTerminal, otherwise the cast throws
        // ClassCastException.
        bindTerminalHolder((TerminalSettingAdapter.TerminalViewHolder) holder, (ModelFlightListSettingTerminal) item);
    }

    protected void bindTerminalHolder(TerminalSettingAdapter.TerminalViewHolder holder, ModelFlightListSettingTerminal item) {
        holder.labelView.setText(item.getLabel());

        bindButtonList(holder.listView, item.getList());
    }

    // creates the view holder
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return createViewHolder(inflater, viewGroup);
    }

    /**
     * Holds the label and nested grid, looked up once by view id from the shared
     * item_flight_list_setting layout.
     */
    static class TerminalViewHolder extends RecyclerView.ViewHolder {

        private TextView labelView;
        private RecyclerView listView;

        TerminalViewHolder(View itemView) {
            super(itemView);

            labelView = (TextView) itemView.findViewById(R.id.tv_label);
            listView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }
}

/*
 * Binds a settings row made of a label and a four-column grid of toggle buttons, where the first
 * button works as a select-all switch for the rest. onBindViewHolder passes the row model to
 * bindAbnormalFlight, which sets the label and hands the button list to bindButtons. The first
 * time a grid view is seen, bindButtons gives it an adapter, spacing and a click listener; on
 * later binds of the same view it only refills the existing list. Clicks change the selected flags
 * on the model's own button objects, so the setting keeps the user's choice without a separate
 * copy.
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
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAbnormalFlight;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class FlightListAbnormalFlightAdapter extends ItemViewBinder {

    /**
     * Identity keys of grid views that already have an adapter, item decoration and touch listener
     * attached; it is only appended to, one entry per distinct view.
     */
    private List<String> boundRecyclerKeys = new ArrayList<>();

    static class AbnormalFlightViewHolder extends RecyclerView.ViewHolder {

        private TextView labelView;
        private RecyclerView buttonRecycler;

        AbnormalFlightViewHolder(View itemView) {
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
     * Shows the buttons in recyclerView, reusing its adapter when the view was set up before, so
     * decorations and listeners are not added a second time.
     */
    private void bindButtons(RecyclerView recyclerView, List<ModelFlightListSettingBtnItem> list) {
        // A null or empty list hides the grid and returns before the key check, so an adapter
        // attached earlier stays on the view but is not seen.
        if (list == null || list.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
        String key = viewKey(recyclerView);
        // Reuse path: getItems returns the same Items object the click listener captured as
        // dataList, so refilling it in place keeps that listener reading the current buttons.
        // Without this branch every rebind would stack another decoration and touch listener on
        // the view.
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
        // dataList holds the model's button objects themselves, so the setSelected calls below
        // write straight into the setting data.
        dataList.addAll(list);
        adapter.setItems(dataList);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each button gets the same blank_5dp spacing on all four sides; the size is read
                // from resources on every layout pass.
                int blank = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.blank_5dp);
                outRect.left = blank;
                outRect.top = blank;
                outRect.right = blank;
                outRect.bottom = blank;
            }
        });

        // The first button selects or clears all others and follows their state
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView.getContext()) {

            @Override
            protected void onItemClick(View v, int position) {
                ModelFlightListSettingBtnItem zeroItem = (ModelFlightListSettingBtnItem) dataList.get(0);
                // With button 0 unselected, clicking it selects every button; clicking it again
                // while selected clears every button.
                if (zeroItem.isSelected() && position == 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) dataList.get(i);
                        item.setSelected(false);
                        adapter.notifyItemChanged(i);
                    }

                } else if (!zeroItem.isSelected() && position == 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) dataList.get(i);
                        item.setSelected(true);
                        adapter.notifyItemChanged(i);
                    }
                } else {
                    // Any other button toggles itself, then button 0 is set to whether all the
                    // others are selected: with 1 and 2 selected, selecting 3 also selects 0, and
                    // clearing any of them clears 0.
                    ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) dataList.get(position);
                    item.setSelected(!item.isSelected());
                    adapter.notifyItemChanged(position);

                    if (allOthersSelected(dataList)) {
                        zeroItem.setSelected(true);
                    } else {
                        zeroItem.setSelected(false);
                    }
                    // Button 0 may have changed in either branch, so its cell is redrawn as well.
                    adapter.notifyItemChanged(0);
                }
            }
        });
    }

    /**
     * True when every button after index 0 is selected: with four buttons, three selected ones
     * give 3 == 4 - 1. A one-button list counts nothing and returns true, as 0 == 0.
     */
    private boolean allOthersSelected(Items list) {

        int selectedCount = 0;
        for (int i = 1; i < list.size(); i++) {
            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) list.get(i);
            if (item.isSelected()) {
                selectedCount++;
            }
        }

        return selectedCount == list.size() - 1;
    }

    protected AbnormalFlightViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View itemView = inflater.inflate(R.layout.item_flight_list_setting, parent, false);
        return new AbnormalFlightViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The casts need the holder made by createHolder and a
        // ModelFlightListSettingAbnormalFlight item.
        bindAbnormalFlight((AbnormalFlightViewHolder) holder, (ModelFlightListSettingAbnormalFlight) item);
    }

    protected void bindAbnormalFlight(AbnormalFlightViewHolder holder, ModelFlightListSettingAbnormalFlight item) {
        holder.labelView.setText(item.getLabel());
        bindButtons(holder.buttonRecycler, item.getList());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }
}

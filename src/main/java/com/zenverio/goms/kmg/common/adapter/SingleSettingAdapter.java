/*
 * Binds a setting row with a label, an optional custom value text and a four-column grid of
 * buttons, leaving tap handling to subclasses through onItemClick. setupSingleList builds an
 * adapter for a grid only when the grid has none, later refilling that adapter's Items, and tags
 * the grid with its row model. Each grid's tap listener reads that tag and the grid's adapter back
 * into adapter, itemList and singleSetting before calling onItemClick, so a subclass sees the
 * tapped row rather than the one bound last.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.RecyclerItemTouchListener;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingSingle;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SingleSettingAdapter extends ItemViewBinder {

    /**
     * The adapter and backing list of the row last bound or tapped. Each grid keeps its own
     * adapter and list.
     */
    protected MultiTypeAdapter adapter;

    protected Items itemList;

    /**
     * Row model of the last bind, replaced by the tapped row's model before onItemClick runs.
     */
    protected ModelFlightListSettingSingle singleSetting;

    /**
     * Shared by every grid this binder sets up; removed and added again on each bind so offsets
     * never stack.
     */
    private RecyclerView.ItemDecoration spacingDecoration;

    private RecyclerItemTouchListener clickListener;

    protected SingleViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_flight_list_setting, viewGroup, false);
        return new SingleViewHolder(view);
    }

    private void setupSingleList(RecyclerView recyclerView, ModelFlightListSettingSingle data) {
        // A null or empty list hides the grid before the tag is set, so the grid's tag keeps the
        // earlier row.
        if (data.getList() == null || data.getList().size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setTag(R.id.recycler_view, data);
        // A grid without an adapter counts as new; this also decides whether a tap listener is
        // added below.
        boolean firstBind = recyclerView.getAdapter() == null;
        if (firstBind) {
            adapter = new MultiTypeAdapter();
            adapter.register(ModelFlightListSettingBtnItem.class, new FlightListButtonItemAdapter());

            itemList = new Items();
            itemList.addAll(data.getList());
            adapter.setItems(itemList);
        } else {
            adapter = (MultiTypeAdapter) recyclerView.getAdapter();
            // Later binds reuse the grid's adapter and clear and refill its list.
            itemList = (Items) adapter.getItems();
            itemList.clear();
            itemList.addAll(data.getList());
            adapter.notifyDataSetChanged();
        }

        // A fresh GridLayoutManager replaces the previous one on every bind.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        recyclerView.setAdapter(adapter);

        if (spacingDecoration == null) {
            spacingDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int margin = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.blank_5dp);
                    outRect.left = margin;
                    outRect.top = margin;
                    outRect.right = margin;
                    outRect.bottom = margin;
                }
            };
        } else {
            recyclerView.removeItemDecoration(spacingDecoration);
        }
        recyclerView.addItemDecoration(spacingDecoration);

        // Each grid gets its own listener once. A tap points adapter, itemList and singleSetting at
        // the tapped row, then passes the tapped position, which indexes itemList.
        if (firstBind) {
            clickListener = new RecyclerItemTouchListener(recyclerView.getContext()) {
                @Override
                protected void onItemClick(View view, int position) {
                    SingleSettingAdapter.this.adapter = (MultiTypeAdapter) recyclerView.getAdapter();
                    SingleSettingAdapter.this.itemList = (Items) SingleSettingAdapter.this.adapter.getItems();
                    SingleSettingAdapter.this.singleSetting =
                            (ModelFlightListSettingSingle) recyclerView.getTag(R.id.recycler_view);
                    SingleSettingAdapter.this.onItemClick(recyclerView.getContext(), position);
                }
            };
            recyclerView.addOnItemTouchListener(clickListener);
        }
    }

    /**
     * Empty hook for subclasses; position indexes itemList, and any change made there must be
     * notified through adapter.
     */
    protected void onItemClick(Context context, int position) {
    }

    // binds an item to its view holder
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindSingleHolder((SingleViewHolder) holder, (ModelFlightListSettingSingle) item);
    }

    protected void bindSingleHolder(SingleViewHolder holder, ModelFlightListSettingSingle item) {
        // Set before the grid is built so subclasses see the row bound last until a tap replaces
        // it.
        singleSetting = item;
        holder.labelView.setText(item.getLabel());

        if (!TextUtils.isEmpty(item.getCustomValue())){
            holder.customValueView.setVisibility(View.VISIBLE);
            holder.customValueView.setText(item.getCustomValue());
        } else {
            holder.customValueView.setVisibility(View.GONE);
        }
        // A typeDateRange of 1 hides the custom value even when one is set.
        if (item.getTypeDateRange() == 1) {
            holder.customValueView.setVisibility(View.GONE);
        }

        setupSingleList(holder.listView, item);
    }

    // creates the view holder
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return createViewHolder(inflater, viewGroup);
    }

    /**
     * customValueView is public while the label and grid stay private.
     */
    public class SingleViewHolder extends RecyclerView.ViewHolder {

        private TextView labelView;
        public TextView customValueView;
        private RecyclerView listView;

        SingleViewHolder(View itemView) {
            super(itemView);

            labelView = (TextView) itemView.findViewById(R.id.tv_label);
            customValueView = (TextView) itemView.findViewById(R.id.tv_custom_value);
            listView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }

}

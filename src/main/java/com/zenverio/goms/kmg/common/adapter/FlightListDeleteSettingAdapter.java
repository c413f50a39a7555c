/*
 * Binds a settings row made of a label, an optional include/exclude pair and a four-column grid
 * that shows at most eight of the row's button items. Tapping an ordinary button passes its label
 * to onLabelSelected, removes it from both the model list and the visible list, and fills the
 * freed slot with the first hidden item. Tapping the "all" button while it becomes selected drops
 * every other item. The nested adapter, display list, item list, context and position are kept in
 * fields that each bind overwrites, so they always describe the last bound row. Subclasses react
 * through onLabelSelected and onListChanged.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.RecyclerItemTouchListener;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingDelete;
import com.zenverio.goms.kmg.util.FlightListSettings;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.List;

public class FlightListDeleteSettingAdapter extends me.drakeet.multitype.ItemViewBinder {

    private RecyclerItemTouchListener clickListener;
    /**
     * The list returned by getList() of the last bound row, from which items are removed directly.
     */
    protected List<ModelFlightListSettingBtnItem> items;
    private int position;
    protected RecyclerView.ItemDecoration itemDecoration;

    protected Context context;

    /**
     * The visible window onto items, the first maxVisibleCount entries in the same order, so an
     * index into one matches the other.
     */
    protected Items displayList;
    protected MultiTypeAdapter adapter;

    private final int maxVisibleCount = 8;

    /**
     * Example with ten items: removing index 3 leaves nine items and seven shown, and items.get(7)
     * is the first item that was hidden, so it is appended at position 7. Once items falls to
     * eight, the outer row at position is redrawn.
     */
    protected void removeItem(int index){
        if (items.size() > maxVisibleCount) {
            displayList.remove(index);
            items.remove(index);
            adapter.notifyItemRemoved(index);

            ModelFlightListSettingBtnItem eighthItem = items.get(maxVisibleCount - 1);
            displayList.add(eighthItem);
            adapter.notifyItemInserted(maxVisibleCount - 1);

            if (items.size() == maxVisibleCount) {
                getAdapter().notifyItemChanged(position);
            }
        } else {
            displayList.remove(index);
            items.remove(index);
            adapter.notifyItemRemoved(index);

            // With eight or fewer items both lists are the same, and when one item is left it is
            // selected and onListChanged is called.
            if (displayList.size() == 1) {
                ModelFlightListSettingBtnItem firstItem = (ModelFlightListSettingBtnItem) displayList.get(0);
                firstItem.setSelected(true);
                adapter.notifyItemChanged(0);
                onListChanged();
            }
        }
    }

    private void onItemClick(View view, int index) {
        // Buttons are told apart by comparing their label with FlightListSettings.allLabel.
        ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) displayList.get(index);
        if (item.getLabel().equals(FlightListSettings.allLabel)) {
            item.setSelected(!item.isSelected());
            // Selecting "all" while other buttons are shown clears both lists down to that one
            // item. In every other case only position 0 is redrawn.
            if (item.isSelected() && displayList.size() > 1) {
                displayList.clear();
                items.clear();
                displayList.add(item);
                items.add(item);
                adapter.notifyDataSetChanged();
                onListChanged();
            } else {
                adapter.notifyItemChanged(0);
            }
        } else {
            // The label is reported before removal, while the item still exists in both lists.
            onLabelSelected(item.getLabel());
            removeItem(index);
        }
    }

    protected void onLabelSelected(String label) {
    }

    protected void onListChanged(){
    }

    private void updateMoreButton(ImageView moreButton){
        // The button is shown only while there are more items than fit in the grid, and it is
        // hidden when items is null.
        if (items != null && items.size() > maxVisibleCount) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * This only appends, so the caller must clear displayList first.
     */
    private void fillDisplayList(){
        if (items.size() > maxVisibleCount) {
            for (int i = 0; i < maxVisibleCount; i++) {
                displayList.add(items.get(i));
            }
        } else {
            displayList.addAll(items);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindHolder((DeleteHolder) holder, (ModelFlightListSettingDelete) item);
    }

    protected DeleteHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_flight_list_setting_delete_enable, parent, false);
        return new DeleteHolder(view);
    }

    // set the number of columns of recyclerview
    protected void setupRecyclerView(RecyclerView recyclerView) {
        // A new layout manager is set on each bind. The shared decoration is removed before it is
        // added so the margins do not build up.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        if (itemDecoration == null) {
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int margin = context.getResources().getDimensionPixelSize(R.dimen.blank_5dp);
                    outRect.left = margin;
                    outRect.top = margin;
                    outRect.right = margin;
                    outRect.bottom = margin;
                }
            };
        } else {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * The nested adapter and display list are built on the first bind and then reused, while each
     * row keeps its own click listener. Every row bound later shares them, and items and position
     * always hold the values of the last bound item.
     */
    protected void bindHolder(final DeleteHolder holder, final ModelFlightListSettingDelete item) {
        context = holder.itemView.getContext();

        holder.labelView.setText(item.getLabel());
        items = item.getList();
        position = item.getPosition();
        holder.detailButton.setText(item.getBtnText());
        //显示 包含排除按钮
        if(item.isShowInclude()){
            holder.includeLayout.setVisibility(View.VISIBLE);
            holder.includeButton.setSelected(item.isInclude());
            holder.excludeButton.setSelected(!item.isInclude());
            // These handlers write the choice straight into the bound item, so no other step is
            // needed to save it.
            holder.includeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.includeButton.setSelected(true);
                    holder.excludeButton.setSelected(false);
                    item.setInclude(true);
                }
            });
            holder.excludeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.includeButton.setSelected(false);
                    holder.excludeButton.setSelected(true);
                    item.setInclude(false);
                }
            });
        }else{
            holder.includeLayout.setVisibility(View.GONE);
        }

        // Only the last row of the outer list shows the bottom divider.
        if (holder.getLayoutPosition() == getAdapter().getItemCount() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }

        if (adapter == null) {
            adapter = new MultiTypeAdapter();
            displayList = new Items();

            fillDisplayList();

            adapter.register(ModelFlightListSettingBtnItem.class, new FlightListButtonItemAdapter());
            adapter.setItems(displayList);
        } else {
            displayList.clear();
            fillDisplayList();
            adapter.notifyDataSetChanged();
        }

        updateMoreButton(holder.moreButton);

        // Each holder keeps its own listener. It forwards the click to the shared onItemClick and
        // then refreshes that holder's more button.
        if (holder.clickListener == null) {
            holder.clickListener = new RecyclerItemTouchListener(context) {
                @Override
                protected void onItemClick(View view, int position) {
                    FlightListDeleteSettingAdapter.this.onItemClick(view, position);
                    updateMoreButton(holder.moreButton);
                }
            };
        } else {
            holder.recyclerView.removeOnItemTouchListener(holder.clickListener);
        }
        holder.recyclerView.addOnItemTouchListener(holder.clickListener);
        clickListener = holder.clickListener;
        // The adapter is attached before setupRecyclerView replaces the layout manager and
        // decoration.
        holder.recyclerView.setAdapter(adapter);
        setupRecyclerView(holder.recyclerView);
    }

    /**
     * The views are public so that subclasses working through the protected bindHolder can reach
     * them.
     */
    static class DeleteHolder extends RecyclerView.ViewHolder {

        public TextView labelView;
        public TextView detailButton;

        public LinearLayout includeLayout;
        public TextView includeButton;
        public TextView excludeButton;

        public RecyclerView recyclerView;
        public ImageView moreButton;
        public View bottomLine;

        RecyclerItemTouchListener clickListener;

        DeleteHolder(View view) {
            super(view);
            labelView = view.findViewById(R.id.tv_label);
            detailButton = view.findViewById(R.id.btn_detail);

            includeLayout = view.findViewById(R.id.layout_include);
            includeButton = view.findViewById(R.id.btn_include);
            excludeButton = view.findViewById(R.id.btn_exclude);

            recyclerView = view.findViewById(R.id.recycler_view);
            moreButton = view.findViewById(R.id.btn_more);
            bottomLine = view.findViewById(R.id.line_bottom);
        }
    }
}

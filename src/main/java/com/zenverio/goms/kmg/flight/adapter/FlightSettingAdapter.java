/*
 * Binds one labelled settings row with a four-column grid of choice chips, where the row's type
 * chooses the selection rule. bindList fills the grid: a grid already seen keeps its adapter,
 * spacing and tap listener and only gets new items, while a new grid gets all three. On each tap
 * the listener reads the type stored in the grid's tag. Some types make the first chip exclusive
 * with the rest, two types allow a single choice, and any other type ignores taps. Selection flags
 * are changed on the row's model items themselves.
 */
package com.zenverio.goms.kmg.flight.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.RecyclerItemTouchListener;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.adapter.FlightListButtonItemAdapter;
import com.zenverio.goms.kmg.flight.data.ModelFlightListSettingBaseNew;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 计划列表筛选
 */
public class FlightSettingAdapter extends ItemViewBinder {

    /**
     * Identity keys of grids already set up; an entry means the grid already has its decoration
     * and listener, so they are not added twice.
     */
    private List<String> hashKeys = new ArrayList<>();

    /**
     * Uses the view's identity hash in hex, so any equals or hashCode override on the view plays
     * no part.
     */
    private String identityKey(View view) {
        return Integer.toHexString(System.identityHashCode(view));
    }

    protected LabelViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_flight_list_setting_new, parent, false);
        return new LabelViewHolder(view);
    }

    /**
     * Sets the heading, then hands the row's items and type to bindList.
     */
    protected void bindItem(LabelViewHolder holder, ModelFlightListSettingBaseNew item) {
        holder.labelText.setText(item.getLabel());
        bindList(holder.recyclerView, item.getList(), item.getType());
    }


    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((LabelViewHolder) holder, (ModelFlightListSettingBaseNew) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }




    private void bindList(RecyclerView recycler, List<ModelFlightListSettingBtnItem> list, final int type){
        if (list == null || list.size() == 0) {
            recycler.setVisibility(View.GONE);
            return;
        } else {
            recycler.setVisibility(View.VISIBLE);
        }

        // A grid seen before keeps its adapter, decoration and listener. The listener reads the
        // type of the current bind from the grid's tag.
        recycler.setTag(R.id.recycler_view, type);
        String key = identityKey(recycler);
        // On reuse, the adapter's list is the same list the first bind's listener captured as
        // dataList. Replacing its contents in place keeps that listener in step with the new row.
        if (hashKeys.contains(key) && recycler.getAdapter() instanceof MultiTypeAdapter) {
            MultiTypeAdapter adapter = (MultiTypeAdapter) recycler.getAdapter();
            List items = adapter.getItems();
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();
            return;
        }

        hashKeys.add(key);

        // The items are copied by reference into a fresh list, so chip flags set on tap land in
        // the row's model.
        final MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(ModelFlightListSettingBtnItem.class, new FlightListButtonItemAdapter());
        final Items dataList = new Items();
        dataList.addAll(list);
        adapter.setItems(dataList);

        recycler.setLayoutManager(new GridLayoutManager(recycler.getContext(), 4));
        recycler.setAdapter(adapter);


        // Gives every chip the same padding on all four sides.
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int blank = recycler.getContext().getResources().getDimensionPixelSize(R.dimen.blank_5dp);
                outRect.left = blank;
                outRect.top = blank;
                outRect.right = blank;
                outRect.bottom = blank;
            }
        });

        //设置点击监听
        RecyclerItemTouchListener listener = new RecyclerItemTouchListener(recycler.getContext()) {
            @Override
            protected void onItemClick(View view, int position) {
                final int size = dataList.size();
                // The type comes from the tag on each tap rather than being captured, so a reused
                // grid follows its latest bind; unboxing relies on bindList setting the tag first.
                switch ((Integer) recycler.getTag(R.id.recycler_view)){
                    //“全部”与其他项互斥
                    case 102:
                    case 104:
                    case 111:
                    case 113:
                        // For these types the first chip means all: choosing it clears the others,
                        // choosing another chip clears it, and the last remaining selection cannot
                        // be removed.
                        ModelFlightListSettingBtnItem first = (ModelFlightListSettingBtnItem) dataList.get(0);
                        //点击“全部”
                        if (position == 0){
                            if (first.isSelected()) {
                                //其他项都未选时，不可取消“全部”
                                if (isAllOthersUnselected(dataList)) {
                                    return;
                                }
                                first.setSelected(false);
                                adapter.notifyItemChanged(0);
                            } else {
                                first.setSelected(true);
                                adapter.notifyItemChanged(0);

                                for (int i = 1; i < size; i++) {
                                    ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) dataList.get(i);
                                    if (item.isSelected()) {
                                        item.setSelected(false);
                                        adapter.notifyItemChanged(i);
                                    }
                                }
                            }
                        } else {  //点击其他
                            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) dataList.get(position);

                            if (item.isSelected()) {
                                // Deselecting is refused only when no other chip, the all chip
                                // included, is selected.
                                if (isOnlySelected(dataList, position)) {
                                    return;
                                }
                                item.setSelected(false);
                            } else {
                                if (first.isSelected()) {  //已选 "全部"，点中某项时，需要将“全部”设为反选
                                    first.setSelected(false);
                                    adapter.notifyItemChanged(0);
                                }
                                item.setSelected(true);
                            }
                            adapter.notifyItemChanged(position);
                        }

                        break;
                    case 108:
                    case 115:
                        // Single choice: tapping an unselected chip selects it and the loop below
                        // clears every other chip. Example: with [off, on, off], tapping index 2
                        // turns it on, and index 1 is cleared and refreshed. Tapping the only
                        // selected chip is ignored.
                        ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) dataList.get(position);

                        //单选
                        if (item.isSelected()) {
                            if (isOnlySelected(dataList, position)) {  //只有自己选中了
                                return;
                            }
                            item.setSelected(false);
                        } else {
                            item.setSelected(true);
                        }
                        adapter.notifyItemChanged(position);

                        for (int i = 0; i < size; i++) {
                            ModelFlightListSettingBtnItem other = (ModelFlightListSettingBtnItem) dataList.get(i);
                            if (other.isSelected() && i != position) {
                                other.setSelected(false);
                                adapter.notifyItemChanged(i);
                            }
                        }

                        break;
                    // Any other type leaves taps without effect.
                    default:
                        break;
                }
            }
        };

        // Attached only when the grid is set up for the first time, since the reuse path returns
        // earlier.
        recycler.addOnItemTouchListener(listener);
    }

    /**
     * True when every item after index 0 is unselected; a one-item list gives true and an empty
     * list gives false.
     */
    private boolean isAllOthersUnselected(Items datalist) {
        int size = datalist.size();
        int count = 0;
        for (int i = 1; i < size; i++) {
            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) datalist.get(i);
            if (!item.isSelected()) {
                count++;
            }
        }
        return count == size - 1;
    }

    /**
     * True when no item other than the one at position is selected, index 0 included.
     */
    private boolean isOnlySelected(Items datalist, int position) {
        int size = datalist.size();
        for (int i = 0; i < size; i++) {
            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) datalist.get(i);
            if (i != position && item.isSelected()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Holds the row heading and its chip grid.
     */
    static class LabelViewHolder extends RecyclerView.ViewHolder {

        private TextView labelText;
        private RecyclerView recyclerView;

        LabelViewHolder(View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.tv_label);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }
}

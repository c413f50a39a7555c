/*
 * Binds the parking setting row: a four-column grid of every top-level parking with an all button
 * at index 0, a second grid of selected child parkings, a more icon, and a detail button that
 * opens FlightListParkingSettingActivity with request code 111. bindParkingHolder first runs
 * collectSelected, which copies the parkings and gathers selected children of unselected parents,
 * then refills the parent and child grids. Adapters, Items lists, listeners and the spacing
 * decoration live on the binder and are reused across binds. Taps change selection on the models
 * and, when the child chips must change, ask the outer adapter to rebind the row at
 * parking.getPosition().
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.RecyclerItemTouchListener;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.FlightListParkingSettingActivity;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingParking;
import com.zenverio.goms.kmg.model.json.SettingParkingModel;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ParkingSettingAdapter extends ItemViewBinder {

    /**
     * Model from the most recent bind; the tap listeners and collectSelected all read it.
     */
    private ModelFlightListSettingParking parking;

    /**
     * Top-level parkings refilled by collectSelected and then copied into parentItems; it holds
     * the model objects themselves, so toggling a cell changes the model.
     */
    private ArrayList allParkings = new ArrayList();

    private MultiTypeAdapter childAdapter = null;
    private Items childItems = new Items();
    /**
     * Selected children of parents that are not themselves selected, in parent order; may hold
     * more than the chips actually shown.
     */
    private ArrayList<SettingParkingModel> selectedChildren = new ArrayList<>();

    private MultiTypeAdapter parentAdapter = null;
    private Items parentItems = new Items();

    /**
     * Most child chips shown at once.
     */
    private final int maxVisibleCount = 8;

    /**
     * Created once and removed before being re-added on each bind, so a grid never carries the
     * same listener twice.
     */
    private RecyclerItemTouchListener removeListener;
    private RecyclerItemTouchListener selectListener;

    private RecyclerView.ItemDecoration spacingDecoration;

    /**
     * Handles taps on the parent grid. After a change that empties or alters the visible children,
     * the row at parking.getPosition() is refreshed through getAdapter() so bindParkingHolder rebuilds the
     * child grid.
     */
    private RecyclerItemTouchListener createSelectListener(Context context) {
        return new RecyclerItemTouchListener(context) {
            @Override
            protected void onItemClick(View view, int position) {
                SettingParkingModel item = (SettingParkingModel) parentItems.get(position);
                // selected is the state the tapped cell switches to.
                boolean selected = !item.isSelected();

                // The all button sets every parking and all of its children to the new state;
                // either way no selected child is left under an unselected parent, so the chips
                // vanish and the row is rebound only if there were any.
                if (position == 0) {
                    for (SettingParkingModel parentItem : parking.getParkingList()) {
                        setParkingSelected(parentItem, selected);
                    }
                    parentAdapter.notifyDataSetChanged();
                    if (selectedChildren.isEmpty()) {
                        return;
                    }
                    selectedChildren.clear();
                    ParkingSettingAdapter.this.getAdapter().notifyItemChanged(parking.getPosition());
                } else {
                    SettingParkingModel allButton = (SettingParkingModel) parentItems.get(0);
                    // Setting a parent also sets each of its children to the same state.
                    setParkingSelected(item, selected);
                    parentAdapter.notifyItemChanged(position);
                    // When every other parking is now selected, the all button turns on, and any
                    // chips, now covered by selected parents, are cleared by rebinding the row.
                    if (allSelected(parentItems)) {
                        allButton.setSelected(true);
                        parentAdapter.notifyItemChanged(0);
                        if (selectedChildren.isEmpty()) {
                            return;
                        }
                        selectedChildren.clear();
                        ParkingSettingAdapter.this.getAdapter().notifyItemChanged(parking.getPosition());
                    } else {
                        // wasSelected lets cell 0 be redrawn only when it actually flipped off.
                        boolean wasSelected = allButton.isSelected();
                        allButton.setSelected(false);

                        // With no chips shown, toggling a parent cannot add any because its
                        // children move with it, so redrawing cells is enough; otherwise the row
                        // is rebound so collectSelected recomputes the chips.
                        if (childItems.isEmpty()) {
                            if (wasSelected) {
                                parentAdapter.notifyItemChanged(0);
                            }
                            parentAdapter.notifyItemChanged(position);
                        } else {
                            ParkingSettingAdapter.this.getAdapter().notifyItemChanged(parking.getPosition());
                        }
                    }
                }
            }
        };
    }

    private void collectSelected() {
        // Without a parking list, allParkings, selectedChildren and childItems keep their previous
        // contents.
        if (parking.getParkingList() == null) {
            return;
        }
        allParkings.clear();
        selectedChildren.clear();
        if (childItems!=null) {
            childItems.clear();
        }

        for (SettingParkingModel parkingModel : parking.getParkingList()) {
            allParkings.add(parkingModel);
            // Children of a selected parent are skipped because the parent already covers them.
            if (!parkingModel.isSelected()) {
                if (parkingModel.getChildrenParking() != null && parkingModel.getChildrenParking().size() > 0) {
                    for (SettingParkingModel item : parkingModel.getChildrenParking()) {
                        if (item.isSelected()) {
                            selectedChildren.add(item);
                        }
                    }
                }
            }
        }
    }

    private void updateMoreButton(ImageView moreButton) {
        // Shown only past the cap: 8 selected children hide the icon, 9 show it while 8 chips are
        // displayed.
        if (selectedChildren != null && selectedChildren.size() > maxVisibleCount) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    private void attachSpacing(RecyclerView recyclerView) {
        // One decoration is shared by both grids; its margin is read through the grid passed on
        // the first call.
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
            // Removing before re-adding keeps offsets from stacking when the same grid is bound
            // again.
            recyclerView.removeItemDecoration(spacingDecoration);
        }
        recyclerView.addItemDecoration(spacingDecoration);
    }

    private void setParkingSelected(SettingParkingModel settingParkingModel, boolean selected) {
        settingParkingModel.setSelected(selected);
        if (settingParkingModel.getChildrenParking() != null) {
            for (SettingParkingModel child : settingParkingModel.getChildrenParking()) {
                child.setSelected(selected);
            }
        }
    }

    // true when every item except the "all" button is selected
    private boolean allSelected(Items parentItems) {
        // Items is untyped, hence the double cast; the all button is recognised by its
        // getAllButton flag, not by position.
        for (SettingParkingModel parking : (Iterable<SettingParkingModel>) (Iterable) parentItems) {
            if (!parking.getAllButton() && !parking.isSelected()) {
                return false;
            }
        }
        return true;
    }

    private void fillVisibleChildren() {
        // Appends the first maxVisibleCount selected children, or all of them; callers clear
        // childItems first because this only adds.
        if (selectedChildren.size() > maxVisibleCount) {
            for (int i = 0; i < maxVisibleCount; i++) {
                this.childItems.add(selectedChildren.get(i));
            }
        } else {
            this.childItems.addAll(selectedChildren);
        }
    }

    private void attachRemoveListener(RecyclerView childList) {
        if (removeListener == null) {
            removeListener = new RecyclerItemTouchListener(childList.getContext()) {
                @Override
                protected void onItemClick(View view, int position) {
                    // The tapped position indexes both lists because childItems holds the leading
                    // part of selectedChildren; removing the same index from each keeps them
                    // aligned. Only the child is deselected; its parent is left as it was.
                    SettingParkingModel item = selectedChildren.get(position);
                    item.setSelected(false);
                    childItems.remove(position);
                    selectedChildren.remove(position);

                    if (childItems.size() > 0) {
                        childAdapter.notifyItemRemoved(position);
                        // A hidden chip moves into the last slot, e.g. with 10 selected and 8
                        // shown, removing one leaves 9 and 7, then selectedChildren[7] is appended
                        // to make 8 again.
                        if (selectedChildren.size() > childItems.size()) {
                            childItems.add(selectedChildren.get(childItems.size()));
                            childAdapter.notifyItemInserted(childItems.size() - 1);
                            // When exactly 8 remain they all fit, so the row is rebound to hide
                            // the more icon.
                            if (selectedChildren.size() == maxVisibleCount) {
                                ParkingSettingAdapter.this.getAdapter().notifyItemChanged(parking.getPosition());
                            }
                        }
                    } else {
                        // The last chip is gone, so the row is rebound to hide the child grid and
                        // its label.
                        ParkingSettingAdapter.this.getAdapter().notifyItemChanged(parking.getPosition());
                    }
                }
            };
        } else {
            childList.removeOnItemTouchListener(removeListener);
        }

        childList.addOnItemTouchListener(removeListener);
    }

    protected ParkingSettingAdapter.ParkingViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_flight_list_parking_setting, viewGroup, false);
        return new ParkingViewHolder(view);
    }

    // binds an item to its view holder
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindParkingHolder((ParkingViewHolder) holder, (ModelFlightListSettingParking) item);
    }

    protected void bindParkingHolder(ParkingViewHolder holder, ModelFlightListSettingParking parkingModel) {
        Context context = holder.itemView.getContext();
        this.parking = parkingModel;

        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be an Activity or the cast fails.
                FlightListParkingSettingActivity.Companion.start((Activity) context, 111, parkingModel.getParkingList());
            }
        });

        // Must run before either grid is filled, since it produces allParkings and
        // selectedChildren.
        collectSelected();
        // With no chips the child grid and its label are hidden, but an adapter and listener
        // already on it stay attached.
        if (selectedChildren.isEmpty()) {
            holder.childList.setVisibility(View.GONE);
            holder.labelView.setVisibility(View.GONE);
        } else {
            holder.childList.setVisibility(View.VISIBLE);
            holder.labelView.setVisibility(View.VISIBLE);
            // Both adapters are created once and reused across binds, each backed by its own Items
            // list. Later binds only refill those lists.
            if (childAdapter == null) {
                childAdapter = new MultiTypeAdapter();
                childAdapter.setItems(childItems);
                childAdapter.register(ModelFlightListSettingBtnItem.class, new FlightListButtonItemAdapter());
            }
            // Set on every bind because a different holder view may be shown.
            holder.childList.setAdapter(childAdapter);

            // Clearing first matters because fillVisibleChildren only appends.
            childItems.clear();
            fillVisibleChildren();
            childAdapter.notifyDataSetChanged();

            attachSpacing(holder.childList);
            attachRemoveListener(holder.childList);
        }

        if (parentAdapter == null) {
            parentAdapter = new MultiTypeAdapter();
            parentAdapter.setItems(parentItems);
            parentAdapter.register(ModelFlightListSettingBtnItem.class, new FlightListButtonItemAdapter());
        }
        holder.selectedList.setAdapter(parentAdapter);

        // parentItems is refilled in place, so selectListener reads the new cells through the same
        // list using the tapped position as its index.
        parentItems.clear();
        parentItems.addAll(allParkings);
        parentAdapter.notifyDataSetChanged();

        attachSpacing(holder.selectedList);

        if (selectListener == null) {
            selectListener = createSelectListener(context);
        } else {
            holder.selectedList.removeOnItemTouchListener(selectListener);
        }
        holder.selectedList.addOnItemTouchListener(selectListener);

        updateMoreButton(holder.moreButton);
    }

    // creates the view holder
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return createViewHolder(inflater, viewGroup);
    }

    static class ParkingViewHolder extends RecyclerView.ViewHolder {
        private TextView detailButton;
        private TextView labelView;
        private RecyclerView selectedList;
        private RecyclerView childList;
        public ImageView moreButton;

        ParkingViewHolder(View itemView) {
            super(itemView);

            detailButton = (TextView) itemView.findViewById(R.id.btn_detail);
            selectedList = (RecyclerView) itemView.findViewById(R.id.recycler_view_1);
            labelView = (TextView) itemView.findViewById(R.id.tv_label_2);
            childList = (RecyclerView) itemView.findViewById(R.id.recycler_view_2);

            // Each grid gets its own GridLayoutManager because one layout manager can serve only
            // one RecyclerView.
            GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 4);
            GridLayoutManager manager2 = new GridLayoutManager(itemView.getContext(), 4);
            selectedList.setLayoutManager(manager);
            childList.setLayoutManager(manager2);

            moreButton = (ImageView) itemView.findViewById(R.id.btn_more);
        }
    }

}

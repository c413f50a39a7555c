/*
 * Drives one settings row that filters the flight list by parking stand. The row has a grid of
 * parking-type chips whose first chip stands for all types, a grid of the stands already chosen, a
 * more indicator and a detail link. bindItem stores the bound row in parkingData and then fills
 * both grids. Both inner adapters, the chip and delete listeners and the spacing decoration are
 * created once per binder and reused, so every bound row shares this state. Taps change chip flags
 * and parkingData's parking list in place, then refresh an inner grid or ask the outer adapter to
 * rebind the row at parkingData.getPosition().
 */
package com.zenverio.goms.kmg.flight.adapter;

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
import com.zenverio.goms.kmg.common.adapter.FlightListButtonItemAdapter;
import com.zenverio.goms.kmg.flight.data.ModelFlightListSettingPark;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.model.json.SettingParkingModel;
import com.zenverio.goms.kmg.util.ParkingSettings;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 计划列表停机位筛选
 */
public class FlightParkingAdapter extends ItemViewBinder {

    /**
     * Each of these three is built on first use and then detached and re-attached on every bind,
     * so a RecyclerView bound twice never holds two copies and a tap is handled once.
     */
    private RecyclerItemTouchListener parkListener;
    private RecyclerItemTouchListener deleteListener;
    private RecyclerView.ItemDecoration spaceDecoration;

    /**
     * Caps the chosen-stand chips shown; labels past this count stay in selectedLabels and are
     * signalled only by the more button.
     */
    private final int maxSelectedCount = 8;   //最多显示个数
    /**
     * Chips shown in the chosen-stand grid, at most maxSelectedCount, each matching the label at
     * the same index in selectedLabels.
     */
    private Items selectedButtons = new Items();
    /**
     * Copy of parkingData's parking list taken at bind time; the delete listener keeps it in step
     * with that list so that hidden labels can be moved into view.
     */
    private ArrayList<String> selectedLabels = new ArrayList<>();
    private MultiTypeAdapter selectedAdapter = null;

    /**
     * Backing list of allAdapter; index 0 is the all-types chip that the click logic treats
     * specially.
     */
    private Items allButtons = new Items();
    private MultiTypeAdapter allAdapter = null;

    /**
     * Row last passed to bindItem; listeners read it at tap time, so they act on the most recently
     * bound row.
     */
    private ModelFlightListSettingPark parkingData;  //停机位设置



    /**
     * Holds the views of one row: detailText opens the stand picker, labelText heads the
     * chosen-stand grid and moreButton marks hidden stands.
     */
    static class ParkingViewHolder extends RecyclerView.ViewHolder {

        private TextView labelText;
        private TextView detailText;
        private RecyclerView parkRecycler;
        private RecyclerView detailRecycler;
        private ImageView moreButton;

        ParkingViewHolder(View itemView) {
            super(itemView);
            detailText = itemView.findViewById(R.id.tv_detail);
            parkRecycler = itemView.findViewById(R.id.recycler_view);
            detailRecycler = itemView.findViewById(R.id.recycler_view_detail);
            labelText = itemView.findViewById(R.id.tv_label_detail);
            moreButton = itemView.findViewById(R.id.btn_more);
        }
    }

    protected ParkingViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_flight_list_setting_parks_new, parent, false);
        return new ParkingViewHolder(view);
    }

    /**
     * The order matters: bindSelectedList refills selectedLabels, and updateMoreButton then
     * measures it.
     */
    protected void bindItem(final ParkingViewHolder holder, ModelFlightListSettingPark item) {
        final Context context = holder.itemView.getContext();
        parkingData = item;

        bindParkingList(holder.parkRecycler, item.getList());
        bindSelectedList(holder.detailRecycler, holder.labelText);
        updateMoreButton(holder.moreButton);

        holder.detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> parkings = parkingData.getParkingList();
                ArrayList<SettingParkingModel> parkingList;

                // With stands already chosen, the picker list is built by applying the type
                // selection to them; with none, it is built from the selected types alone.
                if (!parkings.isEmpty()){
                    parkingList = ParkingSettings.Companion.applyParkTypeSelection(parkings, parkingData.getList());
                } else {
                    parkingList = ParkingSettings.Companion.selectParkTypes(parkingData.getList());
                }

                // The cast requires the row's context to be an Activity; request code 111 is
                // passed along with the list.
                FlightListParkingSettingActivity.Companion.start((Activity) context, 111, parkingList);
            }
        });
    }

    /**
     * With no chosen stands, the heading and grid are hidden and the adapter is left untouched;
     * otherwise the chips are rebuilt from parkingData's list.
     */
    private void bindSelectedList(RecyclerView recycler, TextView labelText){
        selectedLabels.clear();
        selectedLabels.addAll(parkingData.getParkingList());

        if (selectedLabels.isEmpty()) {
            labelText.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
            return;
        } else {
            labelText.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.VISIBLE);
        }

        //创建适配器
        if (selectedAdapter == null) {
            selectedAdapter = new MultiTypeAdapter();
            selectedAdapter.setItems(selectedButtons);
            selectedAdapter.register(ModelFlightListSettingBtnItem.class, new FlightListButtonItemAdapter());
        }

        //设置适配器
        recycler.setLayoutManager(new GridLayoutManager(recycler.getContext(), 4));
        // The layout manager and adapter are set again on each bind because the holder's grid may
        // have shown a different row before.
        recycler.setAdapter(selectedAdapter);

        // Clearing first avoids duplicate chips, because initSelectedButtons only appends.
        selectedButtons.clear();
        initSelectedButtons();
        selectedAdapter.notifyDataSetChanged();

        //设置间隔
        addSpacing(recycler);
        setupDeleteAdapter(recycler);
    }

    /**
     * Hides the type grid when the row has no types; in that case no listener is attached here.
     */
    private void bindParkingList(RecyclerView recycler, List<ModelFlightListSettingBtnItem> list){
        if (list == null || list.size() == 0) {
            recycler.setVisibility(View.GONE);
            return;
        } else {
            recycler.setVisibility(View.VISIBLE);
        }

        final Context context = recycler.getContext();

        //创建适配器
        if (allAdapter == null) {
            allAdapter = new MultiTypeAdapter();
            allAdapter.setItems(allButtons);
            allAdapter.register(ModelFlightListSettingBtnItem.class, new FlightListButtonItemAdapter());
        }

        //设置适配器
        recycler.setLayoutManager(new GridLayoutManager(recycler.getContext(), 4));
        recycler.setAdapter(allAdapter);

        // The row's own item objects are copied in by reference, so toggling selection below
        // writes straight into the row's model list.
        allButtons.clear();
        allButtons.addAll(list);
        allAdapter.notifyDataSetChanged();

        addSpacing(recycler);
        //设置点击监听
        if (parkListener == null) {
            parkListener = createItemListener(context);
        } else {
            recycler.removeOnItemTouchListener(parkListener);
        }
        recycler.addOnItemTouchListener(parkListener);
    }


    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((ParkingViewHolder) holder, (ModelFlightListSettingPark) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    /**
     * Keeps the all chip and the individual chips mutually exclusive. It also keeps something
     * selected: either a chip or, for individual chips, a chosen stand.
     */
    private RecyclerItemTouchListener createItemListener(Context context) {
        return new RecyclerItemTouchListener(context) {
            @Override
            protected void onItemClick(View view, int position) {
                final int size = allButtons.size();
                ModelFlightListSettingBtnItem first = (ModelFlightListSettingBtnItem) allButtons.get(0);
                //点击“全部”
                if (position == 0) {
                    if (first.isSelected()) {
                        //其他项都未选时，不可取消“全部”
                        if (isAllOthersUnselected(allButtons)) {
                            return;
                        }
                        first.setSelected(false);
                        allAdapter.notifyItemChanged(0);
                    } else {
                        first.setSelected(true);
                        allAdapter.notifyItemChanged(0);

                        // Choosing all clears every individual chip. Any chosen stands are dropped
                        // too, and the outer row is rebound so that the chosen-stand section
                        // disappears.
                        for (int i = 1; i < size; i++) {
                            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) allButtons.get(i);
                            if (item.isSelected()) {
                                item.setSelected(false);
                                allAdapter.notifyItemChanged(i);
                            }
                        }
                        if (!selectedButtons.isEmpty()) {
                            selectedButtons.clear();
                            selectedLabels.clear();
                            parkingData.getParkingList().clear();
                            selectedAdapter.notifyDataSetChanged();
                            FlightParkingAdapter.this.getAdapter().notifyItemChanged(parkingData.getPosition());
                        }
                    }
                } else {  //点击其他
                    ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) allButtons.get(position);

                    int changePosition = position;
                    // This local copy lets the final notify target either this grid or, for a
                    // newly selected chip with parkings chosen, getAdapter().
                    MultiTypeAdapter allAdapter = FlightParkingAdapter.this.allAdapter;

                    // Deselecting is refused only when isOnlySelected finds no other chip on and
                    // no stand chosen; otherwise only this chip is refreshed at the end.
                    if (item.isSelected()) {
                        if (isOnlySelected(allButtons, position)) {
                            return;
                        }
                        item.setSelected(false);
                    } else {
                        if (first.isSelected()) {  //已选 "全部"，点中某项时，需要将“全部”设为反选
                            first.setSelected(false);
                            allAdapter.notifyItemChanged(0);
                        }

                        item.setSelected(true);
                        allAdapter.notifyItemChanged(position);

                        // With no chosen stands there is nothing to reconcile, so the chip refresh
                        // above is enough.
                        if (parkingData.getParkingList().isEmpty()) {
                            return;
                        }

                        ArrayList<SettingParkingModel> parkingList = ParkingSettings.Companion.getSavedParkingList();
                        // Without a saved stand list no stand can be matched to the type, so the
                        // row is not rebound.
                        if (parkingList == null || parkingList.size() == 0) {
                            return;
                        }

                        //点击的是标签，就需要检查是否有重复的停机位
                        //停机位列表
                        ArrayList<String> tempSelect = new ArrayList<String>(parkingData.getParkingList());
                        // Chosen stands that belong to the newly selected type are dropped as
                        // duplicates. The loop runs over a copy because matches are removed from
                        // the live list. Example: chosen [A1, B2]; the tapped chip's id matches a
                        // saved label entry whose children have parking_num A1 and C3, so A1 is
                        // removed and [B2] remains.
                        for(SettingParkingModel parking : parkingList){
                            if (parking.getLabelButton()
                                    && parking.getParking_attr() != null
                                    && item.getId().equalsIgnoreCase(parking.getParking_attr().toString())){
                                if (parking.getChildrenParking() != null && parking.getChildrenParking().size() != 0) {
                                    ArrayList<SettingParkingModel> children = parking.getChildrenParking();

                                    for (String select : tempSelect){
                                        for(SettingParkingModel child : children){
                                            if (select.equalsIgnoreCase(child.getParking_num())) {
                                                parkingData.getParkingList().remove(select);
                                                // Ends only the child loop, moving on to the next
                                                // chosen stand.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The final notify moves from this chip to parkingData.getPosition() in
                        // getAdapter(), because the chosen parkings may have changed.
                        changePosition = parkingData.getPosition();
                        allAdapter = FlightParkingAdapter.this.getAdapter();
                    }

                    allAdapter.notifyItemChanged(changePosition);
                }
            }
        };
    }


    /**
     * Builds chips for the first maxSelectedCount labels. Example: 10 labels give 8 chips, and
     * updateMoreButton then shows the more button because 10 > 8.
     */
    private void initSelectedButtons() {
        ArrayList<String> selectedList = selectedLabels;
        int size = selectedList.size();
        if (size > maxSelectedCount) {
            size = maxSelectedCount;
        }
        for (int i = 0; i < size; i++) {
            String name = selectedList.get(i);
            ModelFlightListSettingBtnItem item = new ModelFlightListSettingBtnItem();
            item.setLabel(name);
            item.setSelected(true);
            item.setShowDeleteBtn(true);
            selectedButtons.add(item);
        }
    }

    /**
     * Visible only while some labels are hidden; exactly 8 labels keep it gone.
     */
    private void updateMoreButton(ImageView moreButton) {
        if (selectedLabels != null && selectedLabels.size() > maxSelectedCount) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Handles taps on the chosen-stand grid by removing that stand from the chips, from
     * parkingData's list and from selectedLabels.
     */
    private void setupDeleteAdapter(final RecyclerView recyclerView) {
        if (deleteListener == null) {
            deleteListener = new RecyclerItemTouchListener(recyclerView.getContext()) {
                @Override
                protected void onItemClick(View view, int position) {
                    int changePosition = position;
                    ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) selectedButtons.get(position);
                    selectedButtons.remove(item);

                    // The label is removed by value, so if it appears twice only its first
                    // occurrence leaves each list.
                    String label = item.getLabel();
                    //停机位列表
                    parkingData.getParkingList().remove(label);
                    selectedLabels.remove(label);

                    // Example: 9 labels and 8 chips; deleting one leaves 8 labels and 7 chips, so
                    // the label at index 7 becomes a new last chip. Because 8 now equals the cap,
                    // the row is rebound to hide the more button.
                    if (selectedButtons.size() > 0) {
                        selectedAdapter.notifyItemRemoved(position);

                        if (selectedLabels.size() > selectedButtons.size()) {  //代表着有超过限定的项已被移除，可以把后续的材料放进来
                            label = selectedLabels.get(selectedButtons.size());

                            item = new ModelFlightListSettingBtnItem();
                            item.setLabel(label);
                            item.setSelected(true);
                            item.setShowDeleteBtn(true);
                            selectedButtons.add(item);
                            selectedAdapter.notifyItemInserted(selectedButtons.size() - 1);

                            if (selectedLabels.size() == maxSelectedCount) {  //代表着刚好已达到限定项，更换详情按钮状态
                                changePosition = parkingData.getPosition();
                                MultiTypeAdapter parentAdapter = FlightParkingAdapter.this.getAdapter();
                                parentAdapter.notifyItemChanged(changePosition);
                            }
                        }
                    } else {
                        //类型从 有显示到无显示,更换详情按钮状态
                        changePosition = parkingData.getPosition();
                        MultiTypeAdapter parentAdapter = FlightParkingAdapter.this.getAdapter();
                        parentAdapter.notifyItemChanged(changePosition);
                    }


                    //判断该类型为已选的条目数
                    if (parkingData.getParkingList().isEmpty()) {
                        // Once no stands remain and no chip is on, the all chip is switched back
                        // on so the filter is never empty.
                        ModelFlightListSettingBtnItem first = (ModelFlightListSettingBtnItem) allButtons.get(0);
                        if (!first.isSelected() && isAllOthersUnselected(allButtons)) {
                            first.setSelected(true);
                            allAdapter.notifyItemChanged(0);
                        }
                    }
                }
            };
        } else {
            recyclerView.removeOnItemTouchListener(deleteListener);
        }

        recyclerView.addOnItemTouchListener(deleteListener);
    }

    /**
     * True when every item after index 0 is unselected. A one-item list gives true; an empty list
     * gives false because a count of 0 never equals -1.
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
     * A chosen stand counts as a selection, so while any stand is chosen a chip can always be
     * deselected. Otherwise this is true only when no other item, the all chip included, is
     * selected.
     */
    private boolean isOnlySelected(Items datalist, int position) {
        if (!parkingData.getParkingList().isEmpty()) {
            return false;
        }
        //不可全部未选，最少得一个选中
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
     * One decoration is shared across grids, and removing it before adding keeps a single copy per
     * grid. The offset is read through the grid passed on the first call and gives the same
     * padding on all four sides of every chip.
     */
    private void addSpacing(RecyclerView recycler) {
        if (spaceDecoration == null) {
            spaceDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int blank = recycler.getContext().getResources().getDimensionPixelSize(R.dimen.blank_5dp);
                    outRect.left = blank;
                    outRect.top = blank;
                    outRect.right = blank;
                    outRect.bottom = blank;
                }
            };
        } else {
            recycler.removeItemDecoration(spaceDecoration);
        }

        recycler.addItemDecoration(spaceDecoration);
    }
}

/*
 * Binds a parking-occupancy card: a summary row with used and unused counts and a percentage bar,
 * plus an expandable panel that lists per-type counts in five fixed slots. The model's open flag
 * holds the panel state. The bind restores that state on a reused holder, and a tap on the header
 * flips it together with the panel and the icon. The detail button appears only when the model has
 * a non-empty item list, and slots past that list are hidden.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.model.json.ModelDAParkingProgress;
import com.zenverio.goms.kmg.model.json.ModelDAParkingProgressItem;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Holds no fields; per-item state lives in the model and the view holder.
 */
public class ParkingProgressAdapter extends ItemViewBinder<ModelDAParkingProgress, ParkingProgressAdapter.ParkingViewHolder> {

    /**
     * Looks up the summary views once per inflated card, so binds reuse the cached references.
     */
    static class ParkingViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        TextView useLabel;
        TextView unUseLabel;
        TextView useText;
        TextView unUseText;
        TextView parkingTypeText;
        ProgressBar progressBar;
        ImageButton detailButton;
        LinearLayout detailLayout;
        RelativeLayout topLayout;
        /**
         * The five detail slots in on-screen order; an item's index in the model's list picks its
         * slot.
         */
        final List<LinearLayout> itemLayouts = new ArrayList<>();

        ParkingViewHolder(View itemView) {
            super(itemView);

            itemLayouts.add((LinearLayout) itemView.findViewById(R.id.item_1));
            itemLayouts.add((LinearLayout) itemView.findViewById(R.id.item_2));
            itemLayouts.add((LinearLayout) itemView.findViewById(R.id.item_3));
            itemLayouts.add((LinearLayout) itemView.findViewById(R.id.item_4));
            itemLayouts.add((LinearLayout) itemView.findViewById(R.id.item_5));

            label = itemView.findViewById(R.id.label);
            useLabel = itemView.findViewById(R.id.use_label);
            unUseLabel = itemView.findViewById(R.id.un_use_label);
            useText = itemView.findViewById(R.id.use);
            unUseText = itemView.findViewById(R.id.un_use);
            parkingTypeText = itemView.findViewById(R.id.tv_parking_type);
            progressBar = itemView.findViewById(R.id.progress_bar);
            detailButton = itemView.findViewById(R.id.btn_detail);
            detailLayout = itemView.findViewById(R.id.layout_parking_palce_detail);
            topLayout = itemView.findViewById(R.id.layout_top);
        }
    }

    @Override
    protected ParkingViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.view_data_analysis_parking_occupied_progressbar, parent, false);
        return new ParkingViewHolder(v);
    }

    /**
     * 停机位占比
     */
    @Override
    protected void onBindViewHolder(final ParkingViewHolder holder, final ModelDAParkingProgress modelDAParkingProgressBar) {

        // The holder is reused, so the icon and the detail panel follow the model's open state on every bind.
        if (modelDAParkingProgressBar.isOpenDetail()) {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.detailButton.setImageResource(R.mipmap.ic_parking_occupied_unexpand);
        } else {
            holder.detailLayout.setVisibility(View.GONE);
            holder.detailButton.setImageResource(R.mipmap.ic_parking_occupied_expand);
        }
        holder.label.setText(GeneralUtils.nullOrEmptyToDash("" + modelDAParkingProgressBar.getX()));
        holder.useLabel.setText(GeneralUtils.nullOrEmptyToDash("" + modelDAParkingProgressBar.getUse()));
        holder.unUseLabel.setText(GeneralUtils.nullOrEmptyToDash("" + modelDAParkingProgressBar.getUn_use()));
        // The listener captures this bind's model and holder. When the item list is null or empty
        // the tap does nothing, so the panel stays in the state the bind set.
        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-null, non-empty array toggles the detail.
                if (modelDAParkingProgressBar.getArray() != null && modelDAParkingProgressBar.getArray().size() > 0) {
                    if (!modelDAParkingProgressBar.isOpenDetail()) {
                        holder.detailLayout.setVisibility(View.VISIBLE);
                        // The flag is written together with the views, so a later rebind of a
                        // reused holder shows the same state.
                        modelDAParkingProgressBar.setOpenDetail(true);
                        holder.detailButton.setImageResource(R.mipmap.ic_parking_occupied_unexpand);
                    } else {
                        holder.detailLayout.setVisibility(View.GONE);
                        modelDAParkingProgressBar.setOpenDetail(false);
                        holder.detailButton.setImageResource(R.mipmap.ic_parking_occupied_expand);
                    }
                }
            }
        });
        // Skipped when both counts are zero, which avoids a division by zero. The bar is then set
        // to zero.
        if (modelDAParkingProgressBar.getUse() > 0 || modelDAParkingProgressBar.getUn_use() > 0) {
            // Integer percentage of used places, truncated: 30 used and 10 unused give 3000 / 40 =
            // 75, and 1 used with 2 unused gives 33.
            int area = modelDAParkingProgressBar.getUse() * 100 / (modelDAParkingProgressBar.getUse() + modelDAParkingProgressBar.getUn_use());
            holder.progressBar.setProgress(area);//数值  不加%
        } else {
            holder.progressBar.setProgress(0);
        }
        // The detail button is shown only for a non-empty list; a null or empty list hides it.
        if (modelDAParkingProgressBar.getArray() != null) {
            if (modelDAParkingProgressBar.getArray().size() != 0) {
                holder.detailButton.setVisibility(View.VISIBLE);

                for (int i = 0; i < modelDAParkingProgressBar.getArray().size(); i++) {
                    // Slot i shows item i, and each bind rewrites that slot's texts, so a reused
                    // holder shows no stale counts in the visible slots.
                    LinearLayout itemLayout = holder.itemLayouts.get(i);
                    itemLayout.setVisibility(View.VISIBLE);
                    ModelDAParkingProgressItem parkingPlaceBean = (ModelDAParkingProgressItem) modelDAParkingProgressBar.getArray().get(i);
                    final TextView use = itemLayout.findViewById(R.id.use);
                    final TextView unUse = itemLayout.findViewById(R.id.un_use);
                    final TextView parkingTypeText = itemLayout.findViewById(R.id.tv_parking_type);
                    use.setText(String.valueOf(parkingPlaceBean.getUse()));
                    // The unused count is prefixed with a slash so it reads after the used count.
                    unUse.setText("/" + parkingPlaceBean.getUn_use());
                    // The type name passes through a no-data fallback and is inserted into a
                    // formatted string resource.
                    parkingTypeText.setText(holder.detailButton.getContext().getString(R.string.parking_place_type, GeneralUtils.getValueOrNoData(parkingPlaceBean.getX())));
                }
                // Slots past the list are made INVISIBLE rather than GONE, so they keep their
                // space; for example, three items hide slots 4 and 5.
                for (int i = modelDAParkingProgressBar.getArray().size(); i < holder.itemLayouts.size(); i++) {
                    holder.itemLayouts.get(i).setVisibility(View.INVISIBLE);
                }
            } else {
                holder.detailButton.setVisibility(View.GONE);
            }
        } else {
            holder.detailButton.setVisibility(View.GONE);
        }

    }

}

/*
 * Binds one button cell of a settings grid from a ModelFlightListSettingBtnItem: its label, its
 * selected look, whether the button shows and whether a delete marker shows. Both visibility flags
 * are set on every bind.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;

import me.drakeet.multitype.ItemViewBinder;

public class FlightListButtonItemAdapter extends ItemViewBinder {
    static class ButtonItemViewHolder extends RecyclerView.ViewHolder {

        public TextView buttonView;
        public TextView deleteView;

        ButtonItemViewHolder(View itemView) {
            super(itemView);
            buttonView = itemView.findViewById(R.id.btn_item);
            deleteView = itemView.findViewById(R.id.tv_delete);
        }
    }

    protected ButtonItemViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_flight_list_setting_btn, parent, false);
        return new ButtonItemViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((ButtonItemViewHolder) holder, (ModelFlightListSettingBtnItem) item);
    }

    /**
     * Each visibility is set in both branches because holders are recycled; a reused cell would
     * otherwise keep the state left by its previous item.
     */
    protected void bindItem(ButtonItemViewHolder holder, ModelFlightListSettingBtnItem item) {
        holder.buttonView.setText(item.getLabel());
        holder.buttonView.setSelected(item.isSelected());
        // A delayType of 1 hides the button while the cell stays in the grid.
        if (item.getDelayType() == 1) {
            holder.buttonView.setVisibility(View.GONE);

        } else {
            holder.buttonView.setVisibility(View.VISIBLE);
        }

        // The delete marker follows the item's flag on each bind.
        if (item.isShowDeleteBtn()) {
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }
}

/*
 * Multitype binder for FlightInfo items: onCreateViewHolder inflates item_flight_message through
 * data binding and wraps the binding in a FlightMessageHolder, whose root view becomes the row.
 * onBindViewHolder writes nothing into the row.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.binding.BaseServiceUnitBinding;
import com.zenverio.goms.kmg.model.json.FlightInfo;

import me.drakeet.multitype.ItemViewBinder;

public final class FlightMessageAdapter extends ItemViewBinder<FlightInfo, FlightMessageAdapter.FlightMessageHolder> {
    @Override
    protected FlightMessageAdapter.FlightMessageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        BaseServiceUnitBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_flight_message, parent, false);
        FlightMessageHolder holder = new FlightMessageHolder(binding);
        return holder;
    }

    @Override
    protected void onBindViewHolder(FlightMessageAdapter.FlightMessageHolder holder, FlightInfo item) {
    }

    /**
     * Keeps the binding alongside the RecyclerView holder, with the binding's root serving as the
     * item view.
     */
    public static final class FlightMessageHolder extends RecyclerView.ViewHolder {
        private final BaseServiceUnitBinding binding;

        public FlightMessageHolder(BaseServiceUnitBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

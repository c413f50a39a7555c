/*
 * Binds ElectronicProcessModel.FlightModel items for the multitype RecyclerView library through
 * the BaseFlightMessageBinding data-binding class. onCreateViewHolder passes to createHolder,
 * which inflates the binding and wraps it in a holder. onBindViewHolder casts the item and sends
 * it through bindFlight to the holder's bind method, which sets it as the layout's flight model.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.binding.BaseFlightMessageBinding;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;

/**
 * 所有电子流程适配器
 */
public final class ElectronicProcessAdapter extends me.drakeet.multitype.ItemViewBinder {

    protected ElectronicProcessViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflates from the parent's context instead of the supplied inflater, without attaching
        // to the parent so RecyclerView can attach the row itself.
        BaseFlightMessageBinding binding = BaseFlightMessageBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ElectronicProcessViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder w, Object item) {
        // Every item registered for this binder must be a FlightModel, or the cast throws.
        bindFlight((ElectronicProcessViewHolder) w, (ElectronicProcessModel.FlightModel) item);
    }

    protected void bindFlight(ElectronicProcessViewHolder vh, ElectronicProcessModel.FlightModel item) {
        vh.bind(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public static final class ElectronicProcessViewHolder extends RecyclerView.ViewHolder {

        private final BaseFlightMessageBinding binding;

        public ElectronicProcessViewHolder(BaseFlightMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(ElectronicProcessModel.FlightModel item) {
            BaseFlightMessageBinding currentBinding = this.binding;
            currentBinding.setFlightModel(item);
            // Evaluates the binding expressions now instead of on the next frame, so a recycled
            // row does not briefly show the previous flight.
            currentBinding.executePendingBindings();
        }
    }
}

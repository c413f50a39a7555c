/*
 * Binder for ServiceMoney items in the multitype RecyclerView library, built on the
 * BasePassengerBinding data-binding class. onCreateViewHolder passes to createHolder, which
 * inflates item_input_data and wraps the binding in a ServiceMoneyViewHolder. onBindViewHolder
 * casts the holder and item and forwards them to bindServiceMoney.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.binding.BasePassengerBinding;
import com.zenverio.goms.kmg.model.json.ServiceMoney;

public final class ServiceMoneyAdapter extends me.drakeet.multitype.ItemViewBinder {

    protected ServiceMoneyViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        // The cast requires item_input_data to generate a BasePassengerBinding; any other binding
        // class throws a ClassCastException here.
        BasePassengerBinding binding = (BasePassengerBinding) DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_input_data, parent, false);
        return new ServiceMoneyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder w, Object item) {
        // Every item registered for this binder must be a ServiceMoney, or the cast throws.
        bindServiceMoney((ServiceMoneyViewHolder) w, (ServiceMoney) item);
    }

    protected void bindServiceMoney(ServiceMoneyViewHolder vh, ServiceMoney item) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public static final class ServiceMoneyViewHolder extends RecyclerView.ViewHolder {

        private final BasePassengerBinding binding;

        public ServiceMoneyViewHolder(BasePassengerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

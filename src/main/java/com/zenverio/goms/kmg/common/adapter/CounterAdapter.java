/*
 * Renders an ElectronicProcessModel.ChildModel as a counter row that also carries a nested list.
 * onBindViewHolder builds a time adapter for the item through ElectronicProcessAdapter3.companion.
 * It builds the add and subtract click listeners through StepperAdapter.factory. The holder then
 * hands all four to the BaseNodeCountBinding layout. Because the listeners come from
 * StepperAdapter's factory, this row changes counts the same way a StepperAdapter row does.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.binding.BaseNodeCountBinding;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public final class CounterAdapter extends ItemViewBinder<ElectronicProcessModel.ChildModel, CounterAdapter.CounterViewHolder> {

    public static final class CounterViewHolder
            extends RecyclerView.ViewHolder {

        private final BaseNodeCountBinding binding;

        public CounterViewHolder(BaseNodeCountBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(
                ElectronicProcessModel.ChildModel childModel,
                MultiTypeAdapter childTimeAdapter,
                View.OnClickListener addListener,
                View.OnClickListener subtractListener) {
            binding.setChildModel(childModel);
            binding.setFirstClickListener(addListener);
            binding.setSecondClickListener(subtractListener);
            binding.setAdapter(childTimeAdapter);
        }
    }

    @Override
    protected CounterViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        BaseNodeCountBinding binding = BaseNodeCountBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CounterViewHolder(binding);
    }

    @Override
    protected void onBindViewHolder(CounterViewHolder holder, ElectronicProcessModel.ChildModel item) {
        // A fresh time adapter and fresh listeners are made on every bind, so a recycled holder
        // never keeps the previous item's adapter or callbacks. The listeners close over this item
        // and the MultiTypeAdapter, and they read the holder's position only when a button is
        // clicked.
        MultiTypeAdapter childTimeAdapter = ElectronicProcessAdapter3.companion.createTimeAdapter(item);
        RecyclerView.ViewHolder viewHolder = holder;
        View.OnClickListener addListener = StepperAdapter.factory.createAddListener(item, getAdapter(), viewHolder);
        View.OnClickListener subtractListener = StepperAdapter.factory.createSubtractListener(item, getAdapter(), viewHolder);
        holder.bind(item, childTimeAdapter, addListener, subtractListener);
    }
}

/*
 * Binds an ElectronicProcessModel.ChildModel to the ItemNodePropertyBinding layout for a
 * MultiTypeAdapter. The class only creates the binding and sets the item as its child variable, so
 * what the row shows is defined by the layout's binding expressions.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.binding.ItemNodePropertyBinding;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;
import me.drakeet.multitype.ItemViewBinder;

public final class SimpleItemAdapter extends ItemViewBinder<ElectronicProcessModel.ChildModel, SimpleItemAdapter.SimpleViewHolder> {

    public static final class SimpleViewHolder
            extends RecyclerView.ViewHolder {

        private final ItemNodePropertyBinding binding;

        public SimpleViewHolder(ItemNodePropertyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Setting the model on every bind replaces whatever a recycled holder showed before.
         */
        public final void bind(ElectronicProcessModel.ChildModel childModel) {
            binding.setChild(childModel);
        }
    }

    @Override
    protected SimpleViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds each holder's view to the parent itself.
        ItemNodePropertyBinding binding = ItemNodePropertyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SimpleViewHolder(binding);
    }

    @Override
    protected void onBindViewHolder(SimpleViewHolder holder, ElectronicProcessModel.ChildModel item) {
        holder.bind(item);
    }
}

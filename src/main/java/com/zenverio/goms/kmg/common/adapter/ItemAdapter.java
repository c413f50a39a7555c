/*
 * Binds an ElectronicProcessModel.ChildModel to the BaseElectronicSelectBinding layout for a
 * MultiTypeAdapter. The class only creates the binding and sets the item on it, so what the row
 * shows is defined by the layout's binding expressions.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.binding.BaseElectronicSelectBinding;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;
import me.drakeet.multitype.ItemViewBinder;

public final class ItemAdapter extends ItemViewBinder<ElectronicProcessModel.ChildModel, ItemAdapter.ItemViewHolder> {

    public static final class ItemViewHolder
            extends RecyclerView.ViewHolder {

        private final BaseElectronicSelectBinding binding;

        public ItemViewHolder(BaseElectronicSelectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Setting the model on every bind replaces whatever a recycled holder showed before.
         */
        public final void bind(ElectronicProcessModel.ChildModel childModel) {
            binding.setChildModel(childModel);
        }
    }

    @Override
    protected ItemViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds each holder's view to the parent itself.
        BaseElectronicSelectBinding binding = BaseElectronicSelectBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    protected void onBindViewHolder(ItemViewHolder holder, ElectronicProcessModel.ChildModel item) {
        holder.bind(item);
    }
}

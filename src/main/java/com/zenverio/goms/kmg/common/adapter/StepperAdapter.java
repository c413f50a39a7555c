/*
 * Renders a ChildModel as a counter row with add and subtract buttons. It uses the same
 * BaseNodeCountBinding layout as CounterAdapter but gives it no nested time adapter. The click
 * listeners come from the shared ListenerFactory, which CounterAdapter also uses. Each click
 * checks the item's entry permission, calls add or subtract on its CountModel, and asks the
 * MultiTypeAdapter to refresh that row so the binding shows the new count.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.appfmk.util.ToastUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.binding.BaseNodeCountBinding;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public final class StepperAdapter extends ItemViewBinder<ElectronicProcessModel.ChildModel, StepperAdapter.StepperViewHolder> {

    /**
     * A single stateless factory shared by both counter adapters. Its private constructor means
     * this field is the only instance.
     */
    public static final ListenerFactory factory = new ListenerFactory();

    public static final class StepperViewHolder extends RecyclerView.ViewHolder {

        private final BaseNodeCountBinding binding;

        public StepperViewHolder(BaseNodeCountBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(
                ElectronicProcessModel.ChildModel childModel,
                View.OnClickListener addListener,
                View.OnClickListener subtractListener) {
            binding.setChildModel(childModel);
            binding.setFirstClickListener(addListener);
            binding.setSecondClickListener(subtractListener);
        }
    }

    @Override
    protected StepperViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        BaseNodeCountBinding binding = BaseNodeCountBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StepperViewHolder(binding);
    }

    @Override
    protected void onBindViewHolder(StepperViewHolder holder, ElectronicProcessModel.ChildModel item) {
        RecyclerView.ViewHolder viewHolder = holder;
        // New listeners are created on every bind so they capture the current item. The holder,
        // not a position, is passed so that the position is read when the button is pressed.
        View.OnClickListener addListener = factory.createAddListener(item, getAdapter(), viewHolder);
        View.OnClickListener subtractListener = factory.createSubtractListener(item, getAdapter(), viewHolder);
        holder.bind(item, addListener, subtractListener);
    }

    public static final class ListenerFactory {

        public final View.OnClickListener createAddListener(final ElectronicProcessModel.ChildModel item, final MultiTypeAdapter adapter, final RecyclerView.ViewHolder viewBinder) {
            return new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Without entry permission the count is untouched and only the no-permission
                    // toast is shown. A null CountModel is skipped, but the row is still
                    // refreshed.
                    if (item.getEntry_enable()) {
                        ElectronicProcessModel.CountModel countModel = item.getMCountModel();
                        if (countModel != null) {
                            countModel.add();
                        }

                        // The payload Integer 1 marks this as a partial change, so RecyclerView
                        // can rebind the existing holder instead of animating a swap to a new one.
                        // getAdapterPosition gives the row's current place even if items moved
                        // since it was bound.
                        adapter.notifyItemChanged(viewBinder.getAdapterPosition(), Integer.valueOf(1));
                    } else {
                        ToastUtil.showToastDebounced(BaseApplication.getAppContext().getString(R.string.no_permission_for_node));
                    }

                }
            };
        }

        public final View.OnClickListener createSubtractListener(final ElectronicProcessModel.ChildModel item, final MultiTypeAdapter adapter, final RecyclerView.ViewHolder viewBinder) {
            return new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Mirrors the add listener, calling subtract instead of add. The same
                    // permission check, null CountModel skip and payload refresh apply.
                    if (item.getEntry_enable()) {
                        ElectronicProcessModel.CountModel countModel = item.getMCountModel();
                        if (countModel != null) {
                            countModel.subtract();
                        }

                        adapter.notifyItemChanged(viewBinder.getAdapterPosition(), Integer.valueOf(1));
                    } else {
                        ToastUtil.showToastDebounced(BaseApplication.getAppContext().getString(R.string.no_permission_for_node));
                    }

                }
            };
        }

        private ListenerFactory() {
        }
    }
}

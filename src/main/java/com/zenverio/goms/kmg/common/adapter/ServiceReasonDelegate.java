/*
 * Binds FlightInputModel entries as selectable rows, whose icon switches between a selected and a
 * normal drawable on each tap. The selection is kept in this binder rather than in the views,
 * keyed by object identity, so a recycled view redraws the right state when it is rebound. Each
 * binder instance owns its own selection set, and nothing here exposes that set to callers. Data
 * flows one way, from a tap to the set to the drawable; the bound item itself is never changed.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.binding.BaseReasonBinding;
import com.zenverio.goms.kmg.model.json.FlightInputModel;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * <pre>
 *     desc  : 服务原因
 * </pre>
 */
public final class ServiceReasonDelegate extends me.drakeet.multitype.ItemViewBinder {
    /**
     * Items whose row is currently selected, so each row keeps its own selection state.
     */
    private final Set<FlightInputModel> selectedItems =
            Collections.newSetFromMap(new IdentityHashMap<FlightInputModel, Boolean>());

    protected void bindItem(final ServiceReasonViewHolder holder, final FlightInputModel item) {
        // The state is drawn on every bind, not only on tap, so a recycled holder never shows the
        // selection of the item it held before.
        holder.binding.selectIcon.setBackgroundResource(selectedItems.contains(item)
                ? R.drawable.btn_single_selected : R.drawable.btn_single_normal);
        // A fresh listener is set on each bind so that it captures the item this holder now shows.
        holder.binding.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row that is not selected shows the selected drawable on its first tap.
                // The next tap restores the normal drawable.
                if (!selectedItems.contains(item)) {
                    holder.binding.selectIcon.setBackgroundResource(R.drawable.btn_single_selected);
                    // Membership is by identity, so two distinct FlightInputModel objects toggle
                    // separately even if they are equal. For example, five new objects give five
                    // independent states.
                    selectedItems.add(item);
                } else {
                    holder.binding.selectIcon.setBackgroundResource(R.drawable.btn_single_normal);
                    selectedItems.remove(item);
                }
                Log.e("点击","点击");

            }
        });

    }

    protected ServiceReasonViewHolder createHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        // attachToRoot is false, which leaves adding the row to RecyclerView. The passed
        // layoutInflater is not used.
        BaseReasonBinding binding = (BaseReasonBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.dialog_service_reason, parent, false);
        return new ServiceReasonViewHolder(binding);
    }

    // Untyped binder callbacks forwarding to the typed ones above.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((ServiceReasonViewHolder) holder, (FlightInputModel) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        return createHolder(layoutInflater, parent);
    }

    public static final class ServiceReasonViewHolder extends RecyclerView.ViewHolder {
        private final BaseReasonBinding binding;

        public ServiceReasonViewHolder(BaseReasonBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final BaseReasonBinding getBinding() {
            return binding;
        }
    }

}

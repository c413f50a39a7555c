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

/**
 * <pre>
 *     desc  : 服务原因
 * </pre>
 */
public final class ServiceReasonDelegate extends me.drakeet.multitype.ItemViewBinder {
    /**
     * The flag belongs to the delegate rather than to a row, so every row bound by this delegate
     * shares one selection state.
     */
    private boolean selected = true;

    protected void a(final ServiceReasonViewHolder holder, FlightInputModel item) {
        holder.binding.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the flag starts true, the first tap shows the selected drawable and
                // clears the flag. The next tap restores the normal drawable.
                if (selected) {
                    holder.binding.selectIcon.setBackgroundResource(R.drawable.btn_single_selected);
                    selected = false;
                } else {
                    holder.binding.selectIcon.setBackgroundResource(R.drawable.btn_single_normal);
                    selected = true;
                }
                Log.e("点击","点击");

            }
        });

    }

    protected ServiceReasonViewHolder a(LayoutInflater layoutInflater, ViewGroup parent) {
        BaseReasonBinding binding = (BaseReasonBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.dialog_service_reason, parent, false);
        // The view is inflated without being attached to the parent. The holder keeps the binding
        // so its views are reachable later.
        return new ServiceReasonViewHolder(binding);
    }

    // Untyped binder callbacks forwarding to the typed ones above.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The casts require FlightInputModel items and holders created by this delegate.
        a((ServiceReasonViewHolder) holder, (FlightInputModel) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        return a(layoutInflater, parent);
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

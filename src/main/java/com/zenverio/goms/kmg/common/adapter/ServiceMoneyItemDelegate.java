/*
 * Binds ServiceMoney entries as rows built from a data-binding layout. Each row shows a fixed text
 * and an edit button that opens DataEntryActivity. The Context used to start that activity is
 * taken from the parent in createHolder, so a row must be created before its edit button can work.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.DataEntryActivity;
import com.zenverio.goms.kmg.binding.BaseTouristInfoBinding;
import com.zenverio.goms.kmg.model.json.ServiceMoney;

/**
 * <pre>
 *     desc  : 服务费
 * </pre>
 */
public final class ServiceMoneyItemDelegate extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Overwritten by every createHolder call and shared by all rows this binder binds.
     */
    private Context context;

    protected void bindItem(ServiceMoneyViewHolder holder, ServiceMoney item) {
        // The text is the same for every row and does not read the bound item.
        holder.binding.firstClassText.setText(" 120 * 8");
        holder.binding.editDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no extras, so the activity opens without knowing which row
                // was tapped.
                Intent intent = new Intent(context, DataEntryActivity.class);
                context.startActivity(intent);
            }
        });
    }

    protected ServiceMoneyViewHolder createHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        // The passed layoutInflater is not used; a new one is taken from the parent's context.
        // attachToRoot is false, so RecyclerView adds the row itself.
        BaseTouristInfoBinding binding = (BaseTouristInfoBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_detail_service, parent, false);
        context = parent.getContext();
        return new ServiceMoneyViewHolder(binding);
    }

    // Untyped binder callbacks forwarding to the typed ones above.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((ServiceMoneyViewHolder) holder, (ServiceMoney) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        return createHolder(layoutInflater, parent);
    }

    public static final class ServiceMoneyViewHolder extends RecyclerView.ViewHolder {
        private final BaseTouristInfoBinding binding;

        public ServiceMoneyViewHolder(BaseTouristInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Exposes the generated binding so callers can reach the row's views without id lookups.
         */
        public final BaseTouristInfoBinding getBinding() {
            return binding;
        }
    }

}

/*
 * Binds a User entry as a section. The section holds a nested list of ServiceMoney rows and a
 * button that opens a bottom dialog listing five FlightInputModel reason rows. Each bind rebuilds
 * a nested MultiTypeAdapter from serviceMoneyList, which this binder keeps across binds, and sets
 * it on the holder's inner RecyclerView. The dialog builds a fresh adapter and a fresh
 * ServiceReasonDelegate every time it opens, so reason selections do not carry over between
 * openings. The bound User is not read.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.binding.ServiceBaseBinding;
import com.zenverio.goms.kmg.model.json.FlightInputModel;
import com.zenverio.goms.kmg.model.json.ServiceMoney;
import com.zenverio.goms.kmg.model.json.User;

import java.util.List;

/**
 * <pre>
 *     desc  : 服务原因
 * </pre>
 */
public final class ServiceReasonSectionDelegate extends me.drakeet.multitype.ItemViewBinder {
    /**
     * Buffer refilled on every bind and handed to the newest adapter.
     */
    private me.drakeet.multitype.Items items = new me.drakeet.multitype.Items();
    /**
     * Replaced on every bind; it holds the adapter most recently set on a holder.
     */
    private me.drakeet.multitype.MultiTypeAdapter adapter;
    /**
     * Starts with a single empty ServiceMoney. bindItem checks its size to decide whether to grow
     * it.
     */
    private final List<ServiceMoney> serviceMoneyList = kotlin.collections.CollectionsKt.mutableListOf(new ServiceMoney[]{new ServiceMoney()});

    protected void bindItem(final ServiceReasonSectionViewHolder holder, User model) {
        // Clearing before refilling makes the buffer hold exactly the current serviceMoneyList
        // entries: three after the first bind, and still three, not six, after the second.
        items.clear();
        adapter = new me.drakeet.multitype.MultiTypeAdapter();
        // A new ServiceMoneyItemDelegate is registered on each bind, before the items are set, so
        // the adapter has a binder for the ServiceMoney class.
        adapter.register(ServiceMoney.class, new ServiceMoneyItemDelegate());
        // The first bind adds two more entries to the kept list, so every bind shows 3 rows.
        if (serviceMoneyList.size() == 1) {
            serviceMoneyList.add(new ServiceMoney());
            serviceMoneyList.add(new ServiceMoney());
        }

        for (int i = 0, j = serviceMoneyList.size(); i < j; i++)
            items.add(serviceMoneyList.get(i));
        adapter.setItems(items);

        holder.binding.recycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        holder.binding.textSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.view_service_reason_dialog, null);
                me.drakeet.multitype.MultiTypeAdapter adapter = new me.drakeet.multitype.MultiTypeAdapter();
                me.drakeet.multitype.Items items = new me.drakeet.multitype.Items();
                // i runs from 1 to 5, adding five new, empty FlightInputModel objects. The dialog
                // therefore shows no data from the bound User.
                for (int i = 1; i <= 5; i++) {
                    items.add(new FlightInputModel());
                }
                // A new ServiceReasonDelegate is created each time, so its selections start
                // fresh whenever the dialog opens.
                adapter.register(FlightInputModel.class, new ServiceReasonDelegate());
                adapter.setItems(items);

                RecyclerView recyclerView = view.findViewById(R.id.recycle);
                recyclerView.setAdapter(adapter);
                // Built with the FmkBaseDialogTheme style and no content yet; the custom view is
                // installed after show.
                final AlertDialog dialog = new AlertDialog.Builder(view.getContext(), R.style.FmkBaseDialogTheme).create();


                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // show() runs the dialog's creation, which installs the AlertDialog's own layout.
                // Setting the custom view afterwards replaces that layout, while setting it
                // earlier would be overwritten. The window then spans the full width, wraps its
                // content height and sits at the bottom of the screen.
                dialog.show();
                dialog.setContentView(view);
                Window window = dialog.getWindow();

                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                // The view with id cancle only dismisses the dialog. No selection is read back
                // from the reason list.
                TextView tvConfirm = view.findViewById(R.id.cancle);
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });
    }

    protected ServiceReasonSectionViewHolder createHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        // The passed layoutInflater is not used. attachToRoot is false, so RecyclerView adds the
        // section row itself.
        ServiceBaseBinding binding = (ServiceBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_service_reason, parent, false);
        return new ServiceReasonSectionViewHolder(binding);
    }

    // Untyped binder callbacks forwarding to the typed ones above.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((ServiceReasonSectionViewHolder) holder, (User) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        return createHolder(layoutInflater, parent);
    }

    public static final class ServiceReasonSectionViewHolder extends RecyclerView.ViewHolder {
        private final ServiceBaseBinding binding;

        public ServiceReasonSectionViewHolder(ServiceBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ServiceBaseBinding getBinding() {
            return binding;
        }
    }

}

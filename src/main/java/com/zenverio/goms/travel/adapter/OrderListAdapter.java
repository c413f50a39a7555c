/*
 * Binds order rows in a multitype RecyclerView list and turns taps on them into EventBus events.
 * bindItem fills the name, passenger count, time, route and photo; updateButtons shows the action
 * buttons that match the order status; and bindListeners posts an event carrying the order's oid
 * or mobile for each button. A cancel tap is the only path through CancelReasonPresenter: it
 * stores the oid in orderId and asks for reasons, and showCancelReasons posts them with that id.
 * All rows share one presenter, one context and one orderId, set by the latest holder created or
 * cancel tapped.
 */
package com.zenverio.goms.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.cancel.CancelReasonContract;
import com.zenverio.goms.travel.cancel.CancelReasonPresenter;
import com.zenverio.goms.travel.model.CancelReasonBO;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.OrderBO;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class OrderListAdapter extends ItemViewBinder implements CancelReasonContract.CancelReasonView {

    /**
     * Fixed for the adapter's life; when true, the call button is hidden on every row.
     */
    private boolean                   hideCallButton;
    private CancelReasonPresenter     presenter;
    /**
     * Shared by all rows, so the row whose cancel was tapped last is the one reported.
     */
    private int                       orderId;
    private Context                   context;

    public OrderListAdapter(boolean hideCallButton) {
        this.hideCallButton = hideCallButton;
    }

    private void bindListeners(OrderViewHolder holder, final OrderBO order) {
        // Each bind replaces the listeners, so a recycled holder always posts the oid of the order
        // it now shows.
        holder.acceptButton.setOnClickListener(v -> EventBus.getDefault().post(new EventBusModel.OrderEvent(order.getOid())));
        holder.cancelButton.setOnClickListener(v -> {
            orderId = order.getOid();
            presenter.loadCancelReasons(order.getOid(), true);
        });
        holder.confirmCarButton.setOnClickListener(v -> EventBus.getDefault().post(new EventBusModel.ConfirmEvent(order.getOid())));
        holder.endButton.setOnClickListener(v -> EventBus.getDefault().post(new EventBusModel.EndEvent(order.getOid())));
        holder.callPhoneButton.setOnClickListener(v -> EventBus.getDefault().post(new EventBusModel.CallPhoneEvent(order.getMobile())));
    }

    private void updateButtons(OrderViewHolder holder, OrderBO order) {
        // Reset first because holders are recycled; without it, buttons from the previous order
        // would stay visible.
        holder.acceptButton.setVisibility(View.GONE);
        holder.cancelButton.setVisibility(View.GONE);
        holder.confirmCarButton.setVisibility(View.GONE);
        holder.endButton.setVisibility(View.GONE);

        holder.acceptButton.setText(holder.acceptButton.getContext().getResources().getString(R.string.didi_receipt));
        holder.cancelButton.setText(holder.cancelButton.getContext().getResources().getString(R.string.didi_cancel_travel));
        holder.confirmCarButton.setText(holder.confirmCarButton.getContext().getResources().getString(R.string.didi_confirm_the_car));
        holder.endButton.setText(holder.endButton.getContext().getResources().getString(R.string.didi_traveled));

        TextView showButton = null;
        // Status 0 shows accept; 1 shows the waiting text with confirm and cancel; 2 shows the
        // travelling text with end. Any other value shows no action button and leaves statusView
        // as the holder's previous bind set it.
        switch (order.getStatus()) {
            case 0:
                holder.statusView.setVisibility(View.GONE);
                showButton = holder.acceptButton;
                break;
            case 1:
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(holder.statusView.getContext().getResources().getString(R.string.didi_waiting_get_car));
                holder.confirmCarButton.setVisibility(View.VISIBLE);
                showButton = holder.cancelButton;
                break;
            case 2:
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(holder.statusView.getContext().getResources().getString(R.string.didi_traveling));
                showButton = holder.endButton;
                break;
        }
        if (showButton != null) {
            showButton.setVisibility(View.VISIBLE);
        }
    }

    protected OrderViewHolder createItemView(LayoutInflater inflater, ViewGroup parent) {
        final View view = inflater.inflate(R.layout.didi_item_travel_order_information, parent, false);
        // A new presenter is made for each holder created and replaces the field, so cancel taps
        // on any row use the latest one.
        presenter = new CancelReasonPresenter(this);
        return new OrderViewHolder(view, view.getContext());
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((OrderViewHolder) holder, (OrderBO) item);
    }

    protected void bindItem(OrderViewHolder holder, OrderBO order) {
        // Null items are skipped, leaving the holder with its previous content.
        if (order == null) return;
        if (hideCallButton) {
            holder.callPhoneButton.setVisibility(View.GONE);
        }
        holder.passengerNameView.setText(order.getTruename());
        // For example, 3 members gives "3 " followed by the person string. context is set by the
        // holder constructor, which always runs before a holder can be bound.
        holder.passengerNumberView.setText(order.getMembers() + " " + context.getResources().getString(R.string.didi_person));
        holder.timeView.setText(DateUtil.formatFullDateTime(order.getActive_time().longValue(), holder.timeView.getContext()));
        holder.startLocationView.setText(order.getS_from());
        holder.endLocationView.setText(order.getS_end());
        updateButtons(holder, order);
        bindListeners(holder, order);
        ImageUtils.loadUserHintImage(context, holder.photoView, order.getUserphoto());
    }

    public void setPresenter(CancelReasonContract.CancelReasonPresenterContract presenter) {
    }

    @Override
    public void showCancelReasons(List<CancelReasonBO> reasonBOS) {
        // Needs at least two reasons, and only the first two are posted; of three reasons, the
        // third is dropped.
        if (reasonBOS == null || reasonBOS.size() < 2) return;
        EventBus.getDefault().post(new EventBusModel.CancelReasonEvent(reasonBOS.get(0).getTitle(), reasonBOS.get(1).getTitle()
                , reasonBOS.get(0).getId(), reasonBOS.get(1).getId(),orderId));
    }

    @Override
    public void onToggle(boolean isShow) {
        // Forwards the presenter's show or hide request for the cancel dialog as an event.
        EventBus.getDefault().post(new EventBusModel.isShowCancelDialogEvent(isShow));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createItemView(inflater, parent);
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {

        CircleImageView  photoView;
        TextView         endButton;
        TextView         cancelButton;
        TextView         confirmCarButton;
        TextView         acceptButton;
        TextView         passengerNameView;
        TextView         passengerNumberView;
        TextView         timeView;
        TextView         startLocationView;
        TextView         endLocationView;
        TextView         statusView;
        ImageView        callPhoneButton;

        public OrderViewHolder(View itemView, Context context) {
            super(itemView);
            // Writes the adapter-wide context, which bindItem uses for strings and image loading.
            OrderListAdapter.this.context = context;
            endButton = (TextView) itemView.findViewById(R.id.tv_travel_end);
            cancelButton = (TextView) itemView.findViewById(R.id.tv_cancel);
            confirmCarButton = (TextView) itemView.findViewById(R.id.tv_confirm_the_car);
            acceptButton = (TextView) itemView.findViewById(R.id.tv_accept);
            endLocationView = (TextView) itemView.findViewById(R.id.end_location);
            startLocationView = (TextView) itemView.findViewById(R.id.start_location);
            timeView = (TextView) itemView.findViewById(R.id.time);
            callPhoneButton = (ImageView) itemView.findViewById(R.id.call_passenger_phone);
            passengerNumberView = (TextView) itemView.findViewById(R.id.passenger_number);
            passengerNameView = (TextView) itemView.findViewById(R.id.passenger_name);
            photoView = (CircleImageView) itemView.findViewById(R.id.iv_photo);
            statusView = (TextView) itemView.findViewById(R.id.tv_travel_status);
        }
    }
}

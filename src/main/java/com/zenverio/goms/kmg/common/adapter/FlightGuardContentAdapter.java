/*
 * Binds ModelDAFlightGuardContentDetail rows of a flight guard tree view: flight number, aircraft,
 * destination, parking, gate, a VIP marker, and the scheduled and estimated departure times. The
 * ViewHolder keeps no view references, so every bind finds its TextViews by id in the row. Text
 * fields go through GeneralUtils.getValueOrNoData. Row backgrounds alternate based on the item's
 * child position.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelDAFlightGuardContentDetail;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;

import kotlin.text.StringsKt;

import me.drakeet.multitype.ItemViewBinder;

public final class FlightGuardContentAdapter extends ItemViewBinder {

    /**
     * Holds only the root view; bindItem does all view lookups.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((ViewHolder) holder, (ModelDAFlightGuardContentDetail) item);
    }

    protected void bindItem(ViewHolder viewHolder, ModelDAFlightGuardContentDetail item) {
        Context context = viewHolder.itemView.getContext();
        TextView flightNumText = (TextView) viewHolder.itemView.findViewById(R.id.flight_num);
        flightNumText.setText(GeneralUtils.getValueOrNoData(item.getFnum()));
        TextView aircraftNumText = (TextView) viewHolder.itemView.findViewById(R.id.airplane_num);
        aircraftNumText.setText(GeneralUtils.getValueOrNoData(item.getAircraft_num()));
        TextView destinationText = (TextView) viewHolder.itemView.findViewById(R.id.destination);
        destinationText.setText(GeneralUtils.getValueOrNoData(item.getFdst()));
        TextView parkingText = (TextView) viewHolder.itemView.findViewById(R.id.parking);
        parkingText.setText(GeneralUtils.getValueOrNoData(item.getParking()));
        TextView gateText = (TextView) viewHolder.itemView.findViewById(R.id.boarding);
        gateText.setText(GeneralUtils.getValueOrNoData(item.getGate()));
        // Striping uses the item's own child position, not the adapter position: even values such
        // as 0 and 2 get bg_f6f8fa, odd values get white.
        viewHolder.itemView.setBackgroundColor(item.getChildPosition() % 2 == 0 ? context.getResources().getColor(R.color.bg_f6f8fa) : context.getResources().getColor(R.color.white));
        // The VIP flag is compared to "1" ignoring case. Any other value, including null, hides
        // the marker.
        TextView vipText = (TextView) viewHolder.itemView.findViewById(R.id.vip);
        if (StringsKt.equals("1", item.getIs_vip(), true)) {
            vipText.setVisibility(View.VISIBLE);
            // The marker shows the letter "V" with bg_3b3b3b and white colors passed to
            // ViewHelper.setMarkerText.
            ViewHelper.setMarkerText(vipText, context, "V", R.color.bg_3b3b3b, R.color.white);
        } else {
            vipText.setVisibility(View.GONE);
        }
        // A value of -1 means there is no scheduled time, and the row shows the
        // scheduled_depart_time string instead. Any other value is taken as seconds and multiplied
        // by 1000 for formatting.
        if (item.getScheduled_deptime() == -1) {
            TextView planDepartTimeText = (TextView) viewHolder.itemView.findViewById(R.id.plan_depart_time);
            planDepartTimeText.setText(context.getString(R.string.scheduled_depart_time));
        }else {
            TextView planDepartTimeText = (TextView) viewHolder.itemView.findViewById(R.id.plan_depart_time);
            planDepartTimeText.setText(DateUtil.formatTimeWithDate(item.getScheduled_deptime() * 1000, true));
        }
        // The estimated departure time follows the same rule: -1 shows the estimated_depart_time
        // string, and any other value is formatted as seconds times 1000.
        if (item.getEstimated_deptime() == -1) {
            TextView predictDepartTimeText = (TextView) viewHolder.itemView.findViewById(R.id.predict_depart_time);
            predictDepartTimeText.setText(context.getString(R.string.estimated_depart_time));
        }else {
            TextView predictDepartTimeText = (TextView) viewHolder.itemView.findViewById(R.id.predict_depart_time);
            predictDepartTimeText.setText(DateUtil.formatTimeWithDate(item.getEstimated_deptime() * 1000, true));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching to the parent; RecyclerView adds the row itself.
        View inflate = inflater.inflate(R.layout.item_flight_guard_treeview_content, parent, false);
        return new ViewHolder(inflate);
    }
}

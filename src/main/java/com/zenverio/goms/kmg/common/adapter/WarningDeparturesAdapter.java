/*
 * Binds a departure warning card: update time, title, validity label, a flight line and warning
 * text. The flight line joins the flight number, aircraft number, route and origin parking stand.
 * Each field goes through GeneralUtils.nullOrEmptyToDash before it is appended. Status 0 shows the
 * effective label in red, and any other status shows the invalid label in gray.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.model.json.ModelWarningDepartures;
import com.zenverio.goms.kmg.util.GeneralUtils;

import me.drakeet.multitype.ItemViewBinder;

public class WarningDeparturesAdapter extends ItemViewBinder {

    protected WarningDeparturesHolder createDepartureHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_warning_departure, parent, false);
        return new WarningDeparturesHolder(itemView);
    }

    /**
     * The cast requires this binder to be registered only for ModelWarningDepartures rows.
     */
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindDeparture((WarningDeparturesHolder) holder, (ModelWarningDepartures) item);
    }

    protected void bindDeparture(WarningDeparturesHolder holder, ModelWarningDepartures item) {

        // The timestamp is rendered with the pattern yyyy/MM/dd HH:mm.
        holder.updateTime.setText(GeneralUtils.formatTimestamp(item.getUpdate_time(), "yyyy/MM/dd HH:mm"));
        holder.title.setText(GeneralUtils.nullOrEmptyToDash(item.getTitle()));
        //状态：0 有效 1 无效
        if (item.getStatus() == 0) {
            holder.valid.setTextColor(holder.valid.getContext().getResources().getColor(R.color.red_DC4949));
            holder.valid.setText(GOMSApplication.appContext.getString(R.string.effective));
        } else {
            // Any status other than 0 falls here, so unknown values read as invalid.
            holder.valid.setTextColor(holder.valid.getContext().getResources().getColor(R.color.gray_9B9B9B));
            holder.valid.setText(GOMSApplication.appContext.getString(R.string.invalid));
        }
        // Separators are "/" after the flight and aircraft numbers and "-" inside the route. The
        // parking value follows the destination directly, with the parking_number string after it.
        // For example, F1, R2, X, Y and 12 give F1/R2/X-Y12 followed by that label.
        StringBuilder builder = new StringBuilder();
        builder.append(GeneralUtils.nullOrEmptyToDash(item.getFnum()));
        builder.append("/");
        builder.append(GeneralUtils.nullOrEmptyToDash(item.getAircraft_num()));
        builder.append("/");
        builder.append(GeneralUtils.nullOrEmptyToDash(item.getForg_cn()));
        builder.append("-");
        builder.append(GeneralUtils.nullOrEmptyToDash(item.getFdst_cn()));
        builder.append(GeneralUtils.nullOrEmptyToDash(item.getOrg_parking()));
        builder.append(GOMSApplication.appContext.getString(R.string.parking_number));

        // The flight line is rebuilt from scratch on every bind.
        holder.flightInterval.setText(builder.toString());
        holder.content.setText(GeneralUtils.nullOrEmptyToDash(item.getWarning_info()));

    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createDepartureHolder(inflater, parent);
    }

    static class WarningDeparturesHolder extends RecyclerView.ViewHolder {
        TextView updateTime;
        TextView title;
        TextView valid;
        TextView flightInterval;
        TextView content;

        /**
         * Caches five TextViews from item_warning_departure; the warning text id is
         * warning_departure_content.
         */
        WarningDeparturesHolder(View itemView) {
            super(itemView);
            updateTime = (TextView) itemView.findViewById(R.id.update_time);
            title = (TextView) itemView.findViewById(R.id.title);
            valid = (TextView) itemView.findViewById(R.id.valid);

            flightInterval = (TextView) itemView.findViewById(R.id.flight_interval);
            content = (TextView) itemView.findViewById(R.id.warning_departure_content);
        }
    }


}

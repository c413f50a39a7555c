/*
 * Binds the rows of a list, each showing one associated flight taken from the list held by the
 * base adapter. getView reuses rows through a holder stored as the view tag, then fills every
 * field from a ModelAssociateFlightItem. One colour, derived from the flight status code, tints
 * the timeline marks and the main texts. Scheduled times are always shown, while departure and
 * arrival each show an actual time, else an estimated one, else a no-data text. A marker label
 * appears only when the flight has a slide-back time.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelAssociateFlightItem;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;

public class AssociateFlightAdapter extends BaseListAdapter<ModelAssociateFlightItem> {

    public AssociateFlightAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssociateFlightHolder holder;
        // A new row is inflated and its child views are looked up once; a recycled row brings its
        // holder back through getTag, so those lookups stay tied to that row for its whole life.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_associate_flight, null);
            holder = new AssociateFlightHolder();
            holder.lineTop = convertView.findViewById(R.id.line_top);
            holder.lineLeft = (ImageView) convertView.findViewById(R.id.line_left);
            holder.circle = (ImageView) convertView.findViewById(R.id.iv_circle);
            holder.flightNum = (TextView) convertView.findViewById(R.id.flight_num);
            holder.flightType = (TextView) convertView.findViewById(R.id.flight_type);
            holder.specialStatus = (TextView) convertView.findViewById(R.id.tv_flight_special_status);
            holder.depText = (TextView) convertView.findViewById(R.id.tv_dep);
            holder.desText = (TextView) convertView.findViewById(R.id.tv_des);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_flight_status);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_flight_status);
            holder.scheduledDepTime = (TextView) convertView.findViewById(R.id.tv_time_1);
            holder.scheduledArrTime = (TextView) convertView.findViewById(R.id.tv_time_2);
            holder.depTime = (TextView) convertView.findViewById(R.id.tv_time_3);
            holder.depTimeLabel = (TextView) convertView.findViewById(R.id.tv_time_3_text);
            holder.arrTime = (TextView) convertView.findViewById(R.id.tv_time_4);
            holder.arrTimeLabel = (TextView) convertView.findViewById(R.id.tv_time_4_text);

            convertView.setTag(holder);
        } else {
            holder = (AssociateFlightHolder) convertView.getTag();
        }

        // Rows are recycled, so every view below is set on each call, including the hidden states;
        // otherwise a row would keep values from the flight it showed before.
        ModelAssociateFlightItem flight = getList().get(position);
        // INVISIBLE rather than GONE hides the connector above the first row but keeps its space,
        // so the first row's layout matches the others.
        holder.lineTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // Derived once and reused for the line, circle, flight number, type and places; the status
        // text further down asks for it again with the same arguments.
        int flightStatusColor = GeneralUtils.getFlightStatusColor(mContext, flight.getFlight_status_code());
        holder.lineLeft.setColorFilter(flightStatusColor, PorterDuff.Mode.SRC_IN);
        holder.circle.setColorFilter(flightStatusColor, PorterDuff.Mode.SRC_IN);
        holder.flightNum.setText(GeneralUtils.getValueOrNoData(flight.getFnum()));
        holder.flightNum.setTextColor(flightStatusColor);

        holder.flightType.setText(GeneralUtils.nullToEmpty(flight.getAttr_text()));
        holder.flightType.setTextColor(flightStatusColor);
        holder.depText.setText(GeneralUtils.getValueOrNoData(flight.getForg_text()));
        holder.depText.setTextColor(flightStatusColor);
        holder.desText.setText(GeneralUtils.getValueOrNoData(flight.getFdst_text()));
        holder.desText.setTextColor(flightStatusColor);
        holder.statusIcon.setBackgroundResource(GeneralUtils.getPlaneIconRes(flight.getFlight_status_code()));
        holder.statusText.setText(GeneralUtils.getFlightStatusText(mContext, flight.getFlight_status_code()));
        holder.statusText.setTextColor(GeneralUtils.getFlightStatusColor(mContext, flight.getFlight_status_code()));

        // Times arrive in seconds, and multiplying by the long 1000L yields milliseconds in long
        // arithmetic: 1700000000 becomes 1700000000000, which would not fit in an int.
        holder.scheduledDepTime.setText(DateUtil.formatTimeWithDate(flight.getScheduled_deptime() * 1000L, true));
        holder.scheduledArrTime.setText(DateUtil.formatTimeWithDate(flight.getScheduled_arrtime() * 1000L, true));

        // Priority is actual, then estimated, then none, and zero or below counts as missing:
        // actual 0 with estimated 1700000000 shows the estimated label and that time.
        if (flight.getActual_deptime() > 0) {
            holder.depTimeLabel.setText(mContext.getString(R.string.actual_depart_time_2));
            holder.depTime.setText(DateUtil.formatTimeWithDate(flight.getActual_deptime() * 1000L, true));
        } else if (flight.getEstimated_deptime() > 0) {
            holder.depTimeLabel.setText(mContext.getString(R.string.estimated_depart_time_2));
            holder.depTime.setText(DateUtil.formatTimeWithDate(flight.getEstimated_deptime() * 1000L, true));
        } else {
            holder.depTimeLabel.setText(mContext.getString(R.string.estimated_depart_time_2));
            holder.depTime.setText(mContext.getString(R.string.time_no_data));
        }
        if (flight.getActual_arrtime() > 0) {
            holder.arrTimeLabel.setText(mContext.getString(R.string.actual_arr_time_2));
            holder.arrTime.setText(DateUtil.formatTimeWithDate(flight.getActual_arrtime() * 1000L, true));
        } else if (flight.getEstimated_arrtime() > 0) {
            holder.arrTimeLabel.setText(mContext.getString(R.string.estimated_arr_time_2));
            holder.arrTime.setText(DateUtil.formatTimeWithDate(flight.getEstimated_arrtime() * 1000L, true));
        } else {
            // When neither arrival time is set, the actual-arrival label is paired with the
            // no-data text, whereas departure in the same case uses the estimated label.
            holder.arrTimeLabel.setText(mContext.getString(R.string.actual_arr_time_2));
            holder.arrTime.setText(mContext.getString(R.string.time_no_data));
        }

        // A positive slide-back time shows the marker in the given background and text colours;
        // otherwise the label is GONE and takes no space.
        if (flight.getHappen_slideback_time() > 0) {
            holder.specialStatus.setVisibility(View.VISIBLE);
            ViewHelper.setMarkerText(holder.specialStatus, mContext, "滑回", R.color.bg_fc3c56, R.color.white);
        } else {
            holder.specialStatus.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    static class AssociateFlightHolder {
        View lineTop;
        ImageView lineLeft;
        ImageView circle;
        TextView flightNum;
        TextView flightType;
        TextView specialStatus;
        TextView depText;
        TextView desText;
        ImageView statusIcon;
        TextView statusText;
        TextView scheduledDepTime;
        TextView scheduledArrTime;
        TextView depTime;
        TextView depTimeLabel;
        TextView arrTime;
        TextView arrTimeLabel;
    }
}

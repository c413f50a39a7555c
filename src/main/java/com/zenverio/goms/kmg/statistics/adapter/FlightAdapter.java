/*
 * Binds one ProcessModel.ItemModel to a flight row. The row shows flight, aircraft and route
 * texts, a VIP marker, scheduled and effective departure and arrival times with an estimate
 * marker, and a runway-or-gate field and a parking field. isFlightIn decides the VIP marker
 * colours and which runway, gate and parking values appear. Times are multiplied by 1000 in
 * formatTime before formatting, so they are taken as seconds, and values that are not positive
 * become a placeholder. Every optional marker has its visibility set on both paths because rows
 * are recycled.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import com.zenverio.android.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.ProcessModel;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;

/**
 * 航班信息列表Adapter
 */
public final class FlightAdapter extends me.drakeet.multitype.ItemViewBinder<ProcessModel.ItemModel, FlightAdapter.ViewHolder> {

	@NotNull
	@Override
	protected ViewHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
		View root = inflater.inflate(R.layout.item_aoc_flight, parent, false);
		return new ViewHolder(root);
	}

	@Override
	protected void onBindViewHolder(@NotNull ViewHolder holder, @NotNull ProcessModel.ItemModel model) {
		Context context = holder.itemView.getContext();
		TextView tvAocInfo = holder.itemView.findViewById(R.id.tvAocInfo);
		tvAocInfo.setText(GeneralUtils.getValueOrNoData(model.getInfo()));
		// Rows alternate by the parity of getPosition(holder): even is white and odd is bg_f6f8fa.
		// CountryNormalRateAdapter uses the opposite order.
		int bgItemColor = getPosition(holder) % 2 == 0 ? R.color.white : R.color.bg_f6f8fa;
		holder.itemView.setBackgroundColor(context.getResources().getColor(bgItemColor));
		TextView tvFlightNum = holder.itemView.findViewById(R.id.tvFlightNum);
		tvFlightNum.setText(GeneralUtils.getValueOrNoData(model.getFnum()));
		//vip
		if (model.isVip()) {
			TextView tvVip = holder.itemView.findViewById(R.id.tvVip);
			tvVip.setVisibility(View.VISIBLE);
			if(model.isFlightIn()){
				ViewHelper.setMarkerText(holder.itemView.findViewById(R.id.tvVip), context, "V", R.color.bg_ffd200, R.color.text_bc7e11);
			}else {
				ViewHelper.setMarkerText(holder.itemView.findViewById(R.id.tvVip), context, "V", R.color.bg_3b3b3b, R.color.white);
			}

		} else {
			TextView tvVip = holder.itemView.findViewById(R.id.tvVip);
			tvVip.setVisibility(View.GONE);
		}
		TextView tvAircraftNum = holder.itemView.findViewById(R.id.tvAircraftNum);
		tvAircraftNum.setText(GeneralUtils.getValueOrNoData(model.getAircraft_num()));
		TextView tvDeparture = holder.itemView.findViewById(R.id.tvDeparture);
		tvDeparture.setText(GeneralUtils.getValueOrNoData(model.getForg_name()));
		TextView tvDestination = holder.itemView.findViewById(R.id.tvDestination);
		tvDestination.setText(GeneralUtils.getValueOrNoData(model.getFdst_name()));

		TextView tvScheduleDepartTime = holder.itemView.findViewById(R.id.tvScheduleDepartTime);
		tvScheduleDepartTime.setText(formatTime(model.getScheduled_deptime()));

		// The departure time shown falls back from actual to estimated to scheduled, taking the
		// first value greater than 0. Only the estimated case sets isEstimateTime. For example,
		// actual 0 and estimated 3600 shows the estimate with the marker, while all three at 0
		// gives formatTime(0), the placeholder.
		long departtime;
		boolean isEstimateTime;
		if (model.getActual_deptime() > 0) {
			isEstimateTime = false;
			departtime = model.getActual_deptime();
		} else if (model.getEstimated_deptime() > 0) {
			isEstimateTime = true;
			departtime = model.getEstimated_deptime();
		} else {
			departtime = model.getScheduled_deptime();
			isEstimateTime = false;
		}
		TextView tvActualDepartTime = holder.itemView.findViewById(R.id.tvActualDepartTime);
		tvActualDepartTime.setText(formatTime(departtime));

		TextView tvDepartTimeType = holder.itemView.findViewById(R.id.tvDepartTimeType);
		tvDepartTimeType.setVisibility(isEstimateTime ? View.VISIBLE : View.GONE);
		if (isEstimateTime) {
			ViewHelper.setMarkerText(holder.itemView.findViewById(R.id.tvDepartTimeType), context, context.getString(R.string.estimate_2),
					R.color.bg_429ee5, R.color.white);
		}
		TextView tvScheduleArriveTime = holder.itemView.findViewById(R.id.tvScheduleArriveTime);
		tvScheduleArriveTime.setText(formatTime(model.getScheduled_arrtime()));

		// isEstimateTime is reused from the departure step, so each branch below assigns it again.
		// The arrival fallback follows the same order as the departure one.
		long arrtime;
		if (model.getActual_arrtime() > 0) {
			isEstimateTime = false;
			arrtime = model.getActual_arrtime();
		} else if (model.getEstimated_arrtime() > 0) {
			isEstimateTime = true;
			arrtime = model.getEstimated_arrtime();
		} else {
			arrtime = model.getScheduled_arrtime();
			isEstimateTime = false;
		}

		TextView tvActualArriveTime = holder.itemView.findViewById(R.id.tvActualArriveTime);
		tvActualArriveTime.setText(formatTime(arrtime));

		TextView tvArriveTimeType = holder.itemView.findViewById(R.id.tvArriveTimeType);
		tvArriveTimeType.setVisibility(isEstimateTime ? View.VISIBLE : View.GONE);
		if (isEstimateTime) {
			ViewHelper.setMarkerText(holder.itemView.findViewById(R.id.tvArriveTimeType), context, context.getString(R.string.estimate_2),
					R.color.bg_429ee5, R.color.white);
		}

		// Inbound rows show the touchdown runway and the destination parking. Outbound rows show
		// the gate and the origin parking.
		TextView tvRunwayOrGate = holder.itemView.findViewById(R.id.tvRunwayOrGate);
		tvRunwayOrGate.setText(GeneralUtils.getValueOrNoData(model.isFlightIn() ? model.getTouch_down_runway() : model.getGate()));
		TextView tvParking = holder.itemView.findViewById(R.id.tvParking);
		tvParking.setText(GeneralUtils.getValueOrNoData(model.isFlightIn() ? model.getDst_parking() : model.getOrg_parking()));


	}


	/**
	 * Returns "--:--" for zero or negative times. Otherwise the value is multiplied by 1000 into
	 * milliseconds and formatted as hours and minutes.
	 */
	private String formatTime(long time) {
		String strTime = "--:--";
		if (time > 0) {
			strTime = DateUtil.format("HH:mm", time * 1000);
		}
		return strTime;
	}

	public static final class ViewHolder extends RecyclerView.ViewHolder {

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

}

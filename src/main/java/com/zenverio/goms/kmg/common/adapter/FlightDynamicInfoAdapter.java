/*
 * Shows flight message rows with the message, flight number, origin-destination route and a full
 * timestamp. A "V" marker appears when the flight is flagged VIP. Each row caches its child views
 * in a holder kept in the view tag and reuses it when the row is recycled.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelFlightDynamicInfo;
import com.zenverio.goms.kmg.util.ViewHelper;

/**
 * Raw BaseListAdapter; items are cast to ModelFlightDynamicInfo in getView.
 */
public class FlightDynamicInfoAdapter extends BaseListAdapter {
	
	public FlightDynamicInfoAdapter(Context context){
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FlightDynamicInfoHolder flightDinamicInfoHolder;
		View rootView;

		if (convertView == null) {
			flightDinamicInfoHolder = new FlightDynamicInfoHolder();
			// Inflated without a parent, so the root layout params from the XML are dropped.
			rootView = LayoutInflater.from(mContext).inflate(R.layout.item_flight_dynamic_info, null);
			flightDinamicInfoHolder.contentText = (TextView) rootView.findViewById(R.id.flight_dynamic_info_item_content);
			flightDinamicInfoHolder.timeText = (TextView) rootView.findViewById(R.id.flight_dynamic_info_item_time);

			flightDinamicInfoHolder.flightNumberText = (TextView) rootView.findViewById(R.id.flight_dynamic_info_item_flight_number);
			flightDinamicInfoHolder.vipFlagText = (TextView) rootView.findViewById(R.id.flight_dynamic_info_item_vip_flag);

			flightDinamicInfoHolder.planeNumberText = (TextView) rootView.findViewById(R.id.flight_dynamic_info_item_plane_number);
			flightDinamicInfoHolder.routeText = (TextView) rootView.findViewById(R.id.flight_dynamic_info_item_start_end_addr);
			flightDinamicInfoHolder.positionText = (TextView) rootView.findViewById(R.id.flight_dynamic_info_item_position);
			rootView.setTag(flightDinamicInfoHolder);
		} else {
			rootView = convertView;
			flightDinamicInfoHolder = (FlightDynamicInfoHolder) rootView.getTag();
		}

		ModelFlightDynamicInfo flightDinamicInfo = (ModelFlightDynamicInfo) getList().get(position);

		flightDinamicInfoHolder.contentText.setText(flightDinamicInfo.getMsg());
		flightDinamicInfoHolder.flightNumberText.setText(flightDinamicInfo.getFnum());
		// Logs the converted millisecond timestamp at debug level; a non-numeric msg_time throws
		// here, before the row is filled.
		LogUtil.printDebug("time：：："+Long.valueOf(flightDinamicInfo.getMsg_time())*1000);
		// Origin and destination names are joined with "-"; a null name appears as "null" because
		// of string concatenation.
		flightDinamicInfoHolder.routeText.setText(flightDinamicInfo.getForg_cn()+"-"+flightDinamicInfo.getFdst_cn());
		// msg_time is in seconds, so it is multiplied by 1000 before formatting.
		flightDinamicInfoHolder.timeText.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm:ss",Long.valueOf(flightDinamicInfo.getMsg_time())*1000));
		// is_vip 0 hides the marker but keeps its space. Any other value shows it and restyles it
		// as "V" with fixed background and text colors on every bind.
		if(flightDinamicInfo.getIs_vip() == 0){
			flightDinamicInfoHolder.vipFlagText.setVisibility(View.INVISIBLE);
		} else {
			flightDinamicInfoHolder.vipFlagText.setVisibility(View.VISIBLE);
			ViewHelper.setMarkerText(flightDinamicInfoHolder.vipFlagText,mContext,"V",R.color.bg_ffd200,R.color.text_bc7e11);
		}
		return rootView;
	}

	/**
	 * Holds the cached child views of one row.
	 */
	class FlightDynamicInfoHolder {
		private TextView  contentText;
		private TextView timeText;
		private TextView flightNumberText;
		private TextView vipFlagText;
		private TextView planeNumberText;
		private TextView routeText;  	//起降地址
		private TextView positionText;  //位置
	}
}

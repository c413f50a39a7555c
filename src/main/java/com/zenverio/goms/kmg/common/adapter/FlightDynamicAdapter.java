/*
 * Shows flight message rows, each with a formatted time, the message text and a category label. An
 * unread marker icon is shown only when the message's unread count is above zero. Row views are
 * recycled through a holder stored in the view tag.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelFlightDinamic;

/**
 * Raw BaseListAdapter, so items are cast to ModelFlightDinamic in getView.
 */
public class FlightDynamicAdapter extends BaseListAdapter {
	
	public FlightDynamicAdapter(Context context){
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FlightDynamicHolder flightDinamicHolder;
		View rootView;

		if (convertView == null) {
			flightDinamicHolder = new FlightDynamicHolder();
			rootView = LayoutInflater.from(mContext).inflate(R.layout.item_flight_dynamic_1, null);
			flightDinamicHolder.icon = (ImageView) rootView.findViewById(R.id.flight_dynamic_item_iv);

			flightDinamicHolder.contentText = (TextView) rootView.findViewById(R.id.flight_dynamic_item_content);
			flightDinamicHolder.dateText = (TextView) rootView.findViewById(R.id.flight_dynamic_item_date);

			flightDinamicHolder.labelText = (TextView) rootView.findViewById(R.id.flight_dynamic_item_label);
			   
			rootView.setTag(flightDinamicHolder);
		} else {
			rootView = convertView;
			flightDinamicHolder = (FlightDynamicHolder) rootView.getTag();
		}

		ModelFlightDinamic flightDinamic = (ModelFlightDinamic) getList().get(position);

		// msg_time is parsed as seconds and converted to milliseconds; a non-numeric value makes
		// Long.valueOf throw NumberFormatException.
		flightDinamicHolder.dateText.setText(DateUtil.formatDate("MM-dd HH:mm",Long.valueOf(flightDinamic.getMsg_time())*1000));
		
		flightDinamicHolder.contentText.setText(flightDinamic.getMsg());
		
		flightDinamicHolder.labelText.setText(flightDinamic.getCategory_name());
		
	     // unread_num is parsed with Integer.valueOf, which throws on a non-numeric value.
	     // INVISIBLE rather than GONE keeps the icon's space, so the rest of the row does not
	     // shift between read and unread rows.
	     int unreadNum=Integer.valueOf(flightDinamic.getUnread_num());
	     if(unreadNum>0){
	    	 flightDinamicHolder.icon.setVisibility(View.VISIBLE);
	     }else{
	    	 flightDinamicHolder.icon.setVisibility(View.INVISIBLE);
	     }
		   
		return rootView;
	}

	class FlightDynamicHolder {

		private ImageView  icon;
		private TextView  contentText;
		private TextView dateText;
		private TextView labelText;
		
	}
}

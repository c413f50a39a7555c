/*
 * Fills a list adapter with message-group rows. Each row shows flight number, VIP badge, aircraft
 * number, route and stand, flight date, latest message text and time, and an unread dot. getView
 * reuses convertView and creates a MsgGroupViewHolder, tagged onto the row, only when a new row is
 * inflated. It then reads the ModelMsgGroup at the position from the list kept by BaseListAdapter,
 * which also supplies mContext.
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
import com.zenverio.goms.kmg.model.json.ModelMsgGroup;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;

public class MsgGroupAdapter extends BaseListAdapter {

	/**
	 * An inner class to map the View and the data from the response
	 * 
	 */
	public class MsgGroupViewHolder {

		/**
		 * The holder's fields are filled once per inflated row and recovered later through the
		 * row's tag.
		 */
		TextView flightNumber;   //航班号
		TextView vipBadge;
		TextView airportNum;   //机号
		TextView flightInfo;  //航线信息

		TextView time;
		TextView content;

		TextView flightTime;    //航班时间
		ImageView unreadNum;    //消息未读数标志
	}

	public MsgGroupAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only a fresh row is inflated and searched for its views. A recycled convertView already
		// carries its holder in the tag.
		if (convertView == null) {
			// Get view
			LayoutInflater inflater = LayoutInflater.from(mContext);
			// With a null parent, no layout params from a parent are applied to the inflated root.
			convertView = inflater.inflate(R.layout.item_msg_group_list, null);

			// Cache UI elements
			MsgGroupViewHolder viewHolder = new MsgGroupViewHolder();

			//1) 航班号
			viewHolder.flightNumber = (TextView) convertView.findViewById(R.id.item_group_msg_list_txt_flightno);
			//2)VIP勋章
			viewHolder.vipBadge = (TextView) convertView.findViewById(R.id.item_group_msg_list_txt_vip_image);
			//3)机号
			viewHolder.airportNum=(TextView) convertView.findViewById(R.id.tv_airport_num);
			//4)航线信息
			viewHolder.flightInfo = (TextView) convertView.findViewById(R.id.item_group_msg_list_txt_flightinfo);
			//5)内容
			viewHolder.content = (TextView) convertView.findViewById(R.id.item_group_msg_list_txt_content);

			//6)时间
			viewHolder.time = (TextView) convertView.findViewById(R.id.item_group_msg_list_txt_time);
			//7)航班时间
			viewHolder.flightTime=(TextView) convertView.findViewById(R.id.tv_flight_time);
			//8)未读信息标记
			viewHolder.unreadNum = (ImageView) convertView.findViewById(R.id.iv_unread_num);

			// Storing the holder as the tag is what lets the getTag call below work for both new
			// and recycled rows.
			convertView.setTag(viewHolder);
		}

		// Get view holder
		MsgGroupViewHolder viewHolder = (MsgGroupViewHolder) convertView.getTag();

		//获取数据对象
		ModelMsgGroup model = (ModelMsgGroup)getList().get(position);

		// 1)设置航班号
		if(!GeneralUtils.isEmptyString(model.getFnum())) {
			viewHolder.flightNumber.setText(model.getFnum());
		}else {
			// A null or empty flight number is shown as "--".
			viewHolder.flightNumber.setText("--");
		}

		// 2)设置vip
		if (model.getIs_vip() == 0) {
			// is_vip 0 hides the badge, 1 shows a yellow "V" marker, and 2 shows a dark one with
			// white text. Any other value leaves the badge's visibility and look from the row's
			// previous use.
			viewHolder.vipBadge.setVisibility(View.GONE);

		}else {
			if (model.getIs_vip() == 1) {
				viewHolder.vipBadge.setVisibility(View.VISIBLE);
				ViewHelper.setMarkerText(viewHolder.vipBadge,
						mContext, "V", R.color.bg_ffd200, R.color.text_bc7e11);
			} else if (model.getIs_vip() == 2) {
				viewHolder.vipBadge.setVisibility(View.VISIBLE);
				ViewHelper.setMarkerText(viewHolder.vipBadge,
						mContext, "V", R.color.bg_3b3b3b, R.color.white);
			}
		}

		// 3)设置机号
		viewHolder.airportNum.setText(GeneralUtils.nullToEmpty(model.getAircraft_num()));

		// 4)航线信息
		String fromAndto = "";
		// The route text is the origin, then "-" plus the destination, then two spaces plus the
		// stand, skipping empty parts. Origin "AAA", empty destination and stand "12" give "AAA
		// 12", and all three empty sets the view to "".
		if(!GeneralUtils.isEmptyString(model.getForg())) {
			fromAndto += model.getForg();
		}
		if(!GeneralUtils.isEmptyString(model.getFdst())) {
			fromAndto += "-";

			fromAndto += model.getFdst();
		}
		if(!GeneralUtils.isEmptyString(model.getParking())) {
			fromAndto += "  ";

			fromAndto += model.getParking();
		}
		if(!GeneralUtils.isEmptyString(fromAndto)) {
			viewHolder.flightInfo.setText(fromAndto);
		}else {
			viewHolder.flightInfo.setText("");
		}

		//6)航班时间
		long millis;
		// The arrival time is used when the English destination passes isCurrentUser, otherwise
		// the departure time. Only the MM/dd date is shown, inserted into the flight_time string.
		if (GeneralUtils.isCurrentUser(model.getFdst_en())) { //进港
			millis = model.getScheduled_arrtime();

		}else {  //出港
			millis = model.getScheduled_deptime();
		}
		// millis is multiplied by 1000 to reach milliseconds. Because millis is a long, the
		// product cannot overflow int.
		viewHolder.flightTime.setText(mContext.getString(R.string.flight_time,DateUtil.formatDate("MM/dd", 1000 * millis)));

		// 7)设置内容
		viewHolder.content.setText(GeneralUtils.nullToEmpty(model.getMsg_content()));

		// 8)设置时间
		millis = model.getMsg_time();
		// millis is reused for the message time and scaled by 1000 in the same way before relative
		// formatting.
		viewHolder.time.setText(DateUtil.formatRelativeTime(mContext, 1000 * millis));


		// 9)设置未读状态
		if (model.getUnread_num() > 0) {
			// Any positive unread count shows only a dot, and the count itself is not displayed.
			viewHolder.unreadNum.setVisibility(View.VISIBLE);
		}
		else {
			viewHolder.unreadNum.setVisibility(View.GONE);
		}

		return convertView;
	}
}

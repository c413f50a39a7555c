/*
 * Shows a list of ModelExtractMoneyRecordItem records, each with its amount, date and status.
 * Records are grouped by calendar month: a month label and top line appear on the first row and on
 * any row whose year and month differ from the row before it. Because of this, records need to be
 * ordered so that each month's entries sit next to each other. create_time is in seconds and is
 * multiplied by 1000 before every format call.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelExtractMoneyRecordItem;
import com.zenverio.goms.kmg.util.ViewHelper;

public class ExtractMoneyRecordAdapter extends BaseListAdapter<ModelExtractMoneyRecordItem> {
	public ExtractMoneyRecordAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExtractMoneyRecordHolder moneyRecordHolder;
		View rootView;
		if (convertView == null) {
			moneyRecordHolder = new ExtractMoneyRecordHolder();
			rootView = LayoutInflater.from(mContext).inflate(R.layout.item_extract_moeny_record, parent, false);

			moneyRecordHolder.topLine = rootView.findViewById(R.id.line_top);
			moneyRecordHolder.monthText = (TextView) rootView.findViewById(R.id.tv_month);
			moneyRecordHolder.moneyText = (TextView) rootView.findViewById(R.id.tv_money_count);
			moneyRecordHolder.timeText = (TextView) rootView.findViewById(R.id.tv_time);
			moneyRecordHolder.statusText = (TextView) rootView.findViewById(R.id.tv_extract_status);
			moneyRecordHolder.bottomLine = rootView.findViewById(R.id.line_bottom);
			rootView.setTag(moneyRecordHolder);

		} else {
			rootView = convertView;
			moneyRecordHolder = (ExtractMoneyRecordHolder) rootView.getTag();
		}
		// The typed base class returns ModelExtractMoneyRecordItem directly, so no cast is needed.
		ModelExtractMoneyRecordItem recordItem = getList().get(position);
		// month stays null when the previous record has the same yyyyMM. Comparing yyyyMM rather
		// than only "M" keeps the same month in two different years apart.
		String month = null;
		if(position > 0) {
			ModelExtractMoneyRecordItem preItem = getList().get(position - 1);
			if(!(DateUtil.formatDate("yyyyMM", preItem.getCreate_time() * 1000L)
					.equals(DateUtil.formatDate("yyyyMM", recordItem.getCreate_time() * 1000L)))){
				month = DateUtil.formatDate("M", recordItem.getCreate_time() * 1000L);
			}
		}else {
			month = DateUtil.formatDate("M",recordItem.getCreate_time() * 1000L);
		}
		// Both outcomes set visibility, because a recycled row may still show a label from its
		// last position.
		if(month != null) {
			moneyRecordHolder.monthText.setVisibility(View.VISIBLE);
			moneyRecordHolder.topLine.setVisibility(View.VISIBLE);
			moneyRecordHolder.monthText.setText(mContext.getString(R.string.month, month));
		} else {
			moneyRecordHolder.monthText.setVisibility(View.GONE);
			moneyRecordHolder.topLine.setVisibility(View.GONE);
		}
		moneyRecordHolder.moneyText.setText(mContext.getString(R.string.money_count, recordItem.getAmount()));
		moneyRecordHolder.timeText.setText(DateUtil.formatDate("yyyy.MM.dd",recordItem.getCreate_time() * 1000L));
		// ViewHelper derives the status text from the status value.
		ViewHelper.setExtractMoneyStatus(mContext,recordItem.getStatus(),moneyRecordHolder.statusText);
		return rootView;
	}

	class ExtractMoneyRecordHolder {
		View topLine;
		TextView monthText;
		TextView moneyText;
		TextView timeText;
		TextView statusText;
		View bottomLine;
	}
}

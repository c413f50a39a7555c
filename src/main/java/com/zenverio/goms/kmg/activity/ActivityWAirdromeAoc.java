/*
 * Shows a pull-to-refresh list of messages for one airport, whose code arrives in the "threeCode"
 * extra. loadPage sends the airport code, parses the reply as a list of ModelWAirdromeAocDetail
 * and passes it to showResult. The pageIndex given to loadPage decides how the list changes: 1 is
 * the first load or a tap on the no-data view, 2 is a pull-to-refresh, and 3 appends.
 * noDataLayout, refreshLayout, className and firstDisposable are inherited fields. MyAdapter
 * renders each entry with a view holder.
 */
package com.zenverio.goms.kmg.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.adapter.BaseListAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.model.ModelWAirdromeAocDetail;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityWAirdromeAoc extends BaseActivity {
	private MyAdapter adapter;
	private ListView listView;

	/**
	 * Reset to 1 whenever the list is rebuilt or emptied, and incremented only when pageIndex 3
	 * appends results.
	 */
	private int pageNumber = 1;

	private String airportCode;

	/**
	 * 启动 ActivityWAirdromeAoc 的Intent
	 */
	public static Intent newIntent(Context context, String airport) {
		Intent intent = new Intent();
		intent.putExtra("threeCode", airport);
		intent.setClass(context, ActivityWAirdromeAoc.class);
		return intent;
	}

	static class ViewHolder {
		TextView airportView;
		TextView updateTimeView;
		TextView contentView;
		TextView timeRangeView;
	}

	/**
	 * Only pageIndex 1 shows the no-data view, clears the adapter and resets the counter. An empty
	 * reply for pageIndex 2 or 3 leaves the current list as it is.
	 */
	private void resetList(int pageIndex) {
		if (pageIndex == 1) {
			noDataLayout.setVisibility(View.VISIBLE);
			if (adapter != null)
				adapter.clear();
			pageNumber = 1;
		}
	}

	/**
	 * For a non-empty list, pageIndex 1 or 2 hides the no-data view and replaces the contents,
	 * creating the adapter on first use. pageIndex 3 keeps the existing rows and adds the new ones
	 * after them. For example, a refresh (2) returning 5 items clears the adapter and shows those
	 * 5.
	 */
	private void showResult(int pageIndex, List<ModelWAirdromeAocDetail> list) {
		if (list == null || list.size() == 0) {
			resetList(pageIndex);
			return;
		}
		if (pageIndex == 1 || pageIndex == 2) {
			noDataLayout.setVisibility(View.GONE);
			pageNumber = 1;
			if (adapter == null) {
				adapter = new MyAdapter(this);
				listView.setAdapter(adapter);
			} else {
				adapter.clear();
			}
		} else if (pageIndex == 3) {
			pageNumber += 1;
		}
		adapter.appendToList(list);
	}

	/**
	 * The same request serves every pageIndex; only showResult treats the reply differently for
	 * each one. The TypeToken makes the parser produce a List<ModelWAirdromeAocDetail>, which
	 * onData casts back.
	 */
	private void loadPage(final int pageIndex) {
		Map<String, Object> params = new HashMap<>();
		params.put("airport", airportCode);

		Map<String, String> headers = new HashMap<>();
		firstDisposable = RequestSigner.request(ApiUrls.getAirdromeAocUrl(), params, headers, new TypeToken<List<ModelWAirdromeAocDetail>>() {
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(pageIndex, true) {
					@Override
					public void onData(Object data) {
						super.onData(data);
						showResult(pageIndex, (List<ModelWAirdromeAocDetail>) data);
					}
				});
		// Only the pageIndex 1 subscription is passed to bindDisposable.
		if (pageIndex == 1)
			bindDisposable(firstDisposable);
	}

	private void initView() {
		Intent intent = getIntent();
		airportCode = intent.getStringExtra("threeCode");

		TextView titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(com.zenverio.goms.kmg.R.string.airdrome_aoc);

		listView = (ListView) findViewById(R.id.list_view);
		noDataLayout = (FrameLayout) findViewById(R.id.layout_no_data);
		refreshLayout = (MyPtrFrameLayout) findViewById(R.id.list_view_ptr_frame);
		// The activity's class name is the key under which the refresh header keeps its
		// last-update time.
		refreshLayout.setLastUpdateTimeKey(className);
		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull-to-refresh reloads with pageIndex 2, so the list is replaced without
				// first showing the no-data view.
				loadPage(2);
			}
		});
		noDataLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the empty view retries the first load.
				loadPage(1);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather_airdrome_aoc);
		initView();
		// initView must run first, because loadPage reads airportCode and showResult needs
		// listView and noDataLayout.
		loadPage(1);
	}

	class MyAdapter extends BaseListAdapter {
		public MyAdapter(Context c) {
			super(c);
		}

		@Override
		protected View getExView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_weather_airdrome_aoc, null);
				holder.airportView = (TextView) convertView.findViewById(R.id.tvAirport);
				holder.updateTimeView = (TextView) convertView.findViewById(R.id.update_time);
				holder.contentView = (TextView) convertView.findViewById(R.id.content);
				holder.timeRangeView = (TextView) convertView.findViewById(R.id.time_range);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ModelWAirdromeAocDetail detail = (ModelWAirdromeAocDetail) getList().get(position);
			holder.airportView.setText(GeneralUtils.formatText(detail.getCn_name_short()));

			// The model's times are multiplied by 1000L into milliseconds for formatting, and the
			// long constant keeps the product in long arithmetic.
			String updateTimeStr = DateUtil.formatDate("yyyy-MM-dd HH:mm", detail.getCreate_time() * 1000L);
			holder.updateTimeView.setText(GeneralUtils.formatTimeText(updateTimeStr));
			holder.contentView.setText(GeneralUtils.formatText(detail.getMsg_content()));

			//拼接时间范围
			String strS = DateUtil.formatDate("yyyy-MM-dd HH:mm", detail.getValid_start_time() * 1000L);
			// The range is built from the start label, two spaces, the start time and three
			// spaces, then the end label, one space and the end time, all in one text view.
			strS = getString(R.string.start) + "  " + GeneralUtils.formatTimeText(strS) + "   ";

			String strE = DateUtil.formatDate("yyyy-MM-dd HH:mm", detail.getValid_end_time() * 1000L);
			strE = getString(R.string.end) + " " + GeneralUtils.formatTimeText(strE);

			holder.timeRangeView.setText(strS + strE);
			return convertView;
		}

	}

}

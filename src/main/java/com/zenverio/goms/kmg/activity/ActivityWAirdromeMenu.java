/*
 * Shows an eight-tile grid menu of weather screens for one airport, whose code and name come from
 * the "threeCode" and "airdrome" extras. initView builds the tiles from parallel title and icon
 * arrays, and showMenu puts them in MyAdapter. requestTimes fetches the latest update times, and
 * applyTimes writes them into tiles by fixed position, so the tile order in initView and the
 * positions used there must stay in step. A tap opens the screen for that position and passes the
 * airport code and name along.
 */
package com.zenverio.goms.kmg.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.adapter.BaseListAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.model.ModelWAirdromeMenu;
import com.zenverio.goms.kmg.model.json.ModelWeaMenuTime;
import com.zenverio.goms.kmg.util.GeneralUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityWAirdromeMenu extends BaseActivity {
	private GridView gridView;
	private String airportCode;
	private String airdromeName;

	/**
	 * Created by the first showMenu call; applyTimes and the click handler depend on its list
	 * keeping the order built in initView.
	 */
	private MyAdapter adapter;

	/**
	 * These static arrays are shared by all instances and rebuilt in every initView
	 * call.
	 */
	private static String[] titles;
	private static int[] iconIds;
	private static List<ModelWAirdromeMenu> menuItems;

	/**
	 * 启动 ActivityWAirdromeMenu 的Intent
	 *
	 * @param context     上下文
	 * @param airportCode 机场三字码
	 * @param airdrome    机场名称
	 */
	public static Intent newIntent(Context context, String airportCode, String airdrome) {
		Intent intent = new Intent();
		intent.putExtra("threeCode", airportCode);
		intent.putExtra("airdrome", airdrome);
		intent.setClass(context, ActivityWAirdromeMenu.class);
		return intent;
	}

	static class ViewHolder {
		ImageView iconView;
		TextView nameView;
		TextView timeView;
	}


	/**
	 * Returns early on a null reply or a finishing activity. Any exception, such as a missing
	 * adapter or a list shorter than eight tiles, is caught and printed, so one failed update does
	 * not crash the screen.
	 */
	private void applyTimes(Object data) {
		if (data == null || isFinishing()) return;
		ModelWeaMenuTime times = (ModelWeaMenuTime) data;
		try {
			((ModelWAirdromeMenu) adapter.getList().get(2)).setTime(times.getCountry_weather_time());
			if (times.getDisaster_warning_time() > 0)
				((ModelWAirdromeMenu) adapter.getList().get(6)).setTime(times.getDisaster_warning_time());
			if (times.getSpecial_case_time() > 0)
				((ModelWAirdromeMenu) adapter.getList().get(1)).setTime(times.getSpecial_case_time());
			if (times.getWob_time() > 0) {
				((ModelWAirdromeMenu) adapter.getList().get(0)).setTime(times.getWob_time());
			}
			((ModelWAirdromeMenu) adapter.getList().get(3)).setTime(times.getWob_time());
			((ModelWAirdromeMenu) adapter.getList().get(4)).setTime(times.getWob_time());
			((ModelWAirdromeMenu) adapter.getList().get(5)).setTime(times.getWob_time());
			((ModelWAirdromeMenu) adapter.getList().get(7)).setTime(times.getWob_time());
			if (adapter != null) adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		Intent intent = getIntent();
		airportCode = intent.getStringExtra("threeCode");
		airdromeName = intent.getStringExtra("airdrome");

		// Without an airport code nothing is set up here, and onCreate makes the same check before
		// building the menu.
		if (TextUtils.isEmpty(airportCode)) return;

		TextView titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(GeneralUtils.formatText(airdromeName));

		gridView = (GridView) findViewById(R.id.grid_view);
		refreshLayout = (MyPtrFrameLayout) findViewById(R.id.list_view_ptr_frame);
		refreshLayout.setLastUpdateTimeKey(className);
		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				requestTimes();
			}
		});

		// The index of each title here is the position that applyTimes and the click switch use
		// for that tile.
		titles = new String[]{
				getString(R.string.weather_baowen),
				getString(R.string.airdrome_aoc),
				getString(R.string.coming_weather),
				getString(R.string.neng_jian_du),
				getString(R.string.wind_speed_orientation),
				getString(R.string.pressure),
				getString(R.string.disaster),
				getString(R.string.airdrome_temperature)};

		iconIds = new int[]{
				R.mipmap.item_baowen,
				R.mipmap.item_aoc,
				R.mipmap.item_coming_weather,
				R.mipmap.item_look,
				R.mipmap.item_wind,
				R.mipmap.item_pressure,
				R.mipmap.item_disaster,
				R.mipmap.item_temperature
		};
		menuItems = new ArrayList<>();

		// Titles and icons are paired by index, so both arrays need the same length; each pair
		// becomes one ModelWAirdromeMenu.
		for (int i = 0; i < titles.length; i++) {
			Map<String, Object> map = new HashMap<>();
			map.put("image", iconIds[i]);
			map.put("name", titles[i]);
			ModelWAirdromeMenu modelWAirdromeMenu = new ModelWAirdromeMenu();
			modelWAirdromeMenu.setImageId(iconIds[i]);
			modelWAirdromeMenu.setName(titles[i]);
			menuItems.add(modelWAirdromeMenu);
		}

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("threeCode", airportCode);
				intent.putExtra("airdrome", airdromeName);
				// Positions 0 to 7 follow the title order, and any other position leaves the
				// intent null so nothing is started.
				switch (position) {
					case 0:
						intent.setClass(ActivityWAirdromeMenu.this, ActivityWBaoWen.class);
						break;
					case 1:
						intent.setClass(ActivityWAirdromeMenu.this, ActivityWAirdromeAoc.class);
						break;
					case 2:
						intent.setClass(ActivityWAirdromeMenu.this, WeatherWebViewActivity.class);
						break;
					case 3:
						intent.setClass(ActivityWAirdromeMenu.this, WeatherVisibilityChartActivity.class);
						break;
					case 4:
						intent.setClass(ActivityWAirdromeMenu.this, WeatherWindChartActivity.class);
						break;
					case 5:
						intent.setClass(ActivityWAirdromeMenu.this, WeatherPressureChartActivity.class);
						break;
					case 6:
						intent.setClass(ActivityWAirdromeMenu.this, ActivityWDisaster.class);
						// Only the disaster screen gets the extra "type" value "currentAirdrome".
						intent.putExtra("type", "currentAirdrome");
						break;
					case 7:
						intent.setClass(ActivityWAirdromeMenu.this, ActivityWAirdromeTemperature.class);
						break;
					default:
						intent = null;
						break;
				}
				if (intent != null)
					startActivity(intent);
			}
		});
	}

	/**
	 * The tiles are appended only when the adapter is first created; later calls just redraw, so
	 * the tiles are never added twice.
	 */
	private void showMenu() {
		if (adapter == null) {
			adapter = new MyAdapter(this);
			gridView.setAdapter(adapter);
			adapter.appendToList(menuItems);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sends the airport code to the menu-time endpoint and parses the reply as ModelWeaMenuTime.
	 * This call serves both the first load and a pull-to-refresh, and a non-null reply goes to
	 * applyTimes.
	 */
	private void requestTimes() {
		Map<String, Object> params = new HashMap<>();
		params.put("airport", airportCode);

		firstDisposable = RequestSigner.request(ApiUrls.getWeatherMenuTimeUrl(), params, null, ModelWeaMenuTime.class)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new BaseActivity.ActivityHttpObserver<ModelHttpResponse>(2, false) {
					@Override
					public void onData(Object data) {
						super.onData(data);
						if (data != null)
							applyTimes(data);
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather_airdrome_menu);
		initView();
		// Without an airport code initView sets nothing up, and the screen stays empty.
		if (TextUtils.isEmpty(airportCode)) return;
		showMenu();
		requestTimes();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		airportCode = savedInstanceState.getString("threeCode");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved under the same "threeCode" key that onRestoreInstanceState reads.
		super.onSaveInstanceState(outState);
		outState.putString("threeCode", airportCode);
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
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_weather_airdrome_menu, null);
				holder.timeView = (TextView) convertView.findViewById(R.id.item_time);
				holder.iconView = (ImageView) convertView.findViewById(R.id.item_image);
				holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
				holder.nameView.getPaint().setFakeBoldText(true);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ModelWAirdromeMenu menu = (ModelWAirdromeMenu) getList().get(position);
			// A time of 0 or less leaves the time text unchanged; a time above 0, given in
			// seconds, is shown as month, day and hour.
			if (menu.getTime() > 0) {
				holder.timeView.setText(DateUtil.formatDate("MM-dd HH:mm", menu.getTime() * 1000L));
			}
			holder.iconView.setBackgroundResource(menu.getImageId());
			holder.nameView.setText(menu.getName());
			return convertView;
		}

	}
}

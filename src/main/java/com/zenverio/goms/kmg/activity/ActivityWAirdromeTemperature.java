/*
 * Shows weather for one airport: current conditions in a header, a list of the following days and
 * a horizontal strip of hourly temperatures. onCreate builds the views from the launching intent,
 * then requestData fetches a ModelWTemperatureDetail on the IO scheduler and hands it to
 * showDetail on the main thread, which fills the header and both adapters. Pull-to-refresh repeats
 * the request with load type 2, and a tap on the no-data layout repeats it with load type 1. Both
 * adapters are created on the first response and cleared and refilled on later ones, so a refresh
 * replaces rows instead of appending them.
 */
package com.zenverio.goms.kmg.activity;

import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.adapter.BaseListAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.http.RequestHelper;
import com.zenverio.goms.kmg.model.json.ModelWCurrentTemperature;
import com.zenverio.goms.kmg.model.json.ModelWDayTemperature;
import com.zenverio.goms.kmg.model.json.ModelWHourTemperature;
import com.zenverio.goms.kmg.model.json.ModelWTemperatureDetail;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.view.custom.MyRecyclerView;
import com.zenverio.goms.kmg.view.custom.TouchListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机场温度
 */
public class ActivityWAirdromeTemperature extends BaseActivity {
    private LinearLayoutManager layoutManager;
    private HourWeaAdapter hourAdapter;
    private MyRecyclerView recyclerView;
    private TouchListView listView;
    private DayWeaAdapter dayAdapter;
    private String airportCode;
    private FrameLayout noDataLayout;

    /**
     * Builds the launch intent; initViews reads "threeCode" back as the airport code sent to the
     * server, and shows it with "airdrome" in the header as name(code).
     */
    public static Intent createIntent(Context context, String threeCode, String airdrome) {
        Intent intent = new Intent();
        intent.putExtra("threeCode", threeCode);
        intent.putExtra("airdrome", airdrome);
        intent.setClass(context, ActivityWAirdromeTemperature.class);
        return intent;
    }

    /**
     * loadType goes both to the base ActivityHttpObserver and to showDetail; the shown calls pass
     * 1 for the first load and for the no-data retry, and 2 for pull-to-refresh.
     */
    private void requestData(final int loadType) {
        Map<String, String> body = new HashMap<>();
        body.put("airport", airportCode);
        // The body carries only the airport code; the response is parsed as
        // ModelWTemperatureDetail, and observing on the main thread is what lets showDetail touch
        // views directly.
        firstDisposable = (Disposable) RequestHelper.request(ApiUrls.getAirportTemperatureInfoUrl(), body, null, ModelWTemperatureDetail.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(loadType, true) {
                    @Override
                    public void onData(Object data) {
                        // The base observer handles the response first; showDetail is only called
                        // with non-null data, so its null branch is never reached from this path.
                        super.onData(data);
                        if (data != null) {
                            showDetail(loadType, (ModelWTemperatureDetail) data);
                        }
                    }
                });
    }

    /**
     * A null detail shows the no-data layout only when loadType is 0 and otherwise changes
     * nothing; any non-null detail hides that layout before each section is filled independently.
     */
    private void showDetail(int loadType, ModelWTemperatureDetail detail) {
        if (detail == null) {
            if (loadType == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            }
            return;
        }

        noDataLayout.setVisibility(View.GONE);
        ModelWCurrentTemperature temperature = detail.getWeather_info();
        List<ModelWDayTemperature> days = detail.getAfter_five_day_weather();
        ModelWDayTemperature latestDay = null;
        if (days != null && days.size() > 0) {
            // The first forecast entry is treated as today: it supplies the header's min/max range
            // and is removed from the response list so the day list starts with the next entry.
            latestDay = days.get(0);
            days.remove(0);

            // Only when exactly four days remain are their times replaced with the device clock
            // shifted by i + 1 days, so entries 0..3 show today+1 through today+4; any other count
            // keeps the times sent by the server.
            if (days.size() == 4) {
                long timeCurrent = System.currentTimeMillis();
                for (int i = 0, size = days.size(); i < size; i++) {
                    days.get(i).setTime(DateUtil.addDays(timeCurrent, i + 1));
                }
            }

            // 加载数据
            if (dayAdapter == null) {
                // weaType "0" makes getExView use the line_83cff2 divider colour.
                dayAdapter = new DayWeaAdapter(this, "0");
                listView.setAdapter(dayAdapter);
            } else {
                // Clearing before appending makes a refresh replace the previous days instead of
                // adding to them.
                dayAdapter.clear();
            }
            // The day list is only touched when the response has at least one day; a missing or
            // empty list leaves the old rows, while a single day clears them, because only today
            // is removed.
            dayAdapter.appendToList(days);
        }

        if (temperature != null) {
            TextView textView = (TextView) findViewById(R.id.update_time);
            // reportTime is in seconds; the 1000L factor converts it to milliseconds in long
            // arithmetic before formatting as HH:mm.
            textView.setText(DateUtil.formatDate("HH:mm", temperature.getReportTime() * 1000L));

            ImageView imageView = (ImageView) findViewById(R.id.weather_image);
            ImageUtils.loadServerImage(this, imageView, temperature.getBig_pic());

            ((TextView) findViewById(R.id.temperature)).setText(!GeneralUtils.isEmptyString(temperature.getTemperature()) ? temperature.getTemperature() + "°C" : getString(R.string.curr_no_data));
            // The range is only written when a first day existed; otherwise the view keeps its
            // earlier text.
            if (latestDay != null) {
                ((TextView) findViewById(R.id.temperature_range)).setText(GeneralUtils.appendOrDash(latestDay.getWeather_temper_min(), "°") + "/" + GeneralUtils.appendOrDash(latestDay.getWeather_temper_max(), "°"));
            }
            ((TextView) findViewById(R.id.weather_and_lu_dian)).setText(GeneralUtils.getValueOrNoData(temperature.getWeather()) + "(露点" + GeneralUtils.appendOrDash(temperature.getDew_point(), "°") + ")");
        }

        // The hourly strip is filled independently of the other sections; a missing or empty list
        // leaves the previous hours showing.
        List<ModelWHourTemperature> hours = detail.getTemperature_hour_list();
        if (hours != null && hours.size() > 0) {
            int size = hours.size();
            if (hourAdapter == null) {
                hourAdapter = new HourWeaAdapter();
                recyclerView.setAdapter(hourAdapter);
            } else {
                hourAdapter.clearList();
            }
            hourAdapter.addHours(hours);
        }
    }

    /**
     * Must run after setContentView, because every view is looked up here and the intent extras
     * are read here.
     */
    private void initViews() {
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(R.string.airdrome_temperature);
        listView = (TouchListView) findViewById(R.id.list_view);
        // The title bar is made transparent and the status bar gets the bg_70c7f4 colour so the
        // header background shows through.
        findViewById(R.id.layout_title).setBackgroundColor(getResources().getColor(R.color.transparent));
        setStatusBarColor(getResources().getColor(R.color.bg_70c7f4));
        recyclerView = (MyRecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation turns the hourly RecyclerView into a side-scrolling strip.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        Intent intent = getIntent();
        airportCode = intent.getStringExtra("threeCode");
        String airportName = intent.getStringExtra("airdrome");
        ((TextView) findViewById(R.id.airdrome_name)).setText(airportName + "(" + airportCode + ")");

        refreshLayout = (MyPtrFrameLayout) findViewById(R.id.list_view_ptr_frame);
        noDataLayout = (FrameLayout) findViewById(R.id.layout_no_data);

        // Horizontal drags, such as scrolling the hourly strip, do not start a pull-to-refresh.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Whether a pull may start is decided by the layout_refurbish view, not by the
                // frame's own content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, findViewById(R.id.layout_refurbish), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads with load type 2.
                requestData(2);
            }
        });

        // Tapping the no-data layout retries the request with load type 1.
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(1);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        statusBarTintEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_airdrome_temperature);
        initViews();
        // The initial load uses type 1.
        requestData(1);
    }

    /**
     * 天气预报
     */
    class DayWeaAdapter extends BaseListAdapter {
        /**
         * "1" selects the line_5a5f66 divider colour; any other value, including the "0" passed
         * here, selects line_83cff2.
         */
        private String weaType;

        public DayWeaAdapter(Context context, String weaType) {
            super(context);
            this.weaType = weaType;
        }

        @Override
        protected View getExView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and their ViewHolder is stored in the view's tag, so recycled
            // rows skip inflation and lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_weather_airdrome_temperature, null);

                holder.dateView = (TextView) convertView.findViewById(R.id.date);
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.temperatureView = (TextView) convertView.findViewById(R.id.temperature);
                holder.lineView = convertView.findViewById(R.id.line_bottom);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ModelWDayTemperature day = (ModelWDayTemperature) getList().get(position);
            // The day's time is formatted as "yyyy-MM-dd EEE" and its weekday then replaced by
            // GeneralUtils.replaceWeekdayChinese.
            holder.dateView.setText(GeneralUtils.replaceWeekdayChinese(DateUtil.formatDate("yyyy-MM-dd EEE", day.getTime())));
            ImageUtils.loadServerImage(ActivityWAirdromeTemperature.this, holder.imageView, day.getSmall_image());
            // Shown as min°/max°, with appendOrDash handling each bound separately.
            holder.temperatureView.setText(GeneralUtils.appendOrDash(day.getWeather_temper_min(), "°") + "/" + GeneralUtils.appendOrDash(day.getWeather_temper_max(), "°"));

            if ("1".equals(weaType)) {
                holder.lineView.setBackgroundColor(ActivityWAirdromeTemperature.this.getResources().getColor(R.color.line_5a5f66));
            } else {
                holder.lineView.setBackgroundColor(ActivityWAirdromeTemperature.this.getResources().getColor(R.color.line_83cff2));
            }

            return convertView;
        }
    }

    /**
     * Row holder used only by DayWeaAdapter; inside HourWeaAdapter the name ViewHolder refers to
     * that adapter's own inner class instead.
     */
    static class ViewHolder {
        // 时间
        TextView dateView;
        // 天气图标
        ImageView imageView;
        // 温度范围
        TextView temperatureView;
        // 底部分割线
        View lineView;
    }

    /**
     * RecyclerView adapter backed by hourList; clearList and addHours each call
     * notifyDataSetChanged, so the strip redraws after each change.
     */
    class HourWeaAdapter extends RecyclerView.Adapter<HourWeaAdapter.ViewHolder> {

        /**
         * Starts empty, so getItemCount returns 0 until the first response arrives.
         */
        List<ModelWHourTemperature> hourList = new ArrayList<>();

        public HourWeaAdapter() {

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather_airdrome_temperature_hour,
                    parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        public void clearList() {
            if (hourList != null) {
                hourList.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Entry times are in seconds and are multiplied by 1000 before HH:mm formatting; a
            // null entry is left unbound.
            ModelWHourTemperature day = hourList.get(position);
            if (day != null) {
                holder.timeView.setText(GeneralUtils.getValueOrNoDataTime(DateUtil.formatDate("HH:mm", day.getTime() * 1000L)));
                ImageUtils.loadServerImage(ActivityWAirdromeTemperature.this, holder.imageView, day.getSmall_pic());
                holder.temperatureView.setText(GeneralUtils.appendOrDash(day.getTemperature(), "°"));
            }
        }

        public void addHours(List<ModelWHourTemperature> hours) {
            if (hourList == null) {
                hourList = new ArrayList<>();
            }

            // Appends to what is already there; showDetail calls clearList first when it wants the
            // list replaced.
            hourList.addAll(hours);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return hourList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            // 时间
            TextView timeView;
            // 天气图标
            ImageView imageView;
            // 温度
            TextView temperatureView;

            /**
             * Child views are looked up once per holder and reused on every bind.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                timeView = (TextView) itemView.findViewById(R.id.time);
                imageView = (ImageView) itemView.findViewById(R.id.image);
                temperatureView = (TextView) itemView.findViewById(R.id.temperature);
            }
        }
    }
}

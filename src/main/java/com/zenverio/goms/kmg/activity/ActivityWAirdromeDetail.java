/*
 * Shows the weather, flight flow, AOC notices, weather reports and disaster warnings for one
 * airport chosen by threeCode, above a radar map that can play back. onCreate reads the airport
 * from the intent or saved state, wires the views and the radar helper, then loadDetail fetches
 * the detail on an io thread and showDetail fills the page on the main thread. Picking another
 * airport through a selector returns JSON to onActivityResult, which replaces threeCode and
 * airdromeName, sets airdromeChanged and reloads, so the radar refreshes once the new data
 * arrives. Radar playback state sits in the tag of pauseOrPlayButton, and the activity forwards
 * its lifecycle calls to the radar helper.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.MapView;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.DisplayUtils;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.config.AirportCodeChecker;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.flight.ui.ActivitySelectAridromeNew;
import com.zenverio.goms.kmg.model.ModelAirdrome;
import com.zenverio.goms.kmg.model.ModelAirdromeInAndOut;
import com.zenverio.goms.kmg.model.ModelWAirdromeDetail;
import com.zenverio.goms.kmg.model.ModelWBaoWenDetail;
import com.zenverio.goms.kmg.model.ModelWBaseWea;
import com.zenverio.goms.kmg.model.ModelWDisaster;
import com.zenverio.goms.kmg.model.green.BaseAirport;
import com.zenverio.goms.kmg.model.json.ModelWeaDetailSpecialCase;
import com.zenverio.goms.kmg.model.json.ModelWeaDetailSpecialCaseItem;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.util.ViewHelper;
import com.zenverio.goms.kmg.view.areamonitor.WeaRadarMapHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 天气-机场详情
 */
public class ActivityWAirdromeDetail extends BaseActivity implements View.OnClickListener {

    //选中机场三字码, 机场名称
    private String threeCode, airdromeName;

    /**
     * Outer scroll view; pull-to-refresh checks its position, map touches block its interception,
     * and starting playback scrolls it to the bottom.
     */
    private ScrollView detailScroll;

    private MapView mapView;
    /**
     * Wraps mapView; created in initViews, and onSaveInstanceState, onResume and onPause call it
     * without a null check, so initViews must have run first.
     */
    private WeaRadarMapHelper radarPlayer;

    /**
     * Its height is set to the screen width in initViews, which makes the map square.
     */
    private RelativeLayout mapLayout;
    private ImageButton playButton;
    /**
     * playingLayout and playButton are shown alternately: when one is VISIBLE the other is GONE.
     */
    private RelativeLayout playingLayout;
    private ProgressBar playProgress;
    /**
     * Its tag carries the play or pause state that togglePlayback reads.
     */
    private ImageButton pauseOrPlayButton;
    private TextView playTime;
    private ImageButton myLocationButton;

    /**
     * Read once in initViews and only used to choose which selector activity to open;
     * onActivityResult asks AirportCodeChecker again instead of reading this field.
     */
    private boolean useNewAirdromeSelector;

    /**
     * The load type is handed to ActivityHttpObserver; loadDetail binds the disposable only for
     * initialLoadType, and pull-to-refresh passes the literal 2.
     */
    private final int defaultLoadType = 0, initialLoadType = 1;
    
    /**
     * Set to true in onActivityResult and not reset in this class, so after the first switch every
     * successful load, including pull-to-refresh, asks the radar helper to refresh.
     */
    private boolean airdromeChanged = false;//机场是否变化


    /**
     * The extra keys "threeCode" and "airdrome" are the same keys initViews reads and
     * onSaveInstanceState writes.
     */
    public static Intent createIntent(Context context, String threeCode, String airdrome) {
        Intent intent = new Intent();
        intent.putExtra("threeCode", threeCode);
        intent.putExtra("airdrome", airdrome);
        intent.setClass(context, ActivityWAirdromeDetail.class);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_weather_airdrome_detail);

        // initViews must run before loadDetail because it sets threeCode, which becomes the
        // "airport" request parameter.
        initViews(savedInstanceState);
        loadDetail(initialLoadType);
    }


    //加载数据
    private void loadDetail(final int loadType) {
        Map<String, String> map = new HashMap<>();
        map.put("airport", threeCode);
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // showDetail can touch views directly.
        firstDisposable = RequestSigner.request(ApiUrls.getAirportWeatherInfoUrl(), map, null, ModelWAirdromeDetail.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver(loadType, true) {
                    @Override
                    public void onData(Object o) {
                        // The base observer's handling runs first; the page is only filled when a
                        // non-null model arrives.
                        super.onData(o);
                        if (o != null) {
                            //展示数据
                            showDetail((ModelWAirdromeDetail) o);

                            // The radar is refreshed only after the new detail has arrived, and
                            // only once an airport switch has happened; the helper receives the
                            // current threeCode.
                            if (ActivityWAirdromeDetail.this.airdromeChanged) {
                                //刷新雷达图
                                radarPlayer.refreshIfChanged(threeCode);
                            }
                        }
                    }
                });
        // Initial loads and loads after an airport switch bind the disposable; a pull-to-refresh
        // load with type 2 still replaces firstDisposable but is not bound.
        if (loadType == initialLoadType) {
            bindDisposable(firstDisposable);
        }
    }


    //绑定View
    private void initViews(Bundle savedInstanceState) {

        Intent intent = getIntent();
        threeCode = intent.getStringExtra("threeCode");
        airdromeName = intent.getStringExtra("airdrome");
        // Saved state overrides the intent extras so an airport picked through the selector
        // survives recreation; the default arguments keep the intent values when a key is absent.
        if (savedInstanceState != null) {
            threeCode = savedInstanceState.getString("threeCode", threeCode);
            airdromeName = savedInstanceState.getString("airdrome", airdromeName);
        }

        TextView airdromeNameTV = (TextView) findViewById(R.id.airdrome_name);
        airdromeNameTV.setText(GeneralUtils.nullToEmpty(airdromeName));

        ImageView airdromeMakeSwitch = (ImageView)findViewById(R.id.switch_image);
        // SRC_IN keeps the image's alpha and replaces its colour, so the switch icon is drawn in
        // plain white.
        airdromeMakeSwitch.setColorFilter(android.graphics.Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);

        //整个ScollView
        detailScroll = (ScrollView) findViewById(R.id.airdrome_detail_scrollview);

        // The menu, play, pause and my-location buttons all go to this activity's onClick switch;
        // the airport name row gets its own listener further down.
        findViewById(R.id.menu).setOnClickListener(this);
        mapLayout = (RelativeLayout) findViewById(R.id.layout_map);
        playButton = (ImageButton) findViewById(R.id.play);
        pauseOrPlayButton = (ImageButton) findViewById(R.id.btn_pause_or_play);
        playingLayout = (RelativeLayout) findViewById(R.id.layout_playing);
        playProgress = (ProgressBar) findViewById(R.id.play_progress);
        playTime = (TextView) findViewById(R.id.play_time);
        myLocationButton = (ImageButton) findViewById(R.id.my_location);

        playButton.setOnClickListener(this);
        pauseOrPlayButton.setOnClickListener(this);
        myLocationButton.setOnClickListener(this);

        // Forces the map container to be square, e.g. a screen 1080 px wide gives a map 1080 px
        // high; the height is logged before and after the change.
        int screenWidth = DisplayUtils.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = mapLayout.getLayoutParams();
        LogUtil.logInfo(className, "map height:" + layoutParams.height);
        layoutParams.height = screenWidth;
        mapLayout.setLayoutParams(layoutParams);
        LogUtil.logInfo(className, "map height2:" + layoutParams.height);

        //地图
        mapView = (MapView) findViewById(R.id.map);

        //雷达图播放器初始化
        radarPlayer = new WeaRadarMapHelper(this, mapView);
        // The helper receives savedInstanceState before loadRadar so it can restore its own state
        // first; loadRadar uses the threeCode taken from the intent or saved state.
        radarPlayer.onCreate(savedInstanceState);
        radarPlayer.loadRadar(threeCode);

        // 下拉刷新
        refreshLayout = (MyPtrFrameLayout) findViewById(R.id.list_view_ptr_frame);
        // className is used as the key under which the last refresh time is stored.
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A pull is allowed only when detailScroll is scrolled to its top, so scrolling up
                // inside the page does not start a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, detailScroll, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Type 2 is neither defaultLoadType nor initialLoadType, so this refresh does not
                // bind its disposable.
                loadDetail(2);
            }
        });

        //是否启用新的机场选择器
        useNewAirdromeSelector = AirportCodeChecker.isNotInExtendedList();
        // Both selectors are started with request code 100 and an argument of 0; onActivityResult
        // only checks resultCode, not the request code.
        findViewById(R.id.layout_airdrome_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!ActivityWAirdromeDetail.this.useNewAirdromeSelector){
                    startActivityForResult(ActivitySelectAridrome.createIntent(ActivityWAirdromeDetail.this, 0), 100);
                }else{
                    startActivityForResult(ActivitySelectAridromeNew.newIntent(ActivityWAirdromeDetail.this, 0), 100);
                }
            }
        });

        //触摸地图时禁止外层 ScrollView 拦截事件, 抬起时恢复
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // ACTION_UP lets the scroll view intercept again; any other action, DOWN and MOVE
                // included, stops it from stealing the gesture, so panning the map does not scroll
                // the page.
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    detailScroll.requestDisallowInterceptTouchEvent(false);
                } else {
                    detailScroll.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event unconsumed, so the MapView still handles its
                // own gestures.
                return false;
            }
        });

    }


    //显示数据
    private void showDetail(ModelWAirdromeDetail weaDetail) {
        // Guards direct calls; onData already skips null results.
        if (weaDetail == null)
            return;

        int color;

        // When weather_info is null the whole block below is skipped, so colours, texts and the
        // pressure click handler keep whatever the last load set.
        ModelWBaseWea weaBase = weaDetail.getWeather_info();

        //天气-基本信息
        if (weaBase != null) {

            // Only "1", compared case-insensitively, selects the warning colour; any other value,
            // null included, uses the normal colour, which is applied to the weather background,
            // the status bar and the title bar.
            if("1".equalsIgnoreCase(weaBase.getIs_warning()))//1:有预警
                color = getResources().getColor(R.color.bg_313840);
            else
                color = getResources().getColor(R.color.bg_57d0c8);

            findViewById(R.id.layout_weather_color_bg).setBackgroundColor(color);
            setStatusBarColor(color);

            findViewById(R.id.layout_title).setBackgroundColor(color);

            //发布时间
            String updateTime = DateUtil.formatDate("HH:mm", weaBase.getPublish_time() * 1000L);
            TextView weatherUpdateTime = (TextView) findViewById(R.id.weather_update_time);
            weatherUpdateTime.setText(GeneralUtils.toDisplayText(updateTime));
            
            //天气状况背景图片
            if (!TextUtils.isEmpty(weaBase.getBig_pic())) {
            	// The picture is loaded only when its URL is non-empty; otherwise the view keeps
            	// its previous image.
            	ImageUtils.loadServerImage(this, ((ImageView) findViewById(R.id.weather_image)), weaBase.getBig_pic());
            }


            //温度
            if (!GeneralUtils.isEmptyString(weaBase.getTemperature())) {
                ((TextView) findViewById(R.id.temperature)).setText(weaBase.getTemperature() + "°C");
            }else {
                ((TextView) findViewById(R.id.temperature)).setText(getString(R.string.curr_no_data));
            }

            //天气状况
            ((TextView) findViewById(R.id.weather_type))
                    .setText(GeneralUtils.toDisplayText(weaBase.getWeather()));

            //露点
            ((TextView) findViewById(R.id.lu_dian))
                    .setText(GeneralUtils.withUnit(weaBase.getDew_point(), "°C"));

            //能见度
            ((TextView) findViewById(R.id.look))
                    .setText(GeneralUtils.withUnit(weaBase.getVisibility(), weaBase.getVisibility_unit()));

            //风向风力
            String windDir = weaBase.getWind_direction();
            // Builds direction, then a space, then force with its unit, e.g. direction "北风", force
            // "3" and unit "m/s" give "北风 3m/s"; the force part is left out when the force is
            // empty.
            String windForce = weaBase.getWind();
            StringBuffer wind = new StringBuffer();
            // The undirected value is appended as is, without going through toDisplayText.
            if ("不定向".equals(windDir)) {
                wind.append("不定向");
            } else {
                wind.append(GeneralUtils.toDisplayText(windDir));
            }
            if (!TextUtils.isEmpty(windForce)) {
                wind.append(" " + windForce + weaBase.getWind_unit());
            }
            ((TextView) findViewById(R.id.wind)).setText(GeneralUtils.toDisplayText(wind.toString()));


            //气压
            ((TextView) findViewById(R.id.pressure))
                    .setText(GeneralUtils.withUnit(weaBase.getHpa(), weaBase.getHpa_unit()));
            //气压曲线图
            findViewById(R.id.layout_pressure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = WeatherPressureChartActivity.createIntent(ActivityWAirdromeDetail.this, threeCode);
                    startActivity(intent);
                }
            });
        }

        //天气详情
        findViewById(R.id.layout_weather_detail).setOnClickListener(new View.OnClickListener() {
            // Each showDetail call sets these click listeners again; setOnClickListener replaces
            // the old one, so repeated loads still leave one listener per view, reading threeCode
            // when clicked.
            @Override
            public void onClick(View view) {
            	Intent intent = ActivityWAirdromeTemperature.createIntent(ActivityWAirdromeDetail.this, threeCode, airdromeName);
            	startActivity(intent);
            }
        });


        //风力曲线图
        findViewById(R.id.layout_wind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = WeatherWindChartActivity.createIntent(ActivityWAirdromeDetail.this, threeCode);
                startActivity(intent);
            }
        });

        //能见度曲线图
        findViewById(R.id.layout_look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = WeatherVisibilityChartActivity.createIntent(ActivityWAirdromeDetail.this, threeCode);
                startActivity(intent);
            }
        });

        //未来天气
        findViewById(R.id.coming_weather).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The forecast web page is opened without extras, so it does not receive
                // threeCode.
                Intent intent = new Intent();
                intent.setClass(ActivityWAirdromeDetail.this, WeatherWebViewActivity.class);
                startActivity(intent);
            }
        });


        //航班进出港状态
        ModelAirdromeInAndOut inAndOutColor = weaDetail.getFlow_info();
        // Shows the grey no-data state when the flow block is missing or its status is "暂无流量", and
        // fills every speed and time field with "--".
        if (inAndOutColor == null || "暂无流量".equalsIgnoreCase(inAndOutColor.getStatus())) {

            //设置没有数据的状态
            if (inAndOutColor != null && "暂无流量".equalsIgnoreCase(inAndOutColor.getStatus())) {
                // "0x939393" matches no coloured case in setStatusColor, so the grey drawable is
                // used; the status text itself is shown when the server sent one, else the no_data
                // string.
                setStatusColor("0x939393", findViewById(R.id.layout_airdrome_status_color));
                ((TextView) findViewById(R.id.airdrome_status_text)).setText(inAndOutColor.getStatus());
            } else {
                setStatusColor("0x939393", findViewById(R.id.layout_airdrome_status_color));
                ((TextView) findViewById(R.id.airdrome_status_text)).setText(getString(R.string.no_data));
            }

            ((TextView) findViewById(R.id.in_speed)).setText("--");
            ((TextView) findViewById(R.id.out_speed)).setText("--");
            ((TextView) findViewById(R.id.last_in_time)).setText("--");
            ((TextView) findViewById(R.id.last_out_time)).setText("--");

        } else {

            // The drawable is picked from status_color; an unrecognised colour falls back to grey,
            // and an empty one leaves the view's old background.
            setStatusColor(
                    inAndOutColor.getStatus_color(),
                    findViewById(R.id.layout_airdrome_status_color));
            ((TextView) findViewById(R.id.airdrome_status_text)).setText(inAndOutColor.getStatus_text());
            //进场间隔
            ((TextView) findViewById(R.id.in_speed)).setText(GeneralUtils.withUnit(inAndOutColor.getIn_speed(), "min/架"));
            //离场间隔
            ((TextView) findViewById(R.id.out_speed)).setText(GeneralUtils.withUnit(inAndOutColor.getOut_speed(), "min/架"));
            //最近降落时间
            ((TextView) findViewById(R.id.last_in_time)).setText(GeneralUtils.toDisplayText(inAndOutColor.getLast_in()));
            //最近起飞时间
            ((TextView) findViewById(R.id.last_out_time)).setText(GeneralUtils.toDisplayText(inAndOutColor.getLast_out()));

        }


        //机场航空器活动区(AOC)
        ModelWeaDetailSpecialCase aoc = weaDetail.getAirport_special_case();
        // The AOC section is shown only when there is a latest special-case item; otherwise
        // layout_aoc is hidden.
        if (aoc != null && aoc.getLast_airport_special() != null) {

            //aoc 航班限制
            String count = aoc.getCount();
            // The badge is drawn only for a non-empty count other than "0", e.g. "3" shows "3条".
            if (!TextUtils.isEmpty(count) && !"0".equalsIgnoreCase(count)) {//0:没有aoc
                TextView aocCount = (TextView) findViewById(R.id.aoc_count);
                ViewHelper.setMarkerTextScaled(aocCount, this, count + "条", R.color.bg_fc3c56, R.color.white);
            }

            ModelWeaDetailSpecialCaseItem item = aoc.getLast_airport_special();

            //最后一次更新时间
            String aocTime = DateUtil.formatDate("yyyy-MM-dd HH:mm", item.getCreate_time() * 1000L);
            TextView aocTimeView = (TextView) findViewById(R.id.aoc_time);
            aocTimeView.setText(GeneralUtils.toTimeText(aocTime));

            //aoc 内容
            String content = item.getMsg_content();
            // An empty message hides the whole layout_aoc, even though its time fields were
            // already set just above.
            if(!TextUtils.isEmpty(content)) {
                ((TextView) findViewById(R.id.aoc_content)).setText(content);
                findViewById(R.id.layout_aoc).setVisibility(View.VISIBLE);
            } else {
            	//隐藏整个AOC View
            	findViewById(R.id.layout_aoc).setVisibility(View.GONE);
            }

            //aoc 开始, 结束时间
            StringBuffer time = new StringBuffer();
            // Start and end are each appended only when the formatter returns non-empty text,
            // separated by four spaces, giving "开始：start    结束：end".
            String start = DateUtil.formatDate("yyyy-MM-dd HH:mm", item.getValid_start_time() * 1000L);
            if (!TextUtils.isEmpty(start)) {
                time.append("开始：" + start);
            }

            String end = DateUtil.formatDate("yyyy-MM-dd HH:mm", item.getValid_end_time() * 1000L);
            if (!TextUtils.isEmpty(end)) {
                time.append("    结束：" + end);
            }
            // When neither time could be formatted, aoc_time_detail keeps its previous text.
            if (time.length() > 0) {
                TextView aocTimeDetail = (TextView) findViewById(R.id.aoc_time_detail);
                aocTimeDetail.setText(time.toString());
            }

            //aoc 详情
            findViewById(R.id.btn_aoc_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = ActivityWAirdromeAoc.newIntent(ActivityWAirdromeDetail.this, threeCode);
                    startActivity(intent);
                }
            });

        }else {
            //隐藏整个AOC View
            findViewById(R.id.layout_aoc).setVisibility(View.GONE);
        }


        //TAF，METAR
        List<ModelWBaoWenDetail> baoWenList = weaDetail.getWob_list();
        final LinearLayout baoWenLay = (LinearLayout) findViewById(R.id.layout_weather_baowen);
        LinearLayout baoWenContentLay = (LinearLayout) findViewById(R.id.layout_weather_baowen_content);
        if (baoWenList != null && baoWenList.size() > 0) {
            baoWenLay.setVisibility(View.VISIBLE);
            // Old report rows are removed before refilling, so a refresh does not stack duplicate
            // rows.
            if (baoWenContentLay.getChildCount() > 0) {
                baoWenContentLay.removeAllViews();
            }

            int i = 0;
            // At most the first three entries are looked at, and null entries are skipped but
            // still count toward the three, e.g. with five entries and a null second one, only the
            // first and third are shown.
            for (i = 0; i < baoWenList.size() && i < 3; i++) {
                final ModelWBaoWenDetail baoWen = baoWenList.get(i);
                if (baoWen == null)
                    continue;

                // Each row is inflated without a parent and then added to baoWenContentLay, one
                // view per shown report.
                final View view = LayoutInflater.from(ActivityWAirdromeDetail.this).inflate(R.layout.item_weather_detail_baowen, null);

                //报文
                String wob = baoWen.getWob();
                if(!GeneralUtils.isEmptyString(wob)){
                    // "TAF" is checked before "METAR", so a text containing both is labelled TAF;
                    // for an empty report the type view keeps the text from its layout.
                    if(wob.contains("TAF")){
                        ((TextView) view.findViewById(R.id.type)).setText("TAF");
                    }else if(wob.contains("METAR")){
                        ((TextView) view.findViewById(R.id.type)).setText("METAR");
                    }else{
                        ((TextView) view.findViewById(R.id.type)).setText("--");
                    }
                }
                ((TextView) view.findViewById(R.id.content)).setText(GeneralUtils.toDisplayText(wob));

                //翻译
                final TextView translationView = (TextView) view.findViewById(R.id.content_translation);
                translationView.setText(GeneralUtils.toDisplayText(baoWen.getDescribe()));

                // Tapping a row toggles its own translation: visible becomes GONE, anything else
                // becomes VISIBLE.
                view.findViewById(R.id.layout_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        translationView.setVisibility(translationView.isShown() ? View.GONE : View.VISIBLE);
                    }
                });

                //时间
                String time = DateUtil.formatDate("yyyy-MM-dd HH:mm", baoWen.getPub_time() * 1000L);
                ((TextView) view.findViewById(R.id.time)).setText(time);
                // Rows are added in list order, so the first entry is shown at the top.
                baoWenContentLay.addView(view);
            }

            //更多
            findViewById(R.id.btn_baowen_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = ActivityWBaoWen.createIntent(ActivityWAirdromeDetail.this, threeCode, airdromeName);
                    startActivity(intent);
                }
            });
        } else {
            baoWenLay.setVisibility(View.GONE);
        }



        //气象灾害预警
        List<ModelWDisaster> disasterList = weaDetail.getAirport_disaster_warning();
        // Unlike the reports, every disaster entry is shown, with no cap on the count.
        final LinearLayout disasterLay = (LinearLayout) findViewById(R.id.layout_disaster);
        LinearLayout disaterContent = (LinearLayout) findViewById(R.id.layout_disaster_content);
        if (disasterList != null && disasterList.size() > 0) {
            disasterLay.setVisibility(View.VISIBLE);
            if (disaterContent.getChildCount() > 0) {
                disaterContent.removeAllViews();
            }

            // The title opens the list for this airport with "currentAirdrome"; the
            // related-airport row below passes "assocaiteAirdrome".
            findViewById(R.id.layout_disaster_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(ActivityWDisaster.createIntent(ActivityWAirdromeDetail.this, threeCode, "currentAirdrome"));
                }
            });

            int i = 0;
            for (i = 0; i < disasterList.size(); i++) {
                ModelWDisaster disaster = disasterList.get(i);

                View view = LayoutInflater.from(ActivityWAirdromeDetail.this).inflate(R.layout.item_weather_disaster, null);
                // release_time is converted from seconds to milliseconds, and " 更新" is appended to
                // the formatted time.
                String time = DateUtil.formatDate("yyyy-MM-dd HH:mm", disaster.getRelease_time() * 1000L);
                ((TextView) view.findViewById(R.id.update_time)).setText(GeneralUtils.appendSuffix(time, " 更新"));

                String grade = disaster.getGrade();//预警等级

                // The grade text chooses both the icon and the title background colour through
                // GeneralUtils.
                view.findViewById(R.id.image).setBackgroundResource(GeneralUtils.getWarningIcon(grade));//预警等级图标
                view.findViewById(R.id.layout_title).setBackgroundColor(getResources().getColor(GeneralUtils.getWarningBgColorByText(grade)));

                ((TextView) view.findViewById(R.id.title)).setText(GeneralUtils.toDisplayText(disaster.getTitle()));
                ((TextView) view.findViewById(R.id.content)).setText(GeneralUtils.toDisplayText(disaster.getContent()));

                //气象灾害预警列表数据项View
                disaterContent.addView(view);
            }
        } else {
            disasterLay.setVisibility(View.GONE);
        }

        //相关机场灾害预警
        int otherAirdromeDisaster = weaDetail.getOther_airport_disaster_count();
        RelativeLayout relateDisaster = (RelativeLayout) findViewById(R.id.layout_other_airdrome_disaster);
        // A positive count shows the row with its count, e.g. 2 gives "正在预警 2"; zero or less hides
        // it.
        if (otherAirdromeDisaster > 0) {
            relateDisaster.setVisibility(View.VISIBLE);
            
            //相关机场未处理的灾害数量
            String noticeName = "正在预警 " + otherAirdromeDisaster;
            ((TextView) findViewById(R.id.relevance_airdrome_disaster_count)).setText(noticeName);
            relateDisaster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(ActivityWDisaster.createIntent(ActivityWAirdromeDetail.this, threeCode, "assocaiteAirdrome"));
                }
            });
        } else {
            relateDisaster.setVisibility(View.GONE);
        }
    }


    //根据状态颜色设置状态View的背景
    private void setStatusColor(String color, View view) {
        // An empty colour returns without touching the view, so its previous background stays.
        if (GeneralUtils.isEmptyString(color)) {
            return;
        }

        //默认为"0x939393"
        int colorResId = R.drawable.shape_bg_939393_half_top;
        // Matching is on exact strings, so "0x2ACC86" in upper case matches no case and gets the
        // grey default.
        switch (color) {
            case "0x2acc86":
                //绿色状态
                colorResId = R.drawable.shape_bg_2acc86_half_top;
                break;
            case "0xf05a5a":
                //红色状态
                colorResId = R.drawable.shape_bg_f05a5a_half_top;
                break;
            case "0xef9a2b":
                //橙色状态
                colorResId = R.drawable.shape_bg_ef9a2b_half_top;
                break;
            case "0x5baefa":
                //蓝色状态
                colorResId = R.drawable.shape_bg_5baefa_half_top;
                break;
            // Falls through to default, which keeps the grey drawable chosen above.
            case "0x939393":
                //无数据, 或者状态无效时
            default:
                break;
        }

        view.setBackgroundResource(colorResId);
    }


    @Override
    public void onClick(View v) {
        // Only these four ids are handled; clicks from any other view registered here are ignored.
        switch (v.getId()) {
            case R.id.play:
                // This swaps the play button for the playing controls and scrolls the page to the
                // bottom.
                startRadarPlayback();
                break;
            case R.id.btn_pause_or_play:
                togglePlayback();
                break;
            case R.id.menu:
                startActivity(ActivityWAirdromeMenu.newIntent(this, threeCode, airdromeName));
                break;
            case R.id.my_location:
                // Recentres the radar map on the helper's current bounds.
                if (radarPlayer != null) {
                    radarPlayer.moveToCurrentBounds();
                }
                break;
        }
    }


    /**
     * Shows the playing controls and hides the play button before playback is requested.
     */
    private void startRadarPlayback() {
        playingLayout.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        // Scrolls to the bottom so the map and its controls are in view while playing.
        detailScroll.fullScroll(ScrollView.FOCUS_DOWN);

        //播放回放
        radarPlayer.requestRadar("Play", threeCode, true, new WeaRadarLoadFinish(), new OnPlayingRadar());
        //播放结束的监听
        radarPlayer.setPlayEndListener(new OnPlayFinished());
        // Marks playback as running; if the helper reports a result other than "OK",
        // WeaRadarLoadFinish swaps the play button back.
        pauseOrPlayButton.setTag(1);
    }
    
    
    
    //暂停或继续回放
    private void togglePlayback(){
        // The tag must already hold an Integer when this runs, because the cast unboxes it. 1
        // means playing and 0 means paused. startRadarPlayback sets it to 1 before the playing
        // layout, which holds this button, becomes visible.
        if ((int) pauseOrPlayButton.getTag() == 0) {
            //播放回放
            radarPlayer.requestRadar("Play", threeCode, true, new WeaRadarLoadFinish(), new OnPlayingRadar());
            // Resuming sends a fresh play request with new callbacks rather than calling a resume
            // method on the helper.
            pauseOrPlayButton.setTag(1);
            pauseOrPlayButton.setImageResource(R.mipmap.btn_pause);
        } else {
            //暂停回放
            radarPlayer.pause();
            // The icon shows the action the next tap will perform: play while paused, pause while
            // playing.
            pauseOrPlayButton.setTag(0);
            pauseOrPlayButton.setImageResource(R.mipmap.btn_play);
        }
    }
    
    
    //结束播放
    private void stopPlayback(){
        // This dismisses the radar overlay and shows the play button again, undoing
        // startRadarPlayback.
        radarPlayer.dismiss();
        // The controls are hidden and the play button shown again, matching what OnPlayFinished
        // does at the end of playback.
        playingLayout.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so cancelling the selector changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        String json = data.getStringExtra("key_json");
        if(TextUtils.isEmpty(json)){
            return;
        }
        // The selector returns the chosen airport as JSON under "key_json"; empty JSON or a null
        // parse result leaves the current airport unchanged.
        ModelAirdrome airdrome = GsonHolder.getGson().fromJson(json, ModelAirdrome.class);
        if(airdrome == null){
            return;
        }
        // Which fields are read follows the same AirportCodeChecker test that chose the selector;
        // with the new selector and a null baseAirport, threeCode and airdromeName stay as they
        // were but a reload still happens.
        if(!AirportCodeChecker.isNotInExtendedList()){
            threeCode = airdrome.getAirport_iata();
            airdromeName = airdrome.getChineseName();
        }else{
            BaseAirport baseAirport = airdrome.getBaseAirport();
            if(baseAirport!=null){
                threeCode = baseAirport.getIata();
                airdromeName = baseAirport.getAirport_name();
            }
        }

        // Tells the next successful load to refresh the radar for the new airport.
        airdromeChanged = true;

        TextView airdromeNameTV = (TextView) findViewById(R.id.airdrome_name);
        airdromeNameTV.setText(GeneralUtils.nullToEmpty(airdromeName));

        // Reloads as an initial load, so this request is bound to the activity.
        loadDetail(initialLoadType);
    }
    
    //回放结束
    class OnPlayFinished implements WeaRadarMapHelper.PlayEndListener {
        @Override
        public void onPlayEnd() {
            // Resets the controls to the idle state; the pause button's tag is left as it is and
            // is set to 1 again by the next startRadarPlayback.
            playingLayout.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            //重置进度
            playProgress.setProgress(0);
        }
    }


    //播放中
    class OnPlayingRadar implements WeaRadarMapHelper.ProgressListener {
        @Override
        public void onProgress(int progress, String time) {
            // The helper reports progress for the progress bar together with a time label for the
            // current frame.
            playProgress.setProgress(progress);
            playTime.setText(time);
        }
    }


    //请求时间线完成
    class WeaRadarLoadFinish implements WeaRadarMapHelper.ResultCallback {
        @Override
        public void onResult(String result) {
            // Any result other than "OK", compared case-insensitively, restores the play button
            // and shows the result text itself in a toast.
            if (!"OK".equalsIgnoreCase(result)) {
                playButton.setVisibility(View.VISIBLE);
                playingLayout.setVisibility(View.GONE);
                Toast.makeText(ActivityWAirdromeDetail.this, result, Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as the intent extras, so initViews restores the current airport after
        // recreation.
        outState.putString("threeCode", threeCode);
        outState.putString("airdrome", airdromeName);
        // The radar helper writes its own state into the same bundle.
        radarPlayer.onSaveInstanceState(outState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Map and radar must follow the activity lifecycle, so the call is forwarded after the
        // superclass runs.
        radarPlayer.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Forwarded so the radar helper pauses together with the activity.
        radarPlayer.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the helper is destroyed, stopPlayback dismisses the overlay and resets the playing
        // controls.
        if(radarPlayer!=null){
            radarPlayer.onDestroy();
            stopPlayback();
        }
    }
}

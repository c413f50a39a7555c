/*
 * Runs an area-monitoring screen built from a map driven by AreaMonitorMapHelper, a search box
 * with saved query history, and detail cards for flights, vehicles and parking stands. Toolbar
 * clicks flip button selection state and switch the map helper's mode. Searches are recorded in
 * history and handed to the helper. Aircraft lookups go through signed HTTP requests; their result
 * builds a track model, opens a child flight-detail fragment and is then refreshed every 60
 * seconds. Stand and vehicle data come from preferences, or from background services whose results
 * arrive as local broadcasts handled by the inner receiver. onViewCreated must run first, because
 * it binds views, creates the map helper and reads optional track arguments that switch the screen
 * into a read-only track mode.
 */
package com.zenverio.goms.kmg.common.fragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.zenverio.android.adsb.SocketManager;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.ModelTrackParam;
import com.zenverio.android.util.GsonUtils;
import com.zenverio.core.time.TimeUtils;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.dialog.ToastHelper;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.AppHelper;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.appfmk.view.map.AirportLocator;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityAreaSetting;
import com.zenverio.goms.kmg.activity.ActivityMain;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.service.ServiceCarInfo;
import com.zenverio.goms.kmg.common.service.ServiceParkingPlace;
import com.zenverio.goms.kmg.config.AirportCodeChecker;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.model.json.ModelAreaAircraft;
import com.zenverio.goms.kmg.model.json.ModelAreaCarInfo;
import com.zenverio.goms.kmg.model.json.ModelAreaParkingDynamic;
import com.zenverio.goms.kmg.model.json.ModelAreaParkingPlace;
import com.zenverio.goms.kmg.model.json.ModelAreaProcess;
import com.zenverio.goms.kmg.model.json.ModelAreaProcessResponse;
import com.zenverio.goms.kmg.model.json.ModelAreaQuery;
import com.zenverio.goms.kmg.model.json.ModelAreaSettingPlane;
import com.zenverio.goms.kmg.view.areamonitor.AreaMonitorMapHelper;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the one click listener for every toolbar and search view registered in initViews.
 * onClick tells them apart by comparing view references.
 */
public class FragmentAreaMonitor extends BaseFragment implements View.OnClickListener {

    // 地面航班卡片的容器
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    // 地图容器
    @BindView(R.id.map_view)
    MapView mMapView;
    // 历史查询记录列表容器
    @BindView(R.id.layout_query)
    LinearLayout layoutQuery;
    //清除历史记录按钮
    @BindView(R.id.tv_clean_history_record)
    TextView tvCleanRecord;
    // 标签列表
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout mTagFlowLayout;
    // 车辆详情卡片
    @BindView(R.id.layout_car_detial)
    RelativeLayout layoutCarDetail;
    // 车牌号
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    // 车的类型
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    // 车的速度
    @BindView(R.id.tv_car_speed)
    TextView tvCarSpeed;
    // 航空航班大的卡片
    @BindView(R.id.air_plane_detail)
    FrameLayout layoutAirPlaneDetail;
    // 清空当前查询按钮
    @BindView(R.id.btn_delete)
    ImageButton btnCleanEdit;
    // 输入框
    @BindView(R.id.et_flight)
    EditText etQueryFlight;
    // 描述高度的按钮
    @BindView(R.id.btn_explain)
    ImageButton btnExplain;
    // 设置按钮
    @BindView(R.id.btn_setting)
    ImageButton btnSetting;
    // 航班按钮
    @BindView(R.id.btn_location)
    public ImageButton btnAirOrGround;
    // 车辆按钮
    @BindView(R.id.btn_car)
    public ImageButton btnCar;
    // 区域天气图按钮
    @BindView(R.id.btn_weather_radar)
    public ImageButton btnWeatherRadar;
    // 飞机历史轨迹按钮
    @BindView(R.id.btn_plane_path)
    public ImageButton btnPlanePath;
    // 切换地图模式按钮
    @BindView(R.id.btn_map_mode)
    ImageButton btnMapMode;
    // 天气图播放控制器
    @BindView(R.id.layout_wea_radar)
    public RelativeLayout layoutWeaRadar;
    // 按航班号查询的布局
    @BindView(R.id.layout_query_by_flight_num)
    RelativeLayout layoutQueryFlightNum;
    // 查询航班号
    @BindView(R.id.tv_query_by_flight_num)
    TextView tvFlightNum;
    // 按飞机编号查询的布局
    @BindView(R.id.layout_query_by_plane_num)
    RelativeLayout layoutQueryPlaneNum;
    // 查询飞机编号
    @BindView(R.id.tv_query_by_plane_num)
    TextView tvPlaneNum;
    // 没有记录的tv
    @BindView(R.id.tv_no_data)
    TextView tvNoHistoryRecord;
    // 要操作编辑的布局
    @BindView(R.id.layout_edit)
    View layoutEdit;
    // 扫码按钮
    @BindView(R.id.iv_scan_code)
    ImageView ivScanCode;
    // 搜索按钮
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    // 出行按钮
    @BindView(R.id.iv_travel)
    ImageView ivTravel;
    // 最近查询记录列表容器
    @BindView(R.id.layout_query_record)
    LinearLayout layoutQueryRecord;

    /**
     * Last query passed to addHistoryQuery. clearSearch sets it back to null, and getCurrentQuery
     * exposes it.
     */
    private ModelAreaQuery currentQuery;

    /**
     * Created in onViewCreated before initViews runs. Most methods here dereference it without a
     * null check, so they depend on the view having been created.
     */
    AreaMonitorMapHelper mapController;

    // 最后一次选中的飞机
    ModelAreaAircraft selectedAircraft;
    // 停机位动态列表
    List<ModelAreaParkingDynamic> parkingDynamics;
    // 航空航班详情卡片 Fragment
    FragmentAreaAirFlight airFlightFragment;

    /**
     * Handle of the 60-second aircraft poll. disposePollSubscription and pauseRefresh dispose it
     * and set it to null, so at most one poll is tracked at a time.
     */
    private Disposable pollDisposable;
    /**
     * Preference key for the space-separated device ids chosen on the settings screen, or "-1"
     * when no vehicle matched.
     */
    private final String carSettingKey = "area_car_setting_result";

    /**
     * Vehicle list cached in preferences under "area.car.info". When it is null or empty, the
     * car-info service is started to fetch it.
     */
    private List<ModelAreaCarInfo> carInfos;
    /**
     * Loaded from preferences in initViews and rewritten in onActivityResult after the settings
     * screen returns.
     */
    private String carSettingResult;

    /**
     * Taken from the "airplane" extra of the settings result. getPlaneSetting loads it lazily from
     * FragmentAreaSettingPlane.
     */
    private String planeSetting;

    /**
     * Plane filter model. initViews loads it from saved settings, and onActivityResult replaces it
     * from the "model" JSON extra.
     */
    private ModelAreaSettingPlane settingPlane;
    /**
     * Registered in initViews for the two result actions and unregistered in onDestroyView.
     */
    private MyBroadcastReceiver receiver;
    /**
     * Newest query first, never more than maxHistorySize entries. It is saved in preferences under
     * className after every change.
     */
    private List<ModelAreaQuery> historyQueries;
    // 查询记录最大的数量
    private final int maxHistorySize = 15;
    // 用户界面上显示最近查询的记录
    private List<ModelAreaQuery> recentQueries;
    // 上次请求停机位动态的时间
    long lastSearchTime;
    /**
     * ButterKnife binding made in onViewCreated. It is released last in onDestroyView because the
     * earlier teardown steps still touch bound views.
     */
    private Unbinder unbinder;
    // 从参数传入的轨迹模型
    private ModelTrackParam trackParam;
    /**
     * True only when the arguments held track JSON that parsed to a non-null model. It keeps the
     * map resumed even when this is not the current tab, and it suppresses the search hint toast
     * in showAirPlaneDetail.
     */
    private boolean hasTrackParam;
    /**
     * Aircraft parsed from the arguments. Track mode uses it to fill the flight-detail card.
     */
    private ModelAreaAircraft viewAircraft;
    /**
     * Created by the first showParkingDynamic call and reused afterwards, so later stands only
     * swap its dynamic.
     */
    MyAdapter adapter;

    /**
     * Android recreates fragments through a public no-argument constructor. Data must therefore
     * travel through the arguments bundle that newInstance fills.
     */
    public FragmentAreaMonitor() {

    }

    /**
     * Serialises both models to JSON strings under the two keys that onViewCreated reads back and
     * parses.
     */
    public static FragmentAreaMonitor newInstance(ModelTrackParam trackParam,
                                                  ModelAreaAircraft viewAircraft) {
        Bundle bundle = new Bundle();
        bundle.putString("key_track_model_json", GsonUtils.toJson(trackParam));
        bundle.putString("key_view_model_json", GsonUtils.toJson(viewAircraft));

        FragmentAreaMonitor fragment = new FragmentAreaMonitor();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads every value from selectedAircraft, not from the aircraft argument, so selectedAircraft
     * must be assigned first. queryAircraft assigns it to the same object just before calling.
     */
    private ModelTrackParam buildTrackParam(ModelAreaAircraft aircraft, boolean isNeedReprint) {
        // TimeUtils picks the start and end times from the flight status code together with the
        // actual and the return or alternate times. The same status code drives both choices.
        long start = TimeUtils.selectTimeOrFallback(selectedAircraft.getFlight_status_code(),
                selectedAircraft.getActual_deptime(), selectedAircraft.getBefore_return_dep_time());
        long end = TimeUtils.resolveTimestamp(selectedAircraft.getFlight_status_code(),
                selectedAircraft.getActual_arrtime(), selectedAircraft.getArr_alternate_aiport_time());

        //非本场始发时，用停机位作为到达位置
        LatLng latLng = null;
        // Compares the origin with the login airport IATA code, ignoring case. For example, "ABC"
        // against "abc" counts as the home airport. Only a non-empty origin that differs uses the
        // centre of the aircraft's stand, as found by the map helper, for the arrival point.
        if (!TextUtils.isEmpty(selectedAircraft.getForg()) && !selectedAircraft.getForg().toLowerCase().equals(AppPreferences.getInstance().getAirportIata().toLowerCase())) {
            latLng = mapController.findParkingCenter(selectedAircraft.getParking());
        }

        // Falls back to the destination coordinates when the origin is empty, when it equals the
        // home airport, or when findParkingCenter returned null.
        if (latLng == null) {
            latLng = selectedAircraft.getFdstLatLng(getContext());
        }

        ModelTrackParam trackParam = new ModelTrackParam();
        trackParam.setAircraftNum(selectedAircraft.getAircraft_num());
        trackParam.setDepartureActualTime(selectedAircraft.getActual_deptime());
        trackParam.setArrivalEstimateTime(selectedAircraft.getEstimated_arrtime());
        // Marks the track as arrived only when the actual arrival time is positive. A zero or
        // negative value means not arrived.
        trackParam.setArr(selectedAircraft.getActual_arrtime() > 0);

        trackParam.setStartTime(start);
        trackParam.setEndTime(end);
        trackParam.setDepPosition(selectedAircraft.getForgLatLng(getContext()));
        trackParam.setArrLatlng(latLng);
        // The same point is stored both as the arrival LatLng and as the arrival position.
        trackParam.setArrPosition(latLng);

        // When a reprint is requested, the built model becomes the only segment of a fresh outer
        // model that holds no times or positions of its own. onViewCreated reads the same shape
        // back through getSegments().get(0).
        if (isNeedReprint) {

            List<ModelTrackParam> segments = new ArrayList<>();
            segments.add(trackParam);

            trackParam = new ModelTrackParam();
            trackParam.setSegments(segments);
        }

        return trackParam;
    }

    /**
     * Replaces the child detail fragment with a new instance on every call. Polling therefore goes
     * through setAircraft on the existing fragment instead of calling this method again.
     */
    final void showAirPlaneDetail(ModelAreaAircraft aircraft, ModelTrackParam model, boolean isRePrint) {
        layoutAirPlaneDetail.setVisibility(View.VISIBLE);
        // 显示航班号卡片后必须隐藏雷达图布局
        hideRadarLayout();
        //使用航空航班详情卡片+轨迹
        airFlightFragment = FragmentAreaAirFlight.newInstance(aircraft);
        // The fragment transaction commits asynchronously, so airFlightFragment may not be
        // attached yet when showTrack runs on the next line.
        getChildFragmentManager().beginTransaction().replace(R.id.air_plane_detail, airFlightFragment).commit();
        mapController.showTrack(model, isRePrint);
        if (isRePrint && !hasTrackParam) {
            Toast.makeText(getContext(), getString(R.string.request_fly_track_after_search), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Moves the query to the front, removing any earlier entry with the same key and type. For
     * example, history [A/0, B/1, C/0] plus B/1 becomes [B/1, A/0, C/0]. A sixteenth distinct
     * entry pushes out the oldest one, keeping the list at 15.
     */
    private void addHistoryQuery(ModelAreaQuery model) {
        if (historyQueries == null) {
            historyQueries = new ArrayList<>();
        }

        // The empty-list branch only appends, which gives the same result as inserting at the
        // front.
        if (historyQueries.size() != 0) {
            for (int i = 0; i < historyQueries.size(); i++) {
                ModelAreaQuery queryModel = historyQueries.get(i);
                if (queryModel.getKey().equals(model.getKey()) && queryModel.getType() == model.getType()) {
                    historyQueries.remove(i);
                    break;
                }
            }
            historyQueries.add(0, model);
            if (historyQueries.size() > maxHistorySize) {
                historyQueries.remove(historyQueries.size() - 1);
            }
        } else {
            historyQueries.add(model);
        }

        AppPreferences.getInstance().putUserObject(className, historyQueries);

        // The current query and plane path state are updated only after the history has been
        // saved.
        currentQuery = model;
        if (btnPlanePath.isSelected()) {
            btnPlanePath.setSelected(false);
        }
        // When searchPlane returns true, the detail views are reset and selectedAircraft is
        // cleared.
        if (mapController.searchPlane(model.getKey(), model.getType())) {
            resetSelection(false);
        }
    }

    /**
     * Disposes any earlier poll before subscribing, so repeated lookups never stack intervals. The
     * first tick comes 60 seconds after subscribing. Each tick calls queryAircraft with zero
     * altitude and speed and the real-time flag set, so an open card is only updated.
     */
    private void startAircraftPolling(String aircraftNum) {
        disposePollSubscription();
        Observable.interval(60, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
                // The handle has to be captured here because subscribe(Observer) returns nothing
                // that could cancel the interval later.
                pollDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                queryAircraft(aircraftNum, 0, 0, false, true);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 隐藏车辆详情卡片和查询布局，按需关闭航班详情卡片
     *
     * @param keepPlaneDetail 是否保留航班详情卡片
     * @param reserve         是否保留当前选择的飞机
     */
    private void resetDetailViews(boolean keepPlaneDetail, boolean reserve) {
        // When reserve is false, the selected aircraft is dropped. Plane path and weather radar
        // pass true so the selection survives.
        if (!reserve) {
            selectedAircraft = null;
        }

        if (layoutCarDetail.getVisibility() == View.VISIBLE) {
            layoutCarDetail.setVisibility(View.GONE);
        }

        // Closing the flight card also stops polling, so no timer keeps refreshing a hidden card.
        if (!keepPlaneDetail && layoutAirPlaneDetail.getVisibility() == View.VISIBLE) {
            layoutAirPlaneDetail.setVisibility(View.GONE);
            disposePollSubscription();
        }

        // Clearing focus and hiding the keyboard end any search edit that is still open.
        etQueryFlight.clearFocus();
        if (layoutQuery.getVisibility() == View.VISIBLE) {
            layoutQuery.setVisibility(View.GONE);
        }
        // The stand card pager is hidden whatever flags are passed.
        mViewPager.setVisibility(View.GONE);
        GeneralUtils.hideKeyboard(getActivity());
    }

    /**
     * 根据查询类型显示查询结果
     * type 0:航班号type 1:飞机编号
     */
    private void searchByType(int type) {
        // Blank or whitespace-only input is ignored, so no empty key is ever written to history.
        String key = etQueryFlight.getText().toString().trim();
        if (TextUtils.isEmpty(key)) return;
        ModelAreaQuery flightQuery = new ModelAreaQuery();
        flightQuery.setKey(key);
        flightQuery.setType(type);
        addHistoryQuery(flightQuery);
    }

    // 页面显示时恢复地图并按需加载数据
    private void refreshOnShow() {
        // Resumes the map only when the host ActivityMain reports this fragment as the current
        // tab, or when the screen is in track mode. Any other host counts only track mode.
        boolean isEnabled;
        if (getActivity() instanceof ActivityMain) {
            ActivityMain activity = (ActivityMain) getActivity();
            isEnabled = activity.matchesCurrentTab(this) || hasTrackParam;
        } else {
            isEnabled = hasTrackParam;
        }
        if (isEnabled) {
            mapController.onResume();
        }

        // Retries the vehicle fetch on each show until a non-empty list has been cached.
        if (carInfos == null || carInfos.size() == 0) {
            startCarInfoService();
        }

        // 首次进动态列表界面获取一次
        if (mapController != null && mapController.getParkingViews() == null) {
            // A null result from getParkingViews means the stands have not been drawn yet, so they
            // are loaded once.
            loadParkingPlaces();
        }
    }

    /**
     * Runs on pause and on hide. It pauses the map, closes an active weather radar and cancels
     * polling, so nothing refreshes off screen.
     */
    private void pauseRefresh() {
        mapController.onPause();
        resetWeatherRadar();
        //这里取消轮询航班详情
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
    }

    /**
     * Depends on views already bound and mapController already created, which is why onViewCreated
     * calls it after both.
     */
    private void initViews() {
        ivSearch.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        etQueryFlight.addTextChangedListener(queryTextWatcher);
        layoutQueryFlightNum.setOnClickListener(this);
        layoutQueryPlaneNum.setOnClickListener(this);
        tvCleanRecord.setOnClickListener(this);
        btnCleanEdit.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        btnExplain.setOnClickListener(this);
        btnAirOrGround.setOnClickListener(this);
        btnCar.setOnClickListener(this);
        btnWeatherRadar.setOnClickListener(this);
        btnPlanePath.setOnClickListener(this);
        btnMapMode.setOnClickListener(this);
        ivTravel.setOnClickListener(this);
        ivScanCode.setOnClickListener(this);

        mapController.bindViews(layoutWeaRadar, "0", false, true);

        //车辆信息结果接收
        receiver = new MyBroadcastReceiver();
        IntentFilter carResultFilter = new IntentFilter();
        carResultFilter.addAction("area.car.info");
        carResultFilter.addAction("area.parking.place");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, carResultFilter);

        // ACTION_DOWN opens the history panel. Returning false lets the EditText still handle the
        // touch itself, for focus and cursor.
        etQueryFlight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showHistoryRecords();
                    btnCleanEdit.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        // Reads the vehicle list cached by an earlier fetch. The service is started only when
        // nothing usable is cached.
        carInfos = AppPreferences.getInstance().getUserObject(
                "area.car.info", new TypeToken<List<ModelAreaCarInfo>>() {
                });
        if (carInfos == null || carInfos.size() == 0) {
            startCarInfoService();
        }

        carSettingResult = AppPreferences.getInstance().getStringOrNull(carSettingKey);

        settingPlane = FragmentAreaSettingPlane.loadSavedSettings();
        planeSetting = FragmentAreaSettingPlane.getAirPlaneSetting();
        // Centres on the login airport at zoom 12. Stands load on both paths: when the animation
        // finishes, or when it is cancelled, in which case the camera is moved again without a
        // callback first.
        mapController.moveCamera(AirportLocator.toLatLng(AppPreferences.getInstance().getLoginModel().airport_info),
                12.0F, new AMap.CancelableCallback() {
                    @Override
                    public void onCancel() {
                        mapController.moveCamera(AirportLocator.toLatLng(AppPreferences.getInstance().getLoginModel().airport_info),
                                12.0F);
                        loadParkingPlaces();
                    }

                    @Override
                    public void onFinish() {
                        loadParkingPlaces();
                    }
                });

        // The travel and scan entries are shown only when isKmgAirport returns true.
        int visibility = AirportCodeChecker.isKmgAirport() ? View.VISIBLE : View.GONE;
        ivTravel.setVisibility(visibility);
        ivScanCode.setVisibility(visibility);
    }

    // 获取车辆信息
    private void startCarInfoService() {
        // Does nothing outside the isInKweCompatibleGroup set. The result arrives through the
        // "area.car.info" broadcast that MyBroadcastReceiver handles.
        if (!AirportCodeChecker.isInKweCompatibleGroup()) return;
        Intent intent = new Intent(getActivity(), ServiceCarInfo.class);
        intent.putExtra("action", "area.car.info");
        getActivity().startService(intent);
    }

    /**
     * 显示最近查询记录
     */
    private void showHistoryRecords() {
        // Loads the saved history lazily on the first touch. The result may still be null when
        // nothing was saved.
        if (historyQueries == null) {
            historyQueries = AppPreferences.getInstance()
                    .getUserObject(className, new TypeToken<List<ModelAreaQuery>>() {
                    });
        }
        if (recentQueries == null) {
            recentQueries = new ArrayList<>();
        } else {
            recentQueries.clear();
        }
        // In view mode 1, the flight-number option is hidden and only aircraft-number history
        // (type 1) is listed.
        if (mapController.viewMode == 1) {
            layoutQueryFlightNum.setVisibility(View.GONE);
        } else {
            layoutQueryFlightNum.setVisibility(View.VISIBLE);
        }

        updateSearchHint(mapController.viewMode);

        if (historyQueries != null && historyQueries.size() > 0) {
            // Collects at most five entries, newest first. For example, in mode 1 a history of
            // types [0, 1, 0, 1] yields only its two type-1 entries.
            for (int i = 0; i < historyQueries.size() && recentQueries.size() < 5; i++) {
                // 模式1下只加入飞机编号的查询
                if (mapController.viewMode == 1) {
                    if (historyQueries.get(i).getType() == 1) {
                        recentQueries.add(historyQueries.get(i));
                    }
                } else {
                    recentQueries.add(historyQueries.get(i));
                }
            }
        }
        String key = etQueryFlight.getText().toString().trim();
        // Both search options show the current text, so either one can be tapped to search by that
        // key.
        tvPlaneNum.setText(key);
        tvFlightNum.setText(key);
        layoutQuery.setVisibility(View.VISIBLE);
        if (recentQueries != null && recentQueries.size() > 0) {
            tvNoHistoryRecord.setVisibility(View.GONE);
            mTagFlowLayout.setVisibility(View.VISIBLE);
            // Builds a new tag adapter each time from recentQueries, which was refilled just
            // above.
            mTagFlowLayout.setAdapter(new TagAdapter<ModelAreaQuery>(recentQueries) {
                @Override
                public View getView(FlowLayout parent, int position, ModelAreaQuery query) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity())
                            .inflate(R.layout.view_area_history_record_label, mTagFlowLayout, false);
                    tv.setText(query.getTag());
                    return tv;
                }
            });

            mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Tapping a tag fills the box and runs the query again, which also moves it to
                    // the front of the history.
                    etQueryFlight.setText(recentQueries.get(position).getKey());
                    addHistoryQuery(recentQueries.get(position));
                    return true;
                }
            });
        } else {
            tvNoHistoryRecord.setVisibility(View.VISIBLE);
            mTagFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示航班高度说明的弹窗
     */
    private void showFlyHeightExplain() {
        // The builder's show call returns the dialog, and the OK button dismisses that same
        // instance.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.simple_dialog);
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.view_area_fly_height_explain, null);
        TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
        Button btnOk = (Button) layout.findViewById(R.id.btn_i_konw);
        btnOk.getPaint().setFakeBoldText(true);
        builder.setView(layout);
        final AlertDialog dialog = builder.show();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void disposePollSubscription() {
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
    }

    /**
     * Hides only the radar controls. btnWeatherRadar stays selected, so restoreState can show them
     * again later.
     */
    private void hideRadarLayout() {
        if (layoutWeaRadar.isShown()) {
            layoutWeaRadar.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only while the radar button is selected. It hides the controls, clears the selection
     * and dismisses the radar overlay.
     */
    private void resetWeatherRadar() {
        if (btnWeatherRadar.isSelected()) {
            layoutWeaRadar.setVisibility(View.GONE);

            btnWeatherRadar.setSelected(false);
            mapController.dismiss();
        }
    }

    /**
     * Clears the query and selection, wipes search results and the tracker, then switches mode.
     * Mode 2 falls back to 1 and any other mode stays, for example 0 stays 0. Setting the empty
     * text lets the watcher hide the clear button.
     */
    private void clearSearch() {
        currentQuery = null;
        resetSelection(false);
        mapController.clearSearchResults();
        mapController.stopTracker();
        mapController.switchModeAnimated(mapController.viewMode != 2 ? mapController.viewMode : 1);
        etQueryFlight.setText("");
    }

    /**
     * With cached stands, it draws them and refreshes dynamics from the local path. Without them,
     * it starts the stand service. The receiver calls this method again when the service reports
     * -1, which then reads the newly cached list.
     */
    public void loadParkingPlaces() {
        if (!AirportCodeChecker.isInKweCompatibleGroup()) {
            return;
        }

        //停机位列表结果
        List<ModelAreaParkingPlace> parkingPlaces = AppPreferences.getInstance().getUserObject(
                "area.parking.place", new TypeToken<List<ModelAreaParkingPlace>>() {
                });
        if (parkingPlaces != null) {
            mapController.drawParkingPlaces(parkingPlaces);
            loadParkingDynamics(true);
        } else {
            Intent intent = new Intent(getActivity(), ServiceParkingPlace.class);
            intent.putExtra("action", "area.parking.place");
            getActivity().startService(intent);
        }
    }

    /**
     * 更新搜索框文案
     */
    public void updateSearchHint(int type) {
        // Type 0 shows the flight hint. Any other value shows the aircraft hint.
        etQueryFlight.setHint(getResources().getString(type == 0
                ? R.string.hint_search_flight : R.string.hint_search_plane));
    }

    /**
     * 接收ADSB飞机更新，更新航班详情卡片
     */
    public void updatePlane(AdsbPlane plane) {
        // ADSB updates reach the card only while it is visible and its fragment exists.
        if (layoutAirPlaneDetail != null && layoutAirPlaneDetail.isShown()) {
            if (airFlightFragment != null) airFlightFragment.onPlaneUpdate(plane);
        }
    }

    /**
     * 显示停机位动态详情，并请求其保障流程
     */
    public void showParkingDynamic(ModelAreaParkingDynamic model) {
        // Shows the stand pager, cancels any earlier process request, then requests the handling
        // process for the stand's inbound flight id.
        layoutCarDetail.setVisibility(View.GONE);
        boolean isVisible = mViewPager.isShown();
        if (!isVisible) {
            mViewPager.setVisibility(View.VISIBLE);
        }
        if (secondDisposable != null && !secondDisposable.isDisposed()) {
            secondDisposable.dispose();
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("fid", model.getIn_fid());
        secondDisposable = (Disposable) RequestSigner.request(ApiUrls.getProcessTimeUrl(), params,
                null, ModelAreaProcessResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentHttpObserver<ModelHttpResponse>(4, false) {
                    @Override
                    public void onData(Object data) {
                        super.onData(data);
                        if (data != null) {
                            ModelAreaProcess process = ((ModelAreaProcessResponse) data).getProcess_info();
                            if (process != null) {
                                if (adapter != null && adapter.getDynamic() != null) {
                                    // The process is applied only if the adapter still shows a
                                    // stand with the same inbound id. A late response for a stand
                                    // tapped earlier therefore cannot overwrite the current card.
                                    if (model.getIn_fid().equals(adapter.getDynamic().getIn_fid())) {
                                        model.setLastProcessMessage(process);
                                        adapter.setProcess(process);
                                    }
                                }
                            }
                        }
                    }
                });
        // The radar controls would overlap the stand card, so they are hidden.
        hideRadarLayout();

        if (adapter == null) {
            adapter = new MyAdapter(getChildFragmentManager(), model);
        } else {
            // When the pager was already on screen, a 300 ms scale pulse from 1 to 0 and back to 1
            // marks the swap to another stand.
            if (isVisible) {
                PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f, 1f);
                PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f, 1f);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mViewPager, holder1, holder2);
                animator.setDuration(300).start();
            }
            adapter.setDynamic(model);
        }
        // Setting the adapter again makes the pager ask for its pages anew, so they are built with
        // the new dynamic.
        mViewPager.setAdapter(adapter);
    }

    /**
     * 查询飞机并更新卡片、绘制轨迹 (轮询实时更新时传true，点击时传false)
     */
    public void queryAircraft(String key, final double alt, final double spd, final boolean isReprintTrack, final boolean isRealTimeRefresh) {
        // A user lookup cancels polling first. Polling ticks pass the real-time flag and leave the
        // running interval in place.
        if (!isRealTimeRefresh) {
            disposePollSubscription();
        }

        if (TextUtils.isEmpty(key)) return;

        if (btnPlanePath.isSelected()) {
            btnPlanePath.setSelected(false);
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("aircraft_num", key);

        // firstDisposable is shared with loadParkingDynamics, which disposes it before starting
        // its own request. A stand dynamics refresh can therefore cancel a pending aircraft
        // lookup.
        firstDisposable = (Disposable) RequestSigner.request(ApiUrls.getFlightByAircraftUrl(), params, null,
                ModelAreaAircraft.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentHttpObserver<ModelHttpResponse>(1, true) {
                    @Override
                    public void onData(Object data) {
                        super.onData(data);
                        if (data != null) {
                            ModelAreaAircraft aircraft = (ModelAreaAircraft) data;
                            selectedAircraft = aircraft;
                            // 实时更新并且飞机详情正在显示时，更新飞机详情
                            if (isRealTimeRefresh && layoutAirPlaneDetail.isShown()) {
                                if (airFlightFragment != null) {
                                    airFlightFragment.setAircraft(aircraft);
                                    LogUtil.logInfo(className, "updated air plane card");
                                    return;
                                }
                            }

                            // Altitude and speed come from the caller, which passes zero for
                            // polling ticks, and are copied onto the fetched model.
                            aircraft.setAlt(alt);
                            aircraft.setSpd(spd);

                            ModelTrackParam model = buildTrackParam(aircraft, isReprintTrack);

                            showAirPlaneDetail(aircraft, model, isReprintTrack);

                            // 每60秒轮询刷新一次航班数据
                            startAircraftPolling(key);
                        } else if (!isRealTimeRefresh) {
                            if (code == 0) {

                                Toast.makeText(getContext(), getResources().getString(R.string.no_this_plane_data, key), Toast.LENGTH_SHORT).show();
                            }
                            layoutAirPlaneDetail.setVisibility(View.GONE);
                            mapController.stopTracker();
                        }
                    }
                });
        bindDisposable(firstDisposable);
    }

    /**
     * Requests stand dynamics when RadarMessageCache.isTimeExpired(lastSearchTime, 60000) returns
     * true or none have been loaded yet. Otherwise it only refreshes plane visibility from the
     * data already held.
     */
    public void loadParkingDynamics(boolean isLocalData) {
        if (RadarMessageCache.isTimeExpired(lastSearchTime, 60000) || parkingDynamics == null) {
            if (firstDisposable != null && !firstDisposable.isDisposed()) {
                firstDisposable.dispose();
            }

            Map<String, String> params = new HashMap<>();
            params.put("uid", AppPreferences.getInstance().getUserIdKey());
            params.put("init", "1");

            firstDisposable = (Disposable) RequestSigner.request(ApiUrls.getPullAirportApronDynamicUrl(), params, null,
                    new TypeToken<List<ModelAreaParkingDynamic>>() {
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new FragmentHttpObserver<ModelHttpResponse>(1, true) {
                        @Override
                        public void onData(Object data) {
                            super.onData(data);
                            if (data != null) {
                                // The timestamp is updated only on non-null data, so a failed
                                // request is retried on the next call.
                                lastSearchTime = System.currentTimeMillis();
                                parkingDynamics = (List<ModelAreaParkingDynamic>) data;
                                mapController.updateDynamicPlanes(parkingDynamics);
                            }
                        }
                    });
            // The request is bound only on the non-local path. Calls from loadParkingPlaces pass
            // true.
            if (!isLocalData) {
                bindDisposable(firstDisposable);
            }
        } else {
            // Within the time window, no request is made and the map reuses parkingDynamics.
            mapController.refreshPlaneVisibility();
        }
    }

    public ModelAreaAircraft getSelectedAircraft() {
        return selectedAircraft;
    }

    /**
     * Always clears selectedAircraft. Use resetDetailViews directly to keep the selection.
     */
    public void resetSelection(boolean keepPlaneDetail) {
        resetDetailViews(keepPlaneDetail, false);
    }

    /**
     * Loaded on first access when onActivityResult or initViews has not already set it.
     */
    public String getPlaneSetting() {
        if (planeSetting == null) {
            planeSetting = FragmentAreaSettingPlane.getAirPlaneSetting();
        }
        return planeSetting;
    }

    public ModelAreaSettingPlane getSettingPlane() {
        return settingPlane;
    }

    public ModelAreaQuery getCurrentQuery() {
        return currentQuery;
    }

    /**
     * Shows the disabled toast and returns false outside the isInKweCompatibleGroup set. The
     * toolbar toggles stop at that result.
     */
    public boolean checkEnabled() {
        if (!AirportCodeChecker.isInKweCompatibleGroup()) {
            Toast.makeText(getContext(), getResources().getString(R.string.current_disenable), Toast.LENGTH_SHORT).show();
        }
        return AirportCodeChecker.isInKweCompatibleGroup();
    }

    public void deselectPlanePath() {
        btnPlanePath.setSelected(false);
    }

    /**
     * 返回之后
     */
    public void restoreState() {
        // Keeps the flight card while plane path is selected and closes it otherwise.
        resetSelection(btnPlanePath.isSelected());
        if (btnCleanEdit.isShown() && TextUtils.isEmpty(etQueryFlight.getText().toString().trim())) {
            btnCleanEdit.setVisibility(View.GONE);
        }
        // Brings back radar controls that hideRadarLayout hid while the radar itself stayed
        // selected.
        if (btnWeatherRadar.isSelected() && !layoutWeaRadar.isShown()) {
            layoutWeaRadar.setVisibility(View.VISIBLE);
        }
    }

    public boolean isPlanePathSelected() {
        return btnPlanePath.isSelected();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 从设置页点击了确定按钮返回
        if (resultCode == Activity.RESULT_OK
                && requestCode == 100) {
            if (AirportCodeChecker.isInKweCompatibleGroup()) {
                String carId = intent.getStringExtra("area_setting_car");
                // Collects the device id of every vehicle whose type appears inside the returned
                // string. For example, "A,B" with types A (id 11) and C (id 12) gives "11 ". The
                // result is stored only when the string is non-empty and vehicles are loaded.
                if (!TextUtils.isEmpty(carId) && carInfos != null && carInfos.size() > 0) {
                    StringBuffer selected = new StringBuffer();
                    for (ModelAreaCarInfo info : carInfos) {
                        if (carId.contains(info.getType())) {
                            selected.append(info.getDevid() + " ");
                        }
                    }
                    //没有选中车辆时为-1
                    carSettingResult = selected.toString();
                    if (TextUtils.isEmpty(carSettingResult)) {
                        carSettingResult = "-1";
                    }
                    AppPreferences.getInstance().putString(carSettingKey, carSettingResult);
                }

                // Runs on every OK result within the group, even when the vehicle selection was
                // not updated.
                mapController.showRadarOrError();
            }

            // The filter is refreshed only after settingPlane has been replaced, so the map helper
            // sees the new filter. The boolean passed tells whether viewMode is 0.
            settingPlane = GsonHolder.getGson().fromJson(intent.getStringExtra("model"), ModelAreaSettingPlane.class);
            //飞机过滤条件变化
            mapController.refreshPlaneFilter(mapController.viewMode == 0);
            planeSetting = intent.getStringExtra("airplane");
            mapController.restartPlaneTracking();

            if (btnPlanePath.isSelected()) {
                btnPlanePath.setSelected(false);
            }
            // Changed filters end any running track and selection, so the screen starts again from
            // a neutral state.
            mapController.stopTracker();

            resetSelection(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch compares v by reference with a bound view or button.
        if (v == layoutQueryFlightNum) {
            searchByType(0);
        } else if (v == layoutQueryPlaneNum) {
            searchByType(1);
        } else if (v == tvCleanRecord) {
            // Removes the saved key and clears both lists, but only when there is history to
            // clear.
            if (historyQueries != null && historyQueries.size() > 0) {
                AppPreferences.getInstance().removeUserKey(className);
                tvNoHistoryRecord.setVisibility(View.VISIBLE);
                mTagFlowLayout.setVisibility(View.GONE);
                historyQueries.clear();
                recentQueries.clear();
            }
        } else if (v == btnCleanEdit) {
            clearSearch();
        } else if (v == btnExplain) {
            showFlyHeightExplain();
        } else if (v == btnSetting) {
            // Opens settings with a flag telling whether viewMode is 0. The result comes back
            // through onActivityResult with request code 100.
            startActivityForResult(ActivityAreaSetting.createIntent(getContext(), mapController.viewMode == 0), 100);
        } else if (v == btnAirOrGround) {
            if (!checkEnabled()) return;
            if (btnPlanePath.isSelected()) {
                btnPlanePath.setSelected(false);
            }

            selectedAircraft = null;
            // Toggles the button. Deselecting also deselects btnCar, hides the stand pager and
            // selects mode 1. Selecting closes the flight card, stops polling and selects mode 0.
            btnAirOrGround.setSelected(!btnAirOrGround.isSelected());
            if (!btnAirOrGround.isSelected()) {
                btnCar.setSelected(false);
                mViewPager.setVisibility(View.GONE);
            } else {
                layoutAirPlaneDetail.setVisibility(View.GONE);
                disposePollSubscription();
            }
            mapController.switchModeAnimated(!btnAirOrGround.isSelected() ? 1 : 0);
        } else if (v == btnCar) {
            if (!checkEnabled()) return;
            if (btnPlanePath.isSelected()) {
                btnPlanePath.setSelected(false);
            }
            selectedAircraft = null;
            btnCar.setSelected(!btnCar.isSelected());
            // Passes mode 4 when the car button becomes selected and mode 5 when it is cleared.
            mapController.switchModeAnimated(btnCar.isSelected() ? 4 : 5);
        } else if (v == btnPlanePath) {
            // Enabling plane path needs a selected aircraft and view mode 1 or 2. Otherwise the
            // toast shows and the button reverts. On success, the card and the selection are kept
            // and mode 2 is selected. Disabling it selects mode 3.
            btnPlanePath.setSelected(!btnPlanePath.isSelected());
            if (btnPlanePath.isSelected()) {
                if (selectedAircraft == null || (mapController.viewMode != 2
                        && mapController.viewMode != 1)) {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_select_plane), Toast.LENGTH_LONG).show();
                    btnPlanePath.setSelected(false);
                } else {
                    resetDetailViews(true, true);
                    mapController.switchModeAnimated(2);
                }
            } else {
                mapController.switchModeAnimated(3);
            }
        } else if (v == btnMapMode) {
            // Selected passes map mode 2, unselected passes 1. Label backgrounds follow the same
            // flag.
            btnMapMode.setSelected(!btnMapMode.isSelected());
            mapController.switchMapMode(btnMapMode.isSelected() ? 2 : 1);
            // 切换地图模式需要更改汽车/停机位等的文本样式
            mapController.setLabelBackground(btnMapMode.isSelected());
        } else if (v == btnWeatherRadar) {
            // Turning the radar on keeps the flight card and selection. Its controls appear only
            // when the flight card is not showing, since the two share the screen.
            btnWeatherRadar.setSelected(!btnWeatherRadar.isSelected());
            if (btnWeatherRadar.isSelected()) {
                resetDetailViews(true, true);
                mapController.loadRadar("", "0");
                if (!layoutAirPlaneDetail.isShown()) {
                    layoutWeaRadar.setVisibility(View.VISIBLE);
                }
            } else {
                mapController.dismiss();
                layoutWeaRadar.setVisibility(View.GONE);
            }
        } else if (v == ivTravel) {
            // Starts the travel screen through the action string given to AppHelper.
            AppHelper.launchAction(getContext(), "com.zenverio.goms.travel.user_protocol");
        } else if (v == ivScanCode) {
            // 检查权限
            new RxPermissions(getActivity())
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {

                        @Override
                        public void accept(Boolean granted) throws Exception {

                            if (granted) {
                                AppHelper.launchAction(getContext(), "com.zenverio.goms.travel.scan_code");
                            } else {
                                //包含拒绝某些权限的情况
                                ToastHelper toastHelper = new ToastHelper();
                                toastHelper.show(getContext(), getString(R.string.no_storage_or_camera_permission));
                            }
                        }
                    });
        }
    }

    /**
     * Only afterTextChanged does any work. It mirrors the trimmed text into both search options
     * and shows the clear button only for non-empty text.
     */
    TextWatcher queryTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString().trim();
            tvFlightNum.setText(s.toString().trim());
            tvPlaneNum.setText(s.toString().trim());
            btnCleanEdit.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * Offers 100 pages for one stand. It remembers the fragments it creates so that setProcess can
     * push a new process to each of them.
     */
    class MyAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private ModelAreaProcess process = null;
        private ModelAreaParkingDynamic dynamic;

        public MyAdapter(FragmentManager fm, ModelAreaParkingDynamic dynamic) {
            super(fm);
            this.dynamic = dynamic;
        }

        @Override
        public Fragment getItem(int position) {
            FragmentAreaGroundFlight businessBar = null;
            // Even positions pass 1 and odd positions pass 0, so the page kind alternates. For
            // example, page 0 gets 1 and page 1 gets 0.
            businessBar = FragmentAreaGroundFlight.newInstance(position % 2 == 0 ? 1 : 0, dynamic, process);


            // The button on each page advances the pager through groundFlightListener.
            businessBar.setOnInOrOutBtnClickListener(groundFlightListener);
            // The list keeps every page created, so later process updates reach them.
            if (!fragments.contains(businessBar)) {
                fragments.add(businessBar);
            }

            return businessBar;
        }

        @Override
        public int getCount() {
            // A fixed page count: the pager can advance at most 99 times from page 0.
            return 100;
        }

        public ModelAreaParkingDynamic getDynamic() {
            return dynamic;
        }

        public void setDynamic(ModelAreaParkingDynamic dynamic) {
            this.dynamic = dynamic;
        }

        /**
         * Stores the process for pages created later and plays its animation on every page created
         * so far. Every entry must be a FragmentAreaGroundFlight, which getItem guarantees.
         */
        public void setProcess(ModelAreaProcess process) {
            this.process = process;
            for (Fragment fragment : fragments) {
                ((FragmentAreaGroundFlight) fragment).playProcessAnimation(process);
            }
        }
    }

    /**
     * Advances one page with a smooth scroll. For example, page 3 moves to page 4, which shows the
     * other page kind.
     */
    private FragmentAreaGroundFlight.OnInOrOutBtnClickListener groundFlightListener = new FragmentAreaGroundFlight.OnInOrOutBtnClickListener() {
        @Override
        public void onBtnClick() {
            int current = mViewPager.getCurrentItem();
            if (current < adapter.getCount()) {
                mViewPager.setCurrentItem(current + 1, true);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_area_monitor, container, false);
    }

    /**
     * Tears down the socket, radar and map before unregistering the receiver. The views are
     * unbound last because resetWeatherRadar still reads bound buttons.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SocketManager.getInstance().destroy();
        resetWeatherRadar();

        mapController.onDestroy();

        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Show and hide through fragment transactions mirror onResume and onPause. The tab colour is
     * also reapplied when an ActivityMain hosts this fragment.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            LogUtil.logInfo(className, "onHiddenChanged()");
            refreshOnShow();
            if (getActivity() instanceof ActivityMain) {
                ((ActivityMain) getActivity()).showTab(getResources().getColor(R.color.black));
            }
        } else {
            pauseRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same cleanup runs here as on hide, so leaving the screen in either way stops polling
        // and the radar.
        pauseRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnShow();

        LogUtil.logInfo(className, "onResume()");
    }

    /**
     * The order matters: views are bound, then the map helper is created and receives the saved
     * state, then the arguments are parsed so that setTrackMode knows the mode before initViews
     * runs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);
        mapController = new AreaMonitorMapHelper(getContext(), this, mMapView);
        mapController.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String trackJson = getArguments().getString("key_track_model_json");
            String planeJson = getArguments().getString("key_view_model_json");
            if (!TextUtils.isEmpty(trackJson)) {
                trackParam = GsonUtils.fromJson(trackJson, ModelTrackParam.class);
                hasTrackParam = trackParam != null;
            }
            if (!TextUtils.isEmpty(planeJson)) {
                viewAircraft = GsonUtils.fromJson(planeJson, ModelAreaAircraft.class);
            }
        }

        mapController.setTrackMode(hasTrackParam);

        if (getActivity() instanceof ActivityMain) {
            ((ActivityMain) getActivity()).showTab(getResources().getColor(R.color.black));
        }

        initViews();
        // Track mode is entered only when the argument model has at least one segment. With an
        // actual departure time on the first segment, the track is shown in reprint mode.
        // Otherwise the map is paused and the route drawn while the card opens directly. Every
        // control is then hidden, leaving only the map and the card.
        if (trackParam != null && trackParam.getSegments() != null && trackParam.getSegments().size() > 0) {
            ModelTrackParam firstSegment = trackParam.getSegments().get(0);
            if (firstSegment.getDepartureActualTime() > 0) {
                showAirPlaneDetail(viewAircraft, trackParam, true);
            } else {
                mapController.setPaused(true);
                mapController.drawTrackRoute(trackParam);
                layoutAirPlaneDetail.setVisibility(View.VISIBLE);
                airFlightFragment = FragmentAreaAirFlight.newInstance(viewAircraft);
                getChildFragmentManager().beginTransaction().replace(R.id.air_plane_detail, airFlightFragment).commit();
            }
            btnSetting.setVisibility(View.GONE);
            btnExplain.setVisibility(View.GONE);
            layoutEdit.setVisibility(View.GONE);
            btnAirOrGround.setVisibility(View.GONE);
            btnCar.setVisibility(View.GONE);
            btnWeatherRadar.setVisibility(View.GONE);
            btnPlanePath.setVisibility(View.GONE);
            btnMapMode.setVisibility(View.GONE);
            layoutWeaRadar.setVisibility(View.GONE);
        }
    }

    /**
     * Handles service results, where -1 marks success, the same value as Activity.RESULT_OK. A
     * missing "result" extra reads as 0.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                String action = intent.getAction();
                switch (action) {
                    case "area.parking.place":
                        // On success, the stands are reloaded, which now finds the cached list.
                        // Any other result is ignored for stands.
                        if (intent.getIntExtra("result", 0)
                                == -1) {
                            loadParkingPlaces();
                        }
                        break;
                    case "area.car.info":
                        if (intent.getIntExtra("result", 0)
                                == -1) {

                            // On success, the vehicle list is re-read from the preferences the
                            // service wrote.
                            carInfos = AppPreferences.getInstance().getUserObject(
                                    "area.car.info", new TypeToken<List<ModelAreaCarInfo>>() {
                                    });
                        } else {
                            String message;
                            String messageRes;
                            if (!TextUtils.isEmpty(messageRes = intent.getStringExtra(
                                    "msg"))) {

                                // Prefixes the service's "msg" text with a fixed lead-in. Without
                                // a message, the generic retry string is shown and the loading
                                // dialog is closed.
                                message = "请求车辆数据时，" + messageRes;
                            } else {
                                message = getResources().getString(R.string.try_again);
                            }

                            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                            LoadingDialog.getInstance().dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}

/*
 * Shows stand occupancy. One signed request for the current user's parking data fills a vertical
 * list of progress bars and a horizontal list of time slots, with the peak slots marked as
 * selected. onCreate binds layoutTitle, then initView looks up the other views and wires the
 * adapters and pull-to-refresh, then loadParking(1) starts the first load. A tap on the no-data
 * view also calls loadParking(1), while a pull calls loadParking(2). Results arrive on the main
 * thread and go through showParking, which refills the progress list and creates, clears or drops
 * the time-slot adapter.
 */
package com.zenverio.goms.kmg.statistics.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.ParkingTimeAdapter;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.statistics.adapter.ParkingProgressAdapter;
import com.zenverio.goms.kmg.util.ViewHelper;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.ModelDAParking;
import com.zenverio.goms.kmg.model.json.ModelDAParkingProgress;
import com.zenverio.goms.kmg.model.json.ModelDAParkingWithTime;
import com.zenverio.goms.kmg.model.json.ModelHttpCache;
import com.zenverio.goms.kmg.view.custom.MyRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 机位占用
 */
public class ActivityParkingOccupied extends BaseActivity {
	
	/**
	 * layoutTitle is the only field ButterKnife binds. Every other view field is looked up in
	 * initView and stays null until that runs.
	 */
	@BindView(R.id.layoutTitle) RelativeLayout layoutTitle;
	
	TextView tvTitleName;
    TextView tvTime;
    ImageButton btnBack;
    ImageButton btnSetting;

    LinearLayout layoutShowOne;
    LinearLayout layoutShowTwo;
    ScrollView scrollView;

	RecyclerView progressRecyclerView;
    MyRecyclerView recyclerView;
    /**
     * refreshing records whether the current load is type 1. It is handed to the network observer,
     * and onFailure uses it to decide whether the content is swapped for the no-data view.
     * hasLoaded starts true, becomes false on each success and true again on each failure.
     */
    boolean refreshing = false;
    boolean hasLoaded = true;

	private LinearLayoutManager progressLayoutManager;
	private LinearLayoutManager recyclerLayoutManager;
    MultiTypeAdapter multiTypeAdapter;
    Items items;
	private ParkingTimeAdapter listAdapter;

    /**
     * -1 means the launching intent carried no STATUS_COLOR extra, so the title bar and status bar
     * keep their default colors.
     */
    int statusColor = -1;


    /**
     * 查找峰值时间段的索引位置
     */
    private ArrayList<Integer> findPeakIndices(List<ModelDAParkingWithTime> occupyTimeItems) {
        ArrayList<Integer> indices = new ArrayList<>();
        int h = 0;
        int count = occupyTimeItems.size();
        // 头两个和最后一个不参与计算。
        int max = 0;
        // Only positions 2 to size-2 are scanned, and ties with the current maximum join the
        // result. Example: totals [9, 9, 3, 5, 5, 7] give i=2 max 3 [2], i=3 max 5 [3], i=4 tie
        // [3, 4], and index 5 is skipped, so the result is [3, 4]. Lists shorter than four entries
        // never enter the loop and return an empty list.
        for (int i = 2; i < count-1; i ++) {
            ModelDAParkingWithTime occupyTimeItem = occupyTimeItems.get(i);
            h = occupyTimeItem.getIn() + occupyTimeItem.getOut();
            if (max < h) {
                max = h;
                indices.clear();
                indices.add(i);
            } else if (max == h && 0 != max) {
                indices.add(i);
            }
        }

        return indices;
    }

    /**
     * Type 1 is used for the first load and the no-data tap, and type 2 for pull-to-refresh. Any
     * other value behaves like type 2.
     */
    private void loadParking(final int type) {
        if (type == 1) {
            refreshing = true;
        } else {
            refreshing = false;
        }

        Map<String, Object> filterMap = new HashMap<>();
        filterMap.put("uid", AppPreferences.getInstance().getUserIdKey());
        // Only the user id key is sent as a filter. RequestSigner receives it together with an
        // empty second map and returns the request parameters.
        Map<String, Object> map = RequestSigner.signRequest(filterMap, new HashMap<String, Object>());
        RetrofitClient.createRetrofit().create(IFlightApi.class)
                .getParkingInfo(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver(this, refreshing) {

                    public void onParkingLoaded(ModelDAParking modelDAParking) {
                        // hasLoaded is set to false right before showParking, so every successful
                        // load passes false and gets the leading blank slot inserted. The content
                        // sections hidden in initView become visible only here.
                        hasLoaded = false;
                        AppPreferences.getInstance().recordTime(className);

                        showParking(modelDAParking, hasLoaded);
                        noDataLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);

                        layoutShowOne.setVisibility(View.VISIBLE);
                        layoutShowTwo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Throwable exception) {
                        // A failed load completes any running pull and writes the error message
                        // into the no-data view. Only a type 1 load then hides the content, so a
                        // failed pull keeps the previous data on screen.
                        hasLoaded = true;
                        refreshLayout.refreshComplete();
                        ViewHelper.setNoDataText(noDataLayout, ErrorHandler.getErrorMessage(ZenverioApplication.getAppContext(), exception));
                        if (refreshing) {
                            refreshLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        // The response is cast to ModelDAParking before it is handled.
                        onParkingLoaded((ModelDAParking) object);
                    }
                });
    }

    /**
     *  动态显示 机位占用
     */
    private void showParking(ModelDAParking modelDAParking, boolean hasLoaded) {
        // The shown time is the device clock at the moment the response is handled, not a value
        // taken from the response.
        tvTime.setText(getString(R.string.last_update) + DateUtil.formatDate("yyyy/MM/dd HH:mm", System.currentTimeMillis()));

        refreshLayout.refreshComplete();

        // items is the same list the multi-type adapter was given in initView, so clearing it,
        // refilling it and notifying the adapter replaces the progress bars in place.
        items.clear();
        items.addAll(modelDAParking.getProgress());
        multiTypeAdapter.notifyDataSetChanged();

        List<ModelDAParkingWithTime> occupyTimeItems = modelDAParking.getList();
        if (occupyTimeItems != null && occupyTimeItems.size() > 0) {
            // 在列表开头插入一个空项
            if (!hasLoaded) {
                // The blank entry shifts every real slot one position right. findPeakIndices runs
                // after this insertion, so the two positions it skips at the start are the blank
                // entry and the first real slot.
                occupyTimeItems.add(0, new ModelDAParkingWithTime());
            }

            // The time-slot adapter is created on the first nonempty result and reused afterwards.
            // Peak positions are set before the items are added.
            if (listAdapter == null) {
                listAdapter = new ParkingTimeAdapter(this);
                recyclerView.setAdapter(listAdapter);
            } else {
                listAdapter.clear();
            }

            listAdapter.setSelectedPositions(findPeakIndices(occupyTimeItems));
            listAdapter.addItems(occupyTimeItems);
        } else {
            // An empty or missing slot list detaches the adapter and drops it, so the next
            // nonempty result builds a new one.
            recyclerView.setAdapter(null);
            listAdapter = null;
        }
    }

    private void initView() {
        statusColor = getIntent().getIntExtra("STATUS_COLOR", -1);

        if (statusColor != -1) {
            layoutTitle.setBackgroundColor(statusColor);
            setStatusBarColor(statusColor);
        }

        noDataLayout = findViewById(R.id.layout_no_data);
        // Tapping the no-data view retries as a type 1 load, which swaps the content out again if
        // it fails.
        noDataLayout.setOnClickListener(view -> loadParking(1));

        scrollView = findViewById(R.id.scroll_view);

        // 标题
        tvTitleName = findViewById(R.id.tvTitleName);
        tvTitleName.setText(getString(R.string.position_occupancy));
        // 时间
        tvTime = findViewById(R.id.tvTime);
        tvTime.setVisibility(View.VISIBLE);
        tvTime.setText(getString(R.string.last_update_none));
        // 返回
        btnBack = findViewById(R.id.btnBack);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(view-> finish());
        // 设置
        btnSetting = findViewById(R.id.btnSetting);
        btnSetting.setVisibility(View.GONE);

        layoutShowOne = findViewById(R.id.layout_show_one);
        layoutShowOne.setVisibility(View.GONE);
        layoutShowTwo = findViewById(R.id.layout_show_two);
        layoutShowTwo.setVisibility(View.GONE);

        // 下拉刷新
        refreshLayout = findViewById(R.id.list_view_ptr_frame);
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Whether a pull may start is judged from scrollView, not from the frame's own
				// content view, so the refresh begins only when scrollView cannot scroll further
				// up.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
				loadParking(2);
			}
		});

        progressRecyclerView = findViewById(R.id.recycler_view_progressbar);
        recyclerView = findViewById(R.id.recycler_view);

        // Both lists refuse vertical scrolling, so vertical drags are not consumed by them; the
        // slot list scrolls only horizontally.
        recyclerLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(recyclerLayoutManager);
        recyclerView.setHasFixedSize(true);

        progressLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        progressLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        progressRecyclerView.setLayoutManager(progressLayoutManager);
        progressRecyclerView.setHasFixedSize(true);

        //进展图绑定数据
        items = new Items();
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.setItems(items);
        // Each ModelDAParkingProgress placed in items is drawn by ParkingProgressAdapter. No other
        // item class is registered.
        multiTypeAdapter.register(ModelDAParkingProgress.class, new ParkingProgressAdapter());
        progressRecyclerView.setAdapter(multiTypeAdapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_occupied);
        // Binding must come first, because initView uses layoutTitle.
        ButterKnife.bind(this);

        initView();
        // initView must run first, because the response handlers use the views and adapters it
        // creates.
        loadParking(1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 保存缓存
        ModelHttpCache cache = new ModelHttpCache();
        // On every stop, a newly created ModelHttpCache with nothing set on it is stored under the
        // class name.
        AppPreferences.getInstance().putCachedObject(className, cache);
    }
}

/*
 * Shows the parking-stand status screen: one occupancy bar per parking category, plus a horizontal
 * timeline list whose busiest entries are highlighted. onResume and pull-to-refresh both go
 * through loadData, and its observer hands the result to showParking. When a request yields no
 * data, the screen keeps what is in memory, or else reads the copy that onStop last stored under
 * className. The fields parking, updateTime and loadedFromNetwork are shared by the load, display
 * and save steps. They decide what is shown and whether onStop writes it back.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.adapter.ParkingTimeAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.AppUtil;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.model.json.ModelDAParking;
import com.zenverio.goms.kmg.model.json.ModelDAParkingProgress;
import com.zenverio.goms.kmg.model.json.ModelDAParkingProgressItem;
import com.zenverio.goms.kmg.model.json.ModelDAParkingWithTime;
import com.zenverio.goms.kmg.model.json.ModelHttpCache;
import com.zenverio.goms.kmg.view.custom.MyRecyclerView;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 停机位状况
 */
public class ActivityDParkingPlace extends ActivityDABase {

    private TextView updateTimeView;
    private ScrollView scrollView;
    private LinearLayout progressContainer;
    private MyRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private ParkingTimeAdapter adapter;
    /**
     * The model being displayed; null until the first successful load or cache read, and onResume
     * uses null to force a load.
     */
    private ModelDAParking parking;
    /**
     * Time in milliseconds shown as "last update": the fetch time for network data, or the stored
     * time for cached data.
     */
    private long updateTime;
    /**
     * True only when the current model came from the server in this session; it gates the write in
     * onStop so cached data is not saved again.
     */
    private boolean loadedFromNetwork;

    public static Intent createIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.setClass(context, ActivityDParkingPlace.class);
        return localIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_analysis_parking_place);
        initView();

    }

    private void initView() {

        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.parking_place_message));

        updateTimeView = (TextView) findViewById(R.id.update_time);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        progressContainer = (LinearLayout) findViewById(R.id.layout_progress_bar_list);
        recyclerView = (MyRecyclerView) findViewById(R.id.recycler_view);

        layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the timeline entries scroll sideways inside the vertical
        // ScrollView.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);


        refreshLayout = (MyPtrFrameLayout) findViewById(R.id.list_view_ptr_frame);
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the ScrollView is at its top, so pulling down
                // mid-page scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refreshes use request code 2; unlike code 1, loadData does not pass this
                // subscription to bindDisposable.
                loadData(2);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads when nothing is in memory or the stored record for this screen reports stale
        // data. Otherwise the data already shown is kept.
        if (parking == null || RadarMessageCache.isRadarStale(className))
            loadData(1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The stored record pairs the model with updateTime, so a later cache read can show when
        // the data was really fetched.
        if (parking != null && loadedFromNetwork) {
            ModelHttpCache<ModelDAParking> cache = new ModelHttpCache<>();
            cache.setUpdateTime(updateTime);
            cache.setModel(parking);
            AppPreferences.getInstance().putCachedObject(className, cache);
        }
    }

    /**
     * requestCode 1 is the load from onResume and 2 is a pull-to-refresh. The statistic_pattern
     * value comes from the saved data-analysis date switch, so changing that setting changes what
     * the server returns.
     */
    private void loadData(final int requestCode) {
        Map<String, String> headersParams = new HashMap<>();
        headersParams.put("uid", AppPreferences.getInstance().getUserIdKey());
        Map<String, String> dataParams = new HashMap<>();
        dataParams.put("statistic_pattern", AppPreferences.getInstance().getDataAnalysisSwitchDate() + "");
        firstDisposable = (Disposable) RequestSigner.request(ApiUrls.getParkingInfoUrl(), headersParams, dataParams, ModelDAParking.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(requestCode, true) {
                    @Override
                    public void onData(Object data) {
                        // Marks data that did not come fresh from the server, so showParking does
                        // not insert the leading blank timeline entry again.
                        boolean loadFromCache = false;
                        if (data != null) {
                            parking = (ModelDAParking) data;
                            updateTime = System.currentTimeMillis();
                            loadedFromNetwork = true;
                            // Records the fetch time under className; onResume checks this
                            // screen's staleness through RadarMessageCache using the same key.
                            AppPreferences.getInstance().recordTime(className);
                        } else {
                            // An in-memory model takes precedence over the stored copy. The cache
                            // is read only when nothing has been shown yet, and a missing cache
                            // leaves parking null.
                            if (parking == null) {
                                ModelHttpCache<ModelDAParking> cache = AppPreferences.getInstance().getCachedObject(className, new TypeToken<ModelHttpCache<ModelDAParking>>() {
                                });
                                if (cache != null) {
                                    loadedFromNetwork = false;
                                    updateTime = cache.getUpdateTime();
                                    parking = cache.getModel();
                                }
                            }
                            loadFromCache = true;
                        }
                        // Called on both paths; with a null model, showParking only adjusts the
                        // no-permission layout and returns.
                        showParking(parking, loadFromCache);
                    }
                });
        // Only the initial load is bound via bindDisposable; refresh subscriptions are just
        // assigned to firstDisposable.
        if (requestCode == 1) {
            bindDisposable(firstDisposable);
        }
        // Reported on every load, including refreshes.
        AppUtil.reportEvent("DAUA_Type_SD_Parking");
    }

    private void showParking(ModelDAParking parking, boolean loadedFromCache) {
        FrameLayout noPermissionLayout = (FrameLayout) findViewById(R.id.layout_no_permission);
        // The no-permission overlay gets its background colour whenever it is showing, even when
        // there is no data to draw.
        if (noPermissionLayout != null && noPermissionLayout.isShown()) {
            noPermissionLayout.setBackgroundColor(getResources().getColor(R.color.fmk_white_99));
        }
        if (parking == null)
            return;
        updateTimeView.setText(getString(R.string.last_update) + DateUtil.formatDate("MM/dd HH:mm", updateTime));

        // Existing bar rows are removed before rebuilding, so repeated loads and refreshes do not
        // stack duplicate rows.
        if (progressContainer.getChildCount() > 0)
            progressContainer.removeAllViews();

        if (progressContainer.getChildCount() > 0)
            progressContainer.removeAllViews();

        List<ModelDAParkingProgress> progressList = parking.getProgress();
        if (progressList != null && progressList.size() != 0) {
            for (ModelDAParkingProgress progress : progressList) {
                View view = createProgressView(progress);
                progressContainer.addView(view);
            }
        }

        List<ModelDAParkingWithTime> list = parking.getList();
        if (list != null && list.size() > 0) {
            // A blank ModelDAParkingWithTime is put at index 0 only for freshly fetched lists;
            // data kept in memory or read from cache skips this step.
            if (!loadedFromCache)
                list.add(0, new ModelDAParkingWithTime());
            if (adapter == null) {
                adapter = new ParkingTimeAdapter(this);
                recyclerView.setAdapter(adapter);
            } else
                adapter.clear();
            // Peaks are computed on the list that already has the leading blank entry, so the
            // indexes match the adapter positions.
            adapter.setSelectedPositions(findPeakIndexes(list));
            adapter.addItems(list);
        } else
            recyclerView.setAdapter(null);

    }

    /**
     * Builds one category row: a label, an occupancy bar, "occupied/free" text, and an optional
     * panel of up to five sub-type counts that expands on tap.
     */
    private View createProgressView(ModelDAParkingProgress progress) {
        View v = LayoutInflater.from(this).inflate(R.layout.view_data_analysis_parking_place_progressbar, null, false);
        TextView label = (TextView) v.findViewById(R.id.label);
        TextView percent = (TextView) v.findViewById(R.id.percent);
        ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);

        label.setText(GeneralUtils.getValueOrNoData(progress.getX()));

        int use = progress.getUse();
        int unUse = progress.getUn_use();

        // When both counts are zero or less, the row shows "--" and the bar keeps its layout
        // default.
        if (use <= 0 && unUse <= 0) {
            percent.setText("--");
        } else {
            percent.setText("占用" + use + "/空闲" + unUse);
            // Occupancy percentage, truncated by integer division. For example, use 3 and unUse 1
            // give 300/4 = 75; use 1 and unUse 2 give 100/3 = 33.
            progressBar.setProgress(use * 100 / (use + unUse));
        }

        LinearLayout details = (LinearLayout) v.findViewById(R.id.layout_parking_palce_detail);
        ImageButton detailBtn = (ImageButton) v.findViewById(R.id.btn_detail);

        List<ModelDAParkingProgressItem> array = progress.getArray();
        // The expand button is hidden and no click listener is attached when there are no
        // sub-items or no counts.
        if (array == null || array.size() == 0 || (progress.getUn_use() <= 0 && progress.getUse() <= 0)) {
            detailBtn.setVisibility(View.GONE);
        } else {
            List<FrameLayout> frameLayouts = new ArrayList<>();
            frameLayouts.add((FrameLayout) v.findViewById(R.id.item_1));
            frameLayouts.add((FrameLayout) v.findViewById(R.id.item_2));
            frameLayouts.add((FrameLayout) v.findViewById(R.id.item_3));
            frameLayouts.add((FrameLayout) v.findViewById(R.id.item_4));
            frameLayouts.add((FrameLayout) v.findViewById(R.id.item_5));

            // Sub-items fill the slots item_1 to item_5 in order; slots beyond the list size keep
            // their layout visibility.
            for (int i = 0, len = array.size(); i < len; i++) {
                ModelDAParkingProgressItem item = array.get(i);
                FrameLayout flItem = frameLayouts.get(i);
                flItem.setVisibility(View.VISIBLE);

                // The first slot hides its left divider line, since nothing sits before it.
                if (i == 0)
                    flItem.findViewById(R.id.line_left).setVisibility(View.GONE);

                ((TextView) flItem.findViewById(R.id.use)).setText(String.valueOf(item.getUse()));
                ((TextView) flItem.findViewById(R.id.un_use)).setText("/" + item.getUn_use());
                ((TextView) flItem.findViewById(R.id.tv_parking_type)).setText(getString(R.string.parking_place_type, GeneralUtils.getValueOrNoData(item.getX())));
            }

            // Tapping the top row toggles the button's selected state and the details panel
            // together, so they always match.
            v.findViewById(R.id.layout_top).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (detailBtn.isSelected()) {
                                detailBtn.setSelected(false);
                                details.setVisibility(View.GONE);
                            } else {
                                detailBtn.setSelected(true);
                                details.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }

        return v;
    }

    /**
     * Returns the indexes with the largest in+out total, keeping ties. Indexes 0 and 1 and the
     * last index are never checked, and zero totals never count. Example with size 6 and totals 5,
     * 7, 7 at indexes 2 to 4: index 2 gives [2]; index 3 gives [3] with max 7; the tie at index 4
     * gives [3, 4]; index 5 is skipped. A list of size 3 or less yields an empty result.
     */
    private ArrayList<Integer> findPeakIndexes(List<ModelDAParkingWithTime> dataList) {
        ArrayList<Integer> indexList = new ArrayList<>();
        int max = 0;
        int size = dataList.size();

        for (int i = 2; i < size - 1; i++) {
            ModelDAParkingWithTime item = dataList.get(i);
            int value = item.getIn() + item.getOut();

            if (max < value) {
                indexList.clear();
                indexList.add(i);
                max = value;
            } else if (max == value && max != 0) {
                indexList.add(i);
            }
        }

        return indexList;
    }

}

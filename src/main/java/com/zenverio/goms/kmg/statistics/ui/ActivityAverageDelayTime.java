/*
 * Shows delay statistics for arrivals (in) and departures (out) as two pie charts, each labelled
 * with its total count. onCreate binds the views and installs pull-to-refresh. It then reads the
 * date type and status-bar color from the extras set by createIntent and starts the first load.
 * loadDelayData signs the user id and query arguments, calls getDelay on the io scheduler, and
 * handles the result on the main thread. Success passes a ModelDelay to showDelay; failure or
 * empty data shows the no-data layout. Subscriptions from refresh loads go into a
 * CompositeDisposable that onDestroy disposes.
 */
package com.zenverio.goms.kmg.statistics.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.util.DateUtils;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;
import com.zenverio.goms.kmg.model.api.IStatisticApi;
import com.zenverio.goms.kmg.statistics.data.ModelDelay;
import com.zenverio.goms.kmg.view.chart.CustomPieChart;
import com.zenverio.goms.kmg.view.chart.CustomPieModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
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
 * 平均延误时长 + 延误航班饼状图
 */
public class ActivityAverageDelayTime extends BaseActivity {
    @BindView(R.id.title_name)
    TextView mTitleName;
    @BindView(R.id.layout_no_data)
    FrameLayout mNoData;
    @BindView(R.id.fmk_layout_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.layout_refresh)
    MyPtrFrameLayout mLayoutRefresh;
    @BindView(R.id.frame_layout_in)
    FrameLayout mFrameLayoutIn;
    @BindView(R.id.frame_layout_out)
    FrameLayout mFrameLayoutOut;
    @BindView(R.id.layoutTitle)
    View mLayoutTitle;
    @BindView(R.id.in_chart_view)
    CustomPieChart mInChartView;
    @BindView(R.id.out_chart_view)
    CustomPieChart mOutChartView;
    @BindView(R.id.btn_title_back)
    ImageButton mBtnTitleBack;

    /**
     * Read from the intent extra, or -1 if it is absent, and sent as date_type on every request.
     */
    private int dateType;
    /**
     * Created lazily, and only when a load runs without the loading dialog, so it may still be
     * null at destroy.
     */
    private CompositeDisposable disposables;

    /**
     * The extra keys must match the ones onCreate reads; the status color is applied both to the
     * status bar and to the title bar background.
     */
    public static Intent createIntent(Context context, int statusColor, int dateTypeKey) {
        Intent intent = new Intent(context, ActivityAverageDelayTime.class);
        intent.putExtra("key_airport_status_color", statusColor);
        intent.putExtra("key_date_type", dateTypeKey);
        return intent;
    }

    /**
     * Only delegates to BaseActivity; no extra behavior.
     */
    @Override
    public void onBack(View v) {
        super.onBack(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check is needed because disposables exists only after at least one
        // refresh-style load has subscribed.
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_average_delay_time);
        ButterKnife.bind(this);
        // Keys the refresh header's last-update time by this activity's className.
        mLayoutRefresh.setLastUpdateTimeKey(className);
        // Pull-to-refresh reloads with load type 2, so no loading dialog covers the screen.
        mLayoutRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the scroll view is at its top, so pulling
                // mid-scroll scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadDelayData(2);
            }
        });
        // Must be read before loadDelayData(1) runs, because the request puts dateType into its
        // arguments.
        dateType = getIntent().getIntExtra("key_date_type", -1);
        loadDelayData(1);
        // Falls back to color 0 if the extra is missing.
        int statusColor = getIntent().getIntExtra("key_airport_status_color", 0);
        setStatusBarColor(statusColor);
        mLayoutTitle.setBackgroundColor(statusColor);
    }

    /**
     * Load delay data; a loading dialog is shown only for the first load (1), not for a refresh (2)
     */
    private void loadDelayData(int loadType) {
        // The uid goes in params and the query values in args. RequestSigner.signParams takes
        // both, and its result is the argument passed to getDelay.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        Map<String, Object> args = new HashMap<>();
        // Always today's date from the device clock in yyyy-MM-dd form; dateType alone selects the
        // range.
        args.put("date", DateUtils.formatDate("yyyy-MM-dd", System.currentTimeMillis()));
        args.put("date_type", dateType);
        args.put("device_id", GeneralUtils.getDeviceId());
        // Subscribing on io and observing on the main thread lets the callbacks below change views
        // directly.
        RetrofitClient.createRetrofit().create(IStatisticApi.class).getDelay(RequestSigner.signParams(params, args))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver(this, loadType == 1) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Only subscriptions without a dialog are tracked here, so onDestroy can
                        // dispose refreshes that are still pending.
                        if (!isShowLoadingDialog()) {
                            if (disposables == null) {
                                disposables = new CompositeDisposable();
                            }
                            disposables.add(d);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Ends the refresh animation on failure as well. mNoData is made visible,
                        // and the text from ErrorHandler is written into noDataLayout.
                        mLayoutRefresh.refreshComplete();
                        mNoData.setVisibility(View.VISIBLE);
                        throwable.printStackTrace();
                        ViewHelper.setNoDataText(noDataLayout, ErrorHandler.getErrorMessage(ActivityAverageDelayTime.this, throwable));
                    }

                    // Not an override; reached only through onSuccess below. A null model shows
                    // the no-data layout instead of the charts.
                    public void onDelayLoaded(ModelDelay model) {
                        mLayoutRefresh.refreshComplete();
                        if (model != null) {
                            showDelay(model);
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The cast assumes the response body is a ModelDelay; any other type
                        // throws ClassCastException here.
                        onDelayLoaded((ModelDelay) o);
                    }
                });

    }

    private void showDelay(ModelDelay model) {
        // Both directions need a non-empty item list. If either is missing or empty, nothing is
        // charted and only the no-data layout shows.
        if ((model.in != null && model.in.item != null && model.in.item.size() != 0) &&
                (model.out != null && model.out.item != null && model.out.item.size() != 0)) {
            // Hidden again on success, since an earlier failure may have made it visible.
            mNoData.setVisibility(View.GONE);
            mTitleName.setText(R.string.delay_time_analysis);
            // 进港
            mInChartView.setCenterTextSize(21.0F);
            mInChartView.setCenterTextColor(ContextCompat.getColor(this, R.color.text_ff42424a));
            // The center label is the total followed by the sortie string; for example, an
            // in.count of 12 gives "12" plus that text.
            mInChartView.setCenterText(model.in.count + getString(R.string.sortie));
            // 出港
            mOutChartView.setCenterTextSize(21.0F);
            mOutChartView.setCenterTextColor(ContextCompat.getColor(this, R.color.text_ff42424a));
            mOutChartView.setCenterText(model.out.count + getString(R.string.sortie));
            List<CustomPieModel> pieDatas = new ArrayList<>();
            // Each item becomes one slice: its count is the value and its color comes from
            // Color.parseColor on the item's color string, which throws for an unparseable value.
            // The label joins name, count and rate, so a name A, count 3 and rate 25% gives
            // "A（3）25%".
            for (int i = 0; i < model.in.item.size(); i++) {
                pieDatas.add(new CustomPieModel(model.in.item.get(i).count, Color.parseColor(model.in.item.get(i).color),
                        model.in.item.get(i).getName() + "（" + model.in.item.get(i).getCount() + "）" + model.in.item.get(i).getRate()));
            }
            mInChartView.setData(pieDatas);
            List<CustomPieModel> pieData = new ArrayList<>();
            // Same mapping as the arrival loop, applied to the departure items.
            for (int i = 0; i < model.out.item.size(); i++) {
                pieData.add(new CustomPieModel(model.out.item.get(i).count, Color.parseColor(model.out.item.get(i).color),
                        model.out.item.get(i).getName() + "（" + model.out.item.get(i).getCount() + "）" + model.out.item.get(i).getRate()));
            }
            mOutChartView.setData(pieData);
        } else {
            mNoData.setVisibility(View.VISIBLE);
        }
    }
}

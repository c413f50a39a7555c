/*
 * Shows delay-reason statistics for one date type as a pie chart switched by three tab buttons,
 * plus a table with one column per time bucket. onCreate reads the DATE_TYPE and STATUS_COLOR
 * extras, binds views and calls initView, which sets up the title bar, pull-to-refresh and the
 * list, then requests data. A successful response goes through showReason, which keeps
 * delayReasonPercent for later tab clicks, draws tab 1 and rebuilds the table. A failure or a
 * missing section shows the no-data layout in place of the scroll view. Subscriptions made without
 * a loading dialog are collected and disposed in onDestroy.
 */
package com.zenverio.goms.kmg.statistics.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.model.api.IStatisticApi;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.statistics.adapter.AnalysisDelayItemViewBinder;
import com.zenverio.goms.kmg.statistics.data.ModelDelayItem;
import com.zenverio.goms.kmg.statistics.data.ModelFlightDelayReason;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;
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

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 延迟分析界面
 */
public class ActivityAnalysisDelay extends BaseActivity {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.layout_no_data)
    FrameLayout layoutNoData;

    @BindView(R.id.tvTitleName)
    TextView tvTitleName;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.btnSetting)
    ImageButton btnSetting;
    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.layout_refresh)
    MyPtrFrameLayout layoutRefresh;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime; // 时间标签

    @BindView(R.id.recycler_view_runway)
    RecyclerView recyclerViewRunway;

    @BindView(R.id.chart_view)
    CustomPieChart chartView;

    @BindView(R.id.btn_early_release)  // 提前放行
    Button btnEarlyRelease;  // 提前放行
    @BindView(R.id.btn_domestic_airlines)    // 国内航线
    Button btnDomesticAirlines;    // 国内航线
    @BindView(R.id.btn_international_airlines)    // 国际航线
    Button btnInternationalAirlines;    // 国际航线


    /**
     * Comes from the DATE_TYPE extra, 0 if absent, and is sent as text, so 0 becomes "0" in the
     * date_type field.
     */
    int dateType;

    /**
     * -1 means no colour was passed, so initView leaves the title bar and status bar alone;
     * because -1 is also the int for opaque white 0xFFFFFFFF, that colour is treated as unset too.
     */
    int statusColor = -1;

    Unbinder unbinder;

    /**
     * Null until the first complete response; fillChart returns early on null, so a tab click
     * before data arrives changes nothing, not even the selected tab.
     */
    ModelFlightDelayReason.DelayReasonPercentBean delayReasonPercent;

    //提前放行list
    List<ModelFlightDelayReason.DelayReasonPercentBean.ZaofaAirlinesArrayBean> zaofaAirlinesList;
    //国内航线list
    List<ModelFlightDelayReason.DelayReasonPercentBean.HomeAirlinesArrayBean> homeAirlinesList;
    //国际航线list
    List<ModelFlightDelayReason.DelayReasonPercentBean.InternationAirlinesArrayBean> internationAirlinesList;


    /**
     * Created lazily on the first subscription made without a loading dialog, so it may stay null;
     * onDestroy checks for that.
     */
    CompositeDisposable disposables;

    /**
     * The same Items instance is handed to the adapter in initView, so fillDelayItems refills it
     * in place instead of replacing it.
     */
    private Items itemList;

    private MultiTypeAdapter adapter;

    /**
     * Removes every percent sign and parses the rest, e.g. "12.5%" gives 12.5f; a null rate throws
     * NullPointerException and non-numeric text throws NumberFormatException, which aborts
     * fillChart.
     */
    private float parsePercent(String rate) {
         return Float.parseFloat(rate.replace("%",""));
    }

    /**
     * startProgress is 1 for the first load from initView and 2 for pull-to-refresh.
     * Only 1 passes true to DialogNetworkObserver.
     */
    private void loadReasonData(final int startProgress) {

        // The user id and the query fields go to RequestSigner.sign as two separate maps.
        Map uidBody = new HashMap();
        uidBody.put("uid", AppPreferences.getInstance().getUserIdKey());

        Map baseBody = new HashMap();
        baseBody.put("date_type", dateType + "");
        baseBody.put("device_id", GeneralUtils.getDeviceId());

        // The request runs on the io scheduler and results come back on the main thread, which
        // every callback below needs because each one touches views.
        RetrofitClient.createRetrofit().create(IStatisticApi.class).getFlightDelayReason(RequestSigner.sign(uidBody, baseBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver(this, startProgress == 1) {

                    // Stops the pull-to-refresh indicator before rendering, so it also ends on the
                    // first load and whether or not showReason finds data.
                    public void handleReason(ModelFlightDelayReason modelFlightDelayReason) {
                        layoutRefresh.refreshComplete();

                        showReason(modelFlightDelayReason);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On any failure the no-data layout is shown with a message from
                        // ErrorHandler and the scroll view is hidden.
                        layoutRefresh.refreshComplete();

                        layoutNoData.setVisibility(View.VISIBLE);
                        ViewHelper.setNoDataText(layoutNoData, ErrorHandler.getErrorMessage(ActivityAnalysisDelay.this, e));
                        scrollView.setVisibility(View.GONE);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // After the super call, isShowLoadingDialog is checked; only when it
                        // returns false is the subscription added to disposables for onDestroy.
                        super.onSubscribe(d);
                        if (!isShowLoadingDialog()) {
                            if (disposables == null) {
                                disposables = new CompositeDisposable();
                            }
                            disposables.add(d);
                        }
                    }

                    @Override
                    public void onSuccess(Object t) {

                        // The observer is untyped, so the result is cast here; any other type
                        // would throw ClassCastException.
                        ModelFlightDelayReason modelFlightDelayReason = (ModelFlightDelayReason) t;
                        handleReason(modelFlightDelayReason);

                    }

                });
    }

    /**
     * Builds the pie slices for one tab: 1 early release, 2 domestic, 3 international, matching
     * the click handler. The null checks use the argument while the lists are read from the field;
     * every call passes the field, so both see the same object. If any of the three arrays is
     * null, the chart is left unchanged.
     */
    private void fillChart(ModelFlightDelayReason.DelayReasonPercentBean delayReasonPercent, int position) {
        List<CustomPieModel> customPieList;
        CustomPieModel customPie;
        if(delayReasonPercent==null){
            return;
        }
        if(delayReasonPercent.getZaofa_airlines_array()==null || delayReasonPercent.getHome_airlines_array()==null || delayReasonPercent.getInternation_airlines_array()==null){
            return;
        }
        zaofaAirlinesList = this.delayReasonPercent.getZaofa_airlines_array();
        //国内航线list
        homeAirlinesList = this.delayReasonPercent.getHome_airlines_array();
        //国际航线list
        internationAirlinesList = this.delayReasonPercent.getInternation_airlines_array();

        // selectTabs runs only for a valid position, so an unknown one leaves both the chart and
        // the tab state unchanged.
        switch (position) {
            case 1:
                selectTabs(true, false, false);
                customPieList = new ArrayList<CustomPieModel>();
                for (int i = 0; i < zaofaAirlinesList.size(); i++) {
                    // Each slice's value is its parsed rate, and its label joins the reason, the
                    // count in brackets and the raw rate, e.g. count 3 with rate "25%" gives value
                    // 25 and a label ending "(3)25%".
                    customPie = new CustomPieModel(parsePercent(zaofaAirlinesList.get(i).getRate()), GeneralUtils.parseColorString(zaofaAirlinesList.get(i).getColor()), zaofaAirlinesList.get(i).getDelay_reason() + "(" + zaofaAirlinesList.get(i).getCount() + ")" + zaofaAirlinesList.get(i).getRate());
                    customPieList.add(customPie);

                }
                // A lone entry with count 0 is rebuilt as a single slice of value 100 instead of
                // the value parsed from its rate, keeping its colour and label; its rate was
                // already parsed in the loop above, so unparsable text throws before this check.
                if(zaofaAirlinesList.size()==1 && zaofaAirlinesList.get(0).getCount()==0){
                    customPieList.clear();
                    customPie = new CustomPieModel(100, GeneralUtils.parseColorString(zaofaAirlinesList.get(0).getColor()), zaofaAirlinesList.get(0).getDelay_reason() + "(" + zaofaAirlinesList.get(0).getCount() + ")" + zaofaAirlinesList.get(0).getRate());
                    customPieList.add(customPie);
                }
                break;
            case 2:
                selectTabs(false, true, false);
                customPieList = new ArrayList<CustomPieModel>();
                for (int i = 0; i < homeAirlinesList.size(); i++) {
                    customPie = new CustomPieModel(parsePercent(homeAirlinesList.get(i).getRate()), GeneralUtils.parseColorString(homeAirlinesList.get(i).getColor()), homeAirlinesList.get(i).getDelay_reason() + "(" + homeAirlinesList.get(i).getCount() + ")" + homeAirlinesList.get(i).getRate());
                    customPieList.add(customPie);

                }
                // Same single-zero rule as tab 1, applied to the domestic list.
                if(homeAirlinesList.size()==1 && homeAirlinesList.get(0).getCount()==0){
                    customPieList.clear();
                    customPie = new CustomPieModel(100, GeneralUtils.parseColorString(homeAirlinesList.get(0).getColor()), homeAirlinesList.get(0).getDelay_reason() + "(" + homeAirlinesList.get(0).getCount() + ")" + homeAirlinesList.get(0).getRate());
                    customPieList.add(customPie);
                }
                break;
            case 3:
                selectTabs(false, false, true);
                customPieList = new ArrayList<CustomPieModel>();
                for (int i = 0; i < internationAirlinesList.size(); i++) {
                    customPie = new CustomPieModel(parsePercent(internationAirlinesList.get(i).getRate()), GeneralUtils.parseColorString(internationAirlinesList.get(i).getColor()), internationAirlinesList.get(i).getDelay_reason() + "(" + internationAirlinesList.get(i).getCount() + ")" + internationAirlinesList.get(i).getRate());
                    customPieList.add(customPie);
                }
                // Same single-zero rule, applied to the international list.
                if(internationAirlinesList.size()==1 && internationAirlinesList.get(0).getCount()==0){
                    customPieList.clear();
                    customPie = new CustomPieModel(100, GeneralUtils.parseColorString(internationAirlinesList.get(0).getColor()), internationAirlinesList.get(0).getDelay_reason() + "(" + internationAirlinesList.get(0).getCount() + ")" + internationAirlinesList.get(0).getRate());
                    customPieList.add(customPie);
                }
                break;
            default:
                return;
        }
        chartView.setData(customPieList);
    }

    /**
     * Renders only when the response, its delay_time_count list and its delay_reason_percent block
     * are all non-null; otherwise the standard no-data view is shown.
     */
    private void showReason(ModelFlightDelayReason modelFlightDelayReason) {
        if (modelFlightDelayReason != null && modelFlightDelayReason.getDelay_time_count() != null && modelFlightDelayReason.getDelay_reason_percent() != null) {

            scrollView.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);

            // The timestamp is the device clock at render time, not a time taken from the
            // response.
            tvTime.setText(getString(R.string.last_update) + DateUtil.formatDate("yyyy/MM/dd HH:mm", System.currentTimeMillis()));

            delayReasonPercent = modelFlightDelayReason.getDelay_reason_percent();

            // Every load, pull-to-refresh included, resets the chart to tab 1 even if another tab
            // was selected.
            fillChart(delayReasonPercent,1);
            fillDelayItems(modelFlightDelayReason);


        } else {
            layoutNoData.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            ViewHelper.showNoData(layoutNoData);
        }

    }

    /**
     * Sets the selected state of each tab button; each call in this file marks exactly one as
     * selected.
     */
    private void selectTabs(boolean btnEarlyRelease_,boolean btnDomesticAirlines_,boolean btnInternationalAirlines_){
        btnEarlyRelease.setSelected(btnEarlyRelease_);
        btnDomesticAirlines.setSelected(btnDomesticAirlines_);
        btnInternationalAirlines.setSelected(btnInternationalAirlines_);
    }

    // 填充间隔标签
    private void fillDelayItems(ModelFlightDelayReason flightDelayReason) {

        List<ModelFlightDelayReason.DelayTimeCountBean> delayTimeCountList = flightDelayReason.getDelay_time_count();

        if (delayTimeCountList != null) {

            // Clearing first means a refresh replaces the header instead of appending a second set
            // of labels.
            layoutTime.removeAllViews();
            // The header starts with an empty, narrower label for the title column, then one wider
            // label per time bucket in list order.
            layoutTime.addView(createTimeLabel("", true));
            for (int i = 0; i < delayTimeCountList.size(); i++) {
                ModelFlightDelayReason.DelayTimeCountBean delayTimeCountBean = delayTimeCountList.get(i);
                layoutTime.addView(createTimeLabel(delayTimeCountBean.getTime(), false));
            }
        }


        // The row count comes from the first time bucket. The list is non-null here because
        // showReason checked it. An empty list gives no rows, and every bucket needs at least
        // that many entries.
        List<ModelDelayItem> modelDelayItemList = new ArrayList<>();
        for (int j = 0;!delayTimeCountList.isEmpty() && j<delayTimeCountList.get(0).getList().size();j++){
            ModelDelayItem modelDelayItem = new ModelDelayItem();
            modelDelayItemList.add(modelDelayItem);
        }

        // Rows are filled bucket by bucket, e.g. two buckets of three entries give three rows of
        // two counts each. The title is rewritten for each bucket, so the last bucket's name wins;
        // a non-empty cn_name is added on a second line, and a null cn_name throws
        // NullPointerException.
        for (int i = 0; i < delayTimeCountList.size(); i++) {
            for (int k= 0;k<modelDelayItemList.size();k++){
                if(delayTimeCountList.get(i).getList().get(k).getCn_name().equals("")){
                    modelDelayItemList.get(k).setTitle(delayTimeCountList.get(i).getList().get(k).getName());
                }else{
                    modelDelayItemList.get(k).setTitle(delayTimeCountList.get(i).getList().get(k).getName()+"\n"+delayTimeCountList.get(i).getList().get(k).getCn_name());
                }
                modelDelayItemList.get(k).getList().add(delayTimeCountList.get(i).getList().get(k).getCount()+"");
            }
        }

        // Clearing first drops the rows from the previous load; notifyDataSetChanged then redraws
        // all of them.
        itemList.clear();
        itemList.addAll(modelDelayItemList);
        adapter.notifyDataSetChanged();

    }

    private void initView() {


        if (statusColor != -1) {
            layoutTitle.setBackgroundColor(statusColor);
            setStatusBarColor(statusColor);
        }

        btnBack.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.VISIBLE);
        tvTime.setText(GOMSApplication.getAppContext().getResources().getString(R.string.last_update_none));
        // The load starts before the refresh handler and adapter exist; its results are posted to
        // the main thread, so they run after initView returns, when both are set up.
        loadReasonData(1);
        layoutRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes scrollView as the content to test, so a pull starts a refresh only when
                // the scroll view is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadReasonData(2);
            }
        });

        tvTitleName.setText(GOMSApplication.getAppContext().getString(R.string.analysis_of_delay));


        // 列表不自行滚动，由外层ScrollView滚动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerViewRunway.setLayoutManager(linearLayoutManager);
        adapter = new MultiTypeAdapter();
        itemList = new Items();
        adapter.setItems(itemList);
        adapter.register(ModelDelayItem.class, new AnalysisDelayItemViewBinder());
        recyclerViewRunway.setAdapter(adapter);


    }

    /**
     * Screen width in pixels minus the blank_5dp dimension, read from the application's display
     * metrics.
     */
    private int getItemWidth() {
        int margin = GOMSApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.blank_5dp);
        return GOMSApplication.getAppContext().getResources().getDisplayMetrics().widthPixels - margin;
    }

    //创建时间标签
    public View createTimeLabel(String time, boolean first) {
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Context mContext = GOMSApplication.getAppContext();
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // With a null parent, the attach flag has no effect and the layout root gets no parent
        // params, which is why params are set below.
        View view = layoutInflater.inflate(R.layout.layout_statistic_analysis_delay_item_view, null, true);

        TextView textView = (TextView) view.findViewById(R.id.delay);
        textView.setText(time);
        textView.setTextColor(mContext.getResources().getColor(R.color.gray_9f9f9f));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.text_content_11sp));
        // Integer division truncates first: with an item width of 1075, 1075 / 20 = 53, so the
        // first label is 106 wide, each other label 159, and every label 106 high.
        labelParams.width = first ? getItemWidth() / 20 * 2 : getItemWidth() / 20 * 3;
        labelParams.height = getItemWidth() / 20 * 2;
        view.setLayoutParams(labelParams);

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis_delay);
        dateType = getIntent().getIntExtra("DATE_TYPE", 0);
        statusColor = getIntent().getIntExtra("STATUS_COLOR", -1);
        // Binding must happen before initView, because that method uses the bound
        // views.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields, and disposing the collected subscriptions stops
        // their callbacks from touching those views afterwards.
        unbinder.unbind();
        if(disposables!=null){
            disposables.dispose();
        }
    }

    @OnClick({R.id.btnBack, R.id.btn_early_release, R.id.btn_international_airlines, R.id.btn_domestic_airlines})
    public void onViewClicked(View view) {
        // Tab ids map to fillChart positions 1 to 3 and redraw from the stored delayReasonPercent
        // without a new request.
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btn_early_release:
                fillChart(delayReasonPercent,1);
                break;
            case R.id.btn_domestic_airlines:
                fillChart(delayReasonPercent,2);
                break;
            case R.id.btn_international_airlines:
                fillChart(delayReasonPercent,3);
                break;
            default:
                break;

        }
    }

}

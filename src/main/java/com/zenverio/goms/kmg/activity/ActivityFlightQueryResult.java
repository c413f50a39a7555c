/*
 * Shows a paged list of flights for a search whose parameters arrive as JSON in the launching
 * intent. The user can step the date a day back or forward, pull to refresh, load further pages,
 * and follow every listed flight at once. Each load builds a signed request map from queryParams
 * and currentPage and runs it on an IO thread. The result goes to showFlights on the main thread,
 * which replaces or appends rows by mode. The adapter's item list is the state shared by loading,
 * following, and the results returned from detail screens; initView must parse queryParams before
 * any load uses it.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.util.GsonUtils;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.ToastUtil;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreListener;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.common.adapter.FlightQueryResultAdapter;
import com.zenverio.goms.kmg.common.fragment.FragmentFAttentionList;
import com.zenverio.goms.kmg.config.AirportCodeChecker;
import com.zenverio.goms.kmg.flight.ui.FragmentFAttentionListNew;
import com.zenverio.goms.kmg.model.FlightSearchModel;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.ModelFlightQueryParams;
import com.zenverio.goms.kmg.model.json.SimpleResponseModel;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.android.http.RetrofitClient;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 航班查询结果
 */
public class ActivityFlightQueryResult extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private Button lastDayButton;
    private Button nextDayButton;
    /**
     * Scroll listener attached in initView whose onLoadMore asks for the next page (mode 3);
     * showFlights and the failure path enable, disable, or show it depending on the outcome.
     */
    private LoadMoreListener loadMoreListener;

    /**
     * Parsed from the intent in initView; shiftDate rewrites its year, month and day in place, so
     * later loads and the title read the shifted date.
     */
    private ModelFlightQueryParams queryParams;
    /**
     * Holds every row, including the optional no-process hint row, which is also a
     * FlightSearchModel.
     */
    private MultiTypeAdapter adapter;
    private LinearLayout noDataLayout6;
    private TextView selectedDateView;
    private TextView todayLabel;
    private TextView titleName;
    private TextView rightTitleView;
    /**
     * Number of the last page whose non-empty result was shown; modes 1 and 2 reset it to 1 and
     * mode 3 advances it only after a non-empty page arrives.
     */
    private int currentPage;

    private final int modeReplace = 0;
    private final int modeAppend = 1;

    /**
     * The parameters travel as JSON under "key_json", and initView reads them back
     * from that same key.
     */
    public static Intent createIntent(Context activity, ModelFlightQueryParams params) {
        Intent intent = new Intent();
        intent.putExtra("key_json", GsonUtils.toJson(params));
        intent.setClass(activity, ActivityFlightQueryResult.class);
        return intent;
    }

    // mode: 1 = first load, 2 = pull to refresh, 3 = load more
    private void loadFlights(final int mode) {
        // This separate map holds only uid and is passed to RequestSigner.signParams with the full
        // parameter map; the map it returns replaces paramsMap and is what gets sent.
        Map<String, Object> uid = new HashMap<>();
        uid.put("uid", AppPreferences.getInstance().getUserIdKey());
        Map<String, Object> paramsMap = new HashMap<>();
        // Only load-more asks past page 1: with currentPage 2, mode 3 requests page 3, while first
        // load and refresh always request page 1.
        paramsMap.put("page", mode == 3 ? (currentPage + 1) : 1);
        paramsMap.put("date", queryParams.getTimeInSecond());
        paramsMap.put("keywords", queryParams.getKeyword());
        paramsMap.put("search_type", queryParams.getSearchType());
        paramsMap.put("keyword_type", queryParams.getKeywordType());
        paramsMap.put("forg", queryParams.getDepartThreeCode());
        paramsMap.put("fdst", queryParams.getDestinationThreeCode());
        paramsMap.put("uid", AppPreferences.getInstance().getUserIdKey());

        paramsMap = RequestSigner.signParams(uid, paramsMap);
        IFlightApi iFlightApi = RetrofitClient.createRetrofit().create(IFlightApi.class);
        // Work is subscribed on the IO scheduler and observed on the Android main thread, so both
        // callbacks can touch views directly.
        iFlightApi.searchFlight(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<List<FlightSearchModel>>(this, mode == 1) {
                    @Override
                    public void onSuccess(List<FlightSearchModel> list) {
                        showFlights(mode, list);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A failure leaves rows as they were except on first load, which empties
                        // the list; refresh ends the pull header, and load-more is re-enabled so
                        // scrolling can try the same page again because currentPage did not move.
                        switch (mode) {
                            case 1:
                                adapter.getItems().clear();
                                adapter.notifyDataSetChanged();
                                break;
                            case 2:
                                refreshLayout.refreshComplete();
                                break;
                            case 3:
                                loadMoreListener.setLoadMoreEnabled(true);
                                break;
                        }
                        ErrorHandler.showError(ActivityFlightQueryResult.this, t);
                    }
                });
    }

    private void showFlights(int mode, List<FlightSearchModel> list) {
        // A null list is treated the same as an empty one.
        boolean notEmpty = list != null && !list.isEmpty();
        if (!notEmpty) {
            // On an empty result, refresh falls through into the first-load case so the pull
            // header is closed and the no-data layout replaces the list. An empty load-more page
            // only disables further loading and keeps the rows already shown.
            switch (mode) {
                case 2:
                    refreshLayout.refreshComplete();
                    // falls through
                case 1:
                    noDataLayout6.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    break;

                case 3:
                    loadMoreListener.setLoadMoreEnabled(false);
                    break;
            }
            return;
        }
        noDataLayout6.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        switch (mode) {
            case 1:
                // First load and refresh clear the rows before the new page is added. The
                // no-process hint is inserted at index 0 of the incoming list, so it ends up as
                // the first row.
                currentPage = 1;
                loadMoreListener.setLoadMoreVisible(true);
                adapter.getItems().clear();

                addNoProcessHint(list);

                break;
            case 2:
                this.currentPage = 1;
                refreshLayout.refreshComplete();
                loadMoreListener.setLoadMoreVisible(true);
                adapter.getItems().clear();

                addNoProcessHint(list);

                break;
            case 3:
                // Advancing here matches the page number requested in loadFlights (currentPage +
                // 1), so the next load-more asks for the page after this one.
                currentPage++;
                loadMoreListener.setLoadMoreEnabled(true);
                break;
        }
        ((List) adapter.getItems()).addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void updateDateViews(Calendar cal) {
        // The today label is shown only when the calendar falls on the current day.
        if (DateUtil.isSameDayAsToday(cal)) {
            todayLabel.setVisibility(View.VISIBLE);
        } else {
            todayLabel.setVisibility(View.GONE);
        }
        // Month and day print without leading zeros, so the fifth day of the third month shows as
        // year-3-5.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        selectedDateView.setText(sdf.format(cal.getTime()));
    }

    private void addNoProcessHint(List<FlightSearchModel> list) {

        // Uses the query's own date, so after shiftDate moves off today no hint is added.
        boolean isToday = DateUtil.isSameDayAsToday(queryParams.getCalendar());

        // search type 0 with keyword type 2, for today only
        if (queryParams.getSearchType() == 0 && queryParams.getKeywordType() == 2
                && isToday && list != null) {

            // Set if any row has a non-empty process name; the loop does not stop early, but the
            // outcome is the same.
            boolean hasProcess = false;

            if (list.size() > 0) {
                for (FlightSearchModel model : list) {
                    if (!TextUtils.isEmpty(model.getProcess_name())) {
                        hasProcess = true;
                    }
                }
            }

            // The hint row is prepended to the caller's list, which showFlights then adds to the
            // adapter. Because only modes 1 and 2 call this, the hint can appear only above the
            // first page.
            if (!hasProcess) {
                FlightSearchModel model = new FlightSearchModel();
                model.setNoProcessHint();
                list.add(0, model);
            }
        }
    }

    /**
     * A dir of 0 moves one day forward and any other value one day back.
     */
    private void shiftDate(int dir) {
        if (queryParams != null) {
            Calendar cal = Calendar.getInstance();
            cal.set(queryParams.getYear(), queryParams.getMonth(), queryParams.getDay());
            // Calendar.add carries across month and year ends; for example, adding one day to the
            // 31st of month index 0 yields day 1 of month index 1. The month stays in Calendar's
            // zero-based form both when read from and when written back to queryParams.
            cal.add(Calendar.DAY_OF_MONTH, (dir == 0) ? 1 : -1);
            queryParams.setYear(cal.get(Calendar.YEAR));
            queryParams.setMonth(cal.get(Calendar.MONTH));
            queryParams.setDay(cal.get(Calendar.DAY_OF_MONTH));
            updateDateViews(cal);
            // A date change reloads as a first load, which resets currentPage and replaces all
            // rows.
            loadFlights(1);
        } else {
            ToastUtil.showToastDebounced(getString(R.string.error_data_exception));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_query_reslut);
        initView();

        loadFlights(1);
    }

    private void initView() {

        titleName = findViewById(R.id.title_name);
        recyclerView = findViewById(R.id.recycler_view);
        selectedDateView = findViewById(R.id.selected_date);
        todayLabel = findViewById(R.id.selected_date_today);
        lastDayButton = findViewById(R.id.last_day);
        nextDayButton = findViewById(R.id.next_day);
        noDataLayout6 = findViewById(R.id.layout_no_data);

        rightTitleView = findViewById(R.id.title_text_right);
        rightTitleView.setText(getString(R.string.attention_all));
        rightTitleView.setVisibility(View.VISIBLE);

        lastDayButton.setOnClickListener(this);
        nextDayButton.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);

        // The adapter is created and attached before the intent is parsed, so it exists even when
        // parsing fails and the method returns early.
        adapter = new MultiTypeAdapter(new ArrayList());
        adapter.register(FlightSearchModel.class, new FlightQueryResultAdapter(this));
        recyclerView.setAdapter(adapter);

        Intent intent = getIntent();
        try {
            String jsonString = intent.getStringExtra("key_json");
            queryParams = GsonHolder.getGson().fromJson(jsonString, ModelFlightQueryParams.class);
            // On a null or unparseable JSON extra, the method returns before the pull handler,
            // load-more listener, date views and title are set up.
            if (queryParams == null) return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        this.refreshLayout = findViewById(R.id.refresh_layout);
        this.refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Pull-to-refresh may start only when the recycler view, rather than the content
                // view the layout passes in, cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadFlights(2);
            }
        });

        loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadFlights(3);
            }
        };

        Calendar cal = Calendar.getInstance();
        // Builds the displayed date from the query's zero-based month and its day, so the date row
        // and today label match what loadFlights sends.
        cal.set(queryParams.getYear(), queryParams.getMonth(), queryParams.getDay());
        updateDateViews(cal);

        titleName.setText(buildTitle());
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    /**
     * Returns an empty string when queryParams is null, or when searching by keyword with an empty
     * keyword.
     */
    private String buildTitle() {
        String title = "";
        if (queryParams != null) {
            // search type 0: by keyword, 1: by route
            if (queryParams.getSearchType() == 0) {
                if (!TextUtils.isEmpty(queryParams.getKeyword())) {

                    // Keyword types 0, 1 and 2 prefix the keyword with a matching label string;
                    // any other type shows the bare keyword.
                    switch (queryParams.getKeywordType()) {
                        case 0:
                            title = getString(R.string.flight) + queryParams.getKeyword();
                            break;
                        case 1:
                            title = getString(R.string.airport_num) + queryParams.getKeyword();
                            break;
                        case 2:
                            title = getString(R.string.parking2) + queryParams.getKeyword();
                            break;
                        default:
                            title = queryParams.getKeyword();
                            break;
                    }
                }
            } else if (queryParams.getSearchType() == 1) {
                // Route titles use both airport names, each passed through truncateOrDefault with
                // 4, only when both are non-empty; otherwise both three-letter codes are joined
                // with " - ".
                if (!TextUtils.isEmpty(queryParams.getDepartAirdromeName()) && !TextUtils.isEmpty(queryParams.getDestinationAirdromeName())) {
                    title = GeneralUtils.truncateOrDefault(queryParams.getDepartAirdromeName(), 4) + " - " + GeneralUtils.truncateOrDefault(queryParams.getDestinationAirdromeName(), 4);
                } else {
                    title = queryParams.getDepartThreeCode() + " - " + queryParams.getDestinationThreeCode();
                }
            } else {
                title = getResources().getString(R.string.query_result);
            }
        }
        return title;
    }

    private void attentionAllFlights() {
        String ids = collectFlightIds();
        // Nothing is sent when no row qualifies, whether collectFlightIds returns null for an
        // empty list or an empty string because every row is skipped.
        if (TextUtils.isEmpty(ids)) {
            return;
        }

        Map<String, Object> uid = new HashMap<>();
        uid.put("uid", AppPreferences.getInstance().getUserIdKey());
        uid.put("fid", ids);
        // Here the uid and the comma-joined fid list sit in one map, and signParams is given null
        // as its second map; the returned map is what is sent.
        uid = RequestSigner.signParams(uid, null);
        IFlightApi iFlightApi = RetrofitClient.createRetrofit().create(IFlightApi.class);
        iFlightApi.attentionFlight(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<SimpleResponseModel>(this, true) {
                    @Override
                    public void onSuccess(SimpleResponseModel model) {
                        // On success every FlightSearchModel row is marked as followed, including
                        // rows whose ids were not sent because they were already followed.
                        List src = adapter.getItems();
                        for (int i = 0; i < src.size(); i++) {
                            if (src.get(i) instanceof FlightSearchModel) {
                                ((FlightSearchModel) src.get(i)).setFlightAttention(true);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        ToastUtil.showToastDebounced(getString(R.string.attention_flight_success));
                        // AirportCodeChecker decides which of the two attention-list screens is
                        // told to refresh.
                        if (AirportCodeChecker.isNotInExtendedList()) {
                            FragmentFAttentionListNew.postRefreshAttentionList();
                        } else {
                            FragmentFAttentionList.sendRefreshBroadcast();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        ErrorHandler.showError(ActivityFlightQueryResult.this, t);
                    }
                });
    }

    /**
     * Joins with commas the fid of each row that is neither the hint nor already followed; rows
     * with fids 11 (not followed), 12 (followed) and 13 (not followed) give "11,13". Returns null
     * if the adapter is null or has no rows.
     */
    private String collectFlightIds() {
        if (adapter != null && !adapter.getItems().isEmpty()) {
            StringBuffer ids = new StringBuffer();
            int size = adapter.getItems().size();
            for (int i = 0; i < size; i++) {
                if (adapter.getItems().get(i) instanceof FlightSearchModel) {
                    FlightSearchModel model = (FlightSearchModel) adapter.getItems().get(i);
                    if (!model.isNoProcessingHint() && !model.isFlightAttention()) {
                        if (ids.length() > 0) {
                            ids.append(",");
                        }
                        ids.append(model.getFid());
                    }
                }
            }
            return ids.toString();
        }
        return null;
    }

    /**
     * Sets the schedule-follow flag on every row that isTheSameFlight matches for fnum; it does
     * not notify the adapter, so the caller must refresh the view.
     */
    public void updateScheduleAttention(String fnum, boolean flag) {
        if (adapter != null && adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            for (Object md : adapter.getItems()) {
                FlightSearchModel model = (FlightSearchModel) md;
                if (model.isTheSameFlight(fnum)) {
                    model.setFlightSchedultAttention(flag);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than RESULT_OK leave the list untouched, as does a missing item position.
        if (resultCode != RESULT_OK) {
            return;
        }
        int position = intent.getIntExtra("key_item_position", -1);
        if (position == -1) return;

        // Missing flags read as false, so the row is then shown as not followed.
        boolean tempAttention = intent.getBooleanExtra("key_is_flight_attention", false);
        boolean scheduleAttention = intent.getBooleanExtra("key_is_flight_schedult_attention", false);
        FlightSearchModel item = (FlightSearchModel) adapter.getItems().get(position);
        item.setFlightAttention(tempAttention);
        // A changed schedule flag is copied to every row of the same flight number, which needs a
        // full refresh; the returned row is also refreshed on its own.
        if (scheduleAttention != item.isFlightSchedultAttention()) {
            updateScheduleAttention(item.getFnum(), scheduleAttention);
            adapter.notifyDataSetChanged();
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onClick(View v) {
        // The previous-day button passes 1 and the next-day button passes 0, following shiftDate's
        // direction rule.
        if (v == lastDayButton) {
            shiftDate(1);
        } else if (v == nextDayButton) {
            shiftDate(0);
        } else if (v == rightTitleView) {
            attentionAllFlights();
        }
    }
}

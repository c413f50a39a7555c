/*
 * Shows the user's withdrawal records as a paged list under a total amount, with pull-to-refresh
 * and load-more. Every load goes through loadRecords, whose type argument picks the page to
 * request and the way onRecordsLoaded applies the reply. A first load or a refresh replaces the
 * rows and resets pageNum. A load-more appends rows and advances pageNum, but only when the page
 * it fetched has rows. Tapping a row serializes that record to JSON and opens the detail screen
 * with it.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.common.adapter.ExtractMoneyRecordAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelExtractMoneyRecord;
import com.zenverio.goms.kmg.model.json.ModelExtractMoneyRecordItem;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.view.LoadMoreFooterView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityExtractMoneyRecord extends BaseActivity {

    /**
     * Number of the last page shown; it starts at 1 and moves forward only after a load-more
     * returns rows, so an empty or failed load-more asks for the same next page again.
     */
    private int pageNum = 1;
    private TextView totalMoneyView;
    private ListView listView;
    private FrameLayout noDataLayout;
    private ExtractMoneyRecordAdapter adapter;
    private LoadMoreListViewContainer loadMoreContainer;
    private LoadMoreFooterView loadMoreView;

    public static Intent newIntent(Context context) {
        return new Intent(context, ActivityExtractMoneyRecord.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_money_record);
        initView();

        // initView must run first, because onRecordsLoaded writes to the views it
        // looks up.
        loadRecords(1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads from page 1 when this activity receives a new intent.
        this.loadRecords(1);
    }

    // type: 1 first load, 2 pull to refresh, 3 load more
    private void loadRecords(final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());

        Map<String, String> extraParams = new HashMap<>();
        // Load-more asks for the page after the last one shown, while a first load or a refresh
        // always asks for page 1; for example, with pageNum 2, type 3 sends page 3 and type 2
        // sends page 1.
        extraParams.put("page", String.valueOf(type == 3 ? (pageNum + 1) : 1));

        // The reply is parsed into ModelExtractMoneyRecord, the request runs on the io scheduler,
        // and the result is delivered on the main thread so onRecordsLoaded can touch views
        // directly.
        firstDisposable = RequestSigner.request(ApiUrls.getWithdrawalRecordUrl(), params, extraParams, ModelExtractMoneyRecord.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(type, true) {

                    @Override
                    public void onData(Object o) {
                        super.onData(o);
                        // A null payload is ignored, leaving the views and pageNum unchanged.
                        if (o != null) {
                            onRecordsLoaded(type, (ModelExtractMoneyRecord) o);
                        }
                    }
                });

        // Only the first-load subscription is passed to bindDisposable; refresh and load-more
        // subscriptions are not.
        if (type == 1) {
            bindDisposable(firstDisposable);
        }
    }

    private void onRecordsLoaded(int type, ModelExtractMoneyRecord data) {
        // The total is refreshed on every reply, including one with an empty page.
        totalMoneyView.setText(getString(R.string.money_count, data.getTotal_amount()));
        List<ModelExtractMoneyRecordItem> list = data.getList();
        if (list == null || list.size() == 0) {
            // An empty first load or refresh clears the rows and shows the no-data layout, while
            // an empty load-more keeps the rows already shown.
            if (type == 1 || type == 2) {
                pageNum = 1;
                noDataLayout.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.getList().clear();
                    adapter.notifyDataSetChanged();
                }
            }

            // A false second argument tells the container that no further page is available.
            loadMoreContainer.loadMoreFinish(false, false);
        } else {
            noDataLayout.setVisibility(View.GONE);
            // The adapter is created lazily, when the first non-empty page arrives.
            if (adapter == null) {
                adapter = new ExtractMoneyRecordAdapter(this);
                listView.setAdapter(adapter);
            }

            // For example, with pageNum 1, a load-more that returns rows makes pageNum 2 and
            // appends the rows, and a later refresh sets pageNum back to 1 and replaces the list.
            switch (type) {
                case 1:
                case 2:
                    pageNum = 1;
                    adapter.getList().clear();
                    break;
                case 3:
                    pageNum++;
                    break;
                default:
                    break;
            }

            adapter.appendToList(list);
            // Another page is assumed whenever this one had rows, so the end of the data is found
            // only when a page comes back empty.
            loadMoreContainer.loadMoreFinish(false, true);
        }
    }

    private void initView() {
        TextView titleView = findViewById(R.id.title_name);
        titleView.setText(getString(R.string.extract_record));

        totalMoneyView = findViewById(R.id.tv_total_money);
        listView = findViewById(R.id.list_view);
        noDataLayout = findViewById(R.id.layout_no_data);
        TextView noDataText = findViewById(R.id.no_data_text);
        noDataText.setText(getString(R.string.no_extract_record));

        refreshLayout = findViewById(R.id.list_view_ptr_frame);
        loadMoreContainer = findViewById(R.id.list_view_container);

        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                ActivityExtractMoneyRecord.this.loadRecords(2);
            }

            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                // The pull check looks at the list view itself, so a refresh starts only when the
                // list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });

        loadMoreView = new LoadMoreFooterView(this);
        loadMoreContainer.setLoadMoreView(loadMoreView);
        loadMoreContainer.setLoadMoreUIHandler(loadMoreView);

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                ActivityExtractMoneyRecord.this.loadRecords(3);
            }
        });
        listView.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The tap position indexes the adapter's list directly, and the record goes to the
            // detail screen as a JSON string.
            ModelExtractMoneyRecordItem item = (ModelExtractMoneyRecordItem) adapter.getList().get(i);
            ActivityExtractMoneyRecord.this.startActivity(ActivityExtractMoneyDetail.createIntent(ActivityExtractMoneyRecord.this, GsonHolder.getGson().toJson(item)));
        }
    };
}

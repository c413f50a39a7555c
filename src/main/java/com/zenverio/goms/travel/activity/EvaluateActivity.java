/*
 * Shows the user's grade and a paged list of evaluations with pull-to-refresh and load-more.
 * EvaluateListPresenter fetches pages through loadEvaluateList(startId, pageSize) and answers in
 * showEvaluateList, which updates the grade and star bar and appends the page. A refresh restarts
 * from id 0, while load-more continues from the last loaded item's id. lists gathers every loaded
 * bean, and items is the adapter's copy rebuilt from it.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreListener;
import com.zenverio.goms.appfmk.view.refresh.PtrFlightListFrameLayout;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.adapter.EvaluationAdapter;
import com.zenverio.goms.travel.driver.EvaluateListPresenter;
import com.zenverio.goms.travel.driver.UserInfoContract;
import com.zenverio.goms.travel.model.EvaluateListModel;
import com.zenverio.goms.travel.model.ListsBean;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class EvaluateActivity extends BaseActivity implements UserInfoContract.EvaluateListView {
    private TextView scoreView;
    private RecyclerView recyclerView;
    private PtrFlightListFrameLayout refreshLayout;
    private TextView titleView;
    private RatingBar starBar;
    private TextView noDataText;
    private FrameLayout noDataLayout;
    private RelativeLayout loadingLayout;
    private LinearLayout contentLayout;
    /**
     * Raw list backing the adapter; it is always refilled from lists rather than appended to.
     */
    private List items;
    private MultiTypeAdapter itemAdapter;
    /**
     * Every evaluation loaded since the last refresh, in arrival order; its last id keys the next
     * page.
     */
    private List<ListsBean> lists;
    private UserInfoContract.ActionPresenterContract presenter;
    /**
     * Sent as the page size on every loadEvaluateList call.
     */
    private final int pageSize = 1;
    private LoadMoreListener loadMoreHandler;
    private EvaluateListModel evaluateModel;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, EvaluateActivity.class);
        return intent;
    }

    private void setupViews() {
        initViews();
        titleView.setText(getString(R.string.didi_view_evaluate));
        lists = new ArrayList<>();
        itemAdapter = new MultiTypeAdapter();
        items = new ArrayList();
        itemAdapter.register(ListsBean.class, new EvaluationAdapter());
        itemAdapter.setItems(items);
        loadMoreHandler = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is keyed by the last loaded item's id, parsed as an int. ids must
                // be numeric, or parseInt throws. With nothing loaded, nothing is requested.
                if (lists.isEmpty()) {
                    return;
                }
                presenter.loadEvaluateList(Integer.parseInt(lists.get(lists.size() - 1).getId()), pageSize);
                itemAdapter.notifyDataSetChanged();
            }
        };
        recyclerView.addOnScrollListener(loadMoreHandler);
        recyclerView.setAdapter(itemAdapter);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling down is allowed only when the recycler view is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Only lists is cleared here; items keeps the old rows on screen until
                // showEvaluateList rebuilds it from the new page.
                lists.clear();
                presenter.loadEvaluateList(0, pageSize);
                loadMoreHandler.setLoadMoreEnabled(true);
                itemAdapter.notifyDataSetChanged();
            }

        });
    }

    private void initViews() {
        scoreView = (TextView) findViewById(R.id.score);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (PtrFlightListFrameLayout) findViewById(R.id.refresh_layout);
        titleView = (TextView) findViewById(R.id.title_name);
        starBar = (RatingBar) findViewById(R.id.star);
        noDataText = (TextView) findViewById(R.id.no_data_text);
        noDataLayout = (FrameLayout) findViewById(R.id.layout_no_data);
        loadingLayout = (RelativeLayout) findViewById(R.id.fmk_layout_loading);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
    }

    @Override
    public void setPresenter(UserInfoContract.ActionPresenterContract presenter) {
    }

    @Override
    public void showEvaluateList(EvaluateListModel model) {
        evaluateModel = model;
        // Ends the pull-to-refresh animation on every response, including empty pages.
        refreshLayout.refreshComplete();
        // The grade string is shown as is and parsed as a float for the stars; a 0.1 step lets a
        // grade such as "4.7" show as 4.7 stars instead of being rounded to the default half-star
        // step.
        scoreView.setText(model.getUser().getGrade());
        starBar.setStepSize(0.1f);
        starBar.setRating(Float.parseFloat(model.getUser().getGrade()));
        // An empty page means there is no data at all when nothing was loaded before, and the end
        // of the list otherwise, which stops further load-more.
        if (model.getLists() == null || model.getLists().size() == 0) {
            if (lists != null && lists.size() == 0) {//没数据
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else
                loadMoreHandler.setHasMore(false);
            return;
        }
        noDataLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The new page is appended to lists, then items is rebuilt from the whole list so the
        // adapter shows every page in order.
        lists.addAll(model.getLists());
        items.clear();
        items.addAll(lists);
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onToggle(boolean isLoading) {

    }

    @Override
    public void onBack(View v) {
        super.onBack(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.didi_activity_evaluate);
        presenter = new EvaluateListPresenter(this);
        // The request is made before setupViews. showEvaluateList uses the views and
        // lists that method creates.
        presenter.loadEvaluateList(0, pageSize);
        setupViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onCancel();
    }
}

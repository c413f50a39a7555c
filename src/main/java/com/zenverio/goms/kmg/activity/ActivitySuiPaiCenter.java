/*
 * Shows a paged list of posts with pull-to-refresh, load-more and two title buttons handled in
 * onClick. onCreate sets the layout, then applyDefaultStatusBar binds the views and wires the list
 * before the first loadData(1). A load type runs through the whole flow: 1 for the first load, 2
 * from pull-to-refresh and 3 from load-more. onDataLoaded sends the request, and showList uses the
 * same type to decide whether to replace or append items. The page field is shared by both and
 * moves only after a page has actually been shown.
 */
package com.zenverio.goms.kmg.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.appfmk.base.ActionCallback;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.SuiPaiAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.zenverio.goms.kmg.network.RequestSigner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 随拍广场
 */
public class ActivitySuiPaiCenter extends ActivitySuiPaiBase implements View.OnClickListener {

    private TextView tvTitle;

    protected ActionCallback loadMoreListener;
    /**
     * Last page shown so far. showList resets it to 1 on a first load or refresh and raises it by
     * one after each non-empty load-more, so a load-more that fails or returns nothing asks for
     * the same page next time.
     */
    private int page = 1;

    @BindView(R.id.line_top)
    View lineTop;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.layout_suipai_center_title_right)
    RelativeLayout layoutTitleBtn;
    @BindView(R.id.layout_my_suipai)
    FrameLayout layoutMySuiPai;
    @BindView(R.id.layout_about_me)
    FrameLayout layoutAboutMe;
    @BindView(R.id.iv_my_suipai)
    ImageView ivMySuipai;
    @BindView(R.id.iv_about_me)
    ImageView ivAboutMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The content view has to be set before applyDefaultStatusBar, since that method binds and
        // looks up views inside it.
        setContentView(R.layout.activity_suipai_center);

        applyDefaultStatusBar();

        registerMyReceiver();

        initAddButton();

        initTitleClick();

        loadData(1);

        startPolling();
    }

    @Override
    protected void applyDefaultStatusBar() {

        super.applyDefaultStatusBar();

        // Binding must run before the bound title-button fields below are touched, or they are
        // still null.
        ButterKnife.bind(this);

        tvTitle = findViewById(R.id.title_name);
        tvTitle.setText(getString(R.string.suipai_center));

        refreshLayout = findViewById(R.id.list_view_ptr_frame);
        recyclerView = findViewById(R.id.recycler_view);
        noDataLayout = findViewById(R.id.layout_no_data);
        newMsgBadge = findViewById(R.id.iv_about_me_new_message);

        // 显示标题右侧按钮
        layoutTitleBtn.setVisibility(View.VISIBLE);
        layoutMySuiPai.setVisibility(View.VISIBLE);
        layoutAboutMe.setVisibility(View.VISIBLE);

        // SRC_IN keeps each icon's shape and replaces its colour with white.
        ivMySuipai.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        ivAboutMe.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        layoutMySuiPai.setOnClickListener(this);
        layoutAboutMe.setOnClickListener(this);

        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the recycler view itself cannot scroll further
                // up, rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh uses load type 2, so showList replaces the list rather than appending to
                // it.
                loadData(2);
                loadNewMsgCount();
            }
        });
        loadMoreListener = new ActionCallback() {
            @Override
            public void onAction() {
                // Load type 3 makes onDataLoaded ask for page + 1 and makes showList append
                // instead of replace.
                loadData(3);
            }
        };
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SuiPaiAdapter(this);
        adapter.setViewMode(1);
        recyclerView.setAdapter(adapter);
        adapter.attachLoadMore(loadMoreListener, recyclerView);
        initItemClick();
    }

    @Override
    public void onClick(View view) {
        if (view == layoutMySuiPai) {
            // 跳转到我的随拍
            startActivity(ActivityMySuiPai.newIntent(this));
        } else if (view == layoutAboutMe) {
            // 打开与我相关页面
            openAboutMe();
        }
    }

    @Override
    protected void onDataLoaded(int loadType, List<ModelSuiPai> oldData) {
        // Any request still in flight is cancelled first, so a late response from an older load
        // cannot overwrite the list of a newer one.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        Map<String, String> params = new HashMap<>();
        int requestPage = 1;
        // 加载更多时请求下一页
        if (loadType == 3) {
            // Example: after two pages are shown, page is 2, so load-more asks for page 3, while
            // types 1 and 2 always ask for page 1.
            requestPage = page + 1;
        }
        params.put("page", String.valueOf(requestPage));
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        disposable = RequestSigner.request(ApiUrls.getContentCenterUrl(), params, null,
                new com.google.gson.reflect.TypeToken<List<ModelSuiPai>>() {})
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseActivity.ActivityHttpObserver<ModelHttpResponse>(loadType, true) {
                    @Override
                    public void onData(Object o) {
                        super.onData(o);
                        List<ModelSuiPai> newData = new ArrayList<>();
                        // On a nonzero code newData stays empty, which showList treats as no data:
                        // the empty view for types 1 and 2, and a finished load-more for type 3.
                        if (code == 0) {
                            // Items already passed in as oldData come first and the response is
                            // appended after them, so showList receives the full merged list.
                            if (oldData != null && oldData.size() > 0) {
                                newData.addAll(oldData);
                            }
                            List<ModelSuiPai> requestData = (List<ModelSuiPai>) o;
                            if (requestData != null && requestData.size() > 0) {
                                newData.addAll(requestData);
                            }
                        }
                        showList(loadType, newData);
                    }
                });
        // Only the first load is handed to bindDisposable; refresh and load-more requests are
        // reachable only through the disposable field, which the next call disposes.
        if (loadType == 1) {
            bindDisposable(disposable);
        }
    }

    /**
     * Replaces or extends the adapter's items and switches between the list and the empty view
     * according to loadType.
     */
    private void showList(int loadType, List<ModelSuiPai> data) {
        if (data != null && data.size() != 0) {
            switch (loadType) {
                case 1:
                case 2:
                    // A first load or refresh starts again at page 1, drops the current items and
                    // re-enables load-more before the new items are added below.
                    page = 1;
                    adapter.getItems().clear();
                    adapter.setHasMore(true);
                    break;
                case 3:
                    // The counter advances only here, after a load-more has actually returned
                    // items.
                    page++;
                    adapter.onLoadMoreFinish(true);
                    break;
            }
            adapter.addItems(data);
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            switch (loadType) {
                case 1:
                case 2:
                    // An empty first load or refresh hides the list and shows the empty view,
                    // leaving the adapter's items as they were.
                    recyclerView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // From onDataLoaded the list is never null, so an empty load-more passes false
                    // here.
                    adapter.onLoadMoreFinish(data == null);
                    break;
            }
        }
    }
}

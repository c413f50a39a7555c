/*
 * Lists position conflict warnings for the logged-in user's airport in pages of 20 rows. initView
 * binds rows, load-more scrolling, the no-data retry tap and pull-to-refresh to one method,
 * requestPage, which differs per trigger only by its type code. Responses come back on the main
 * thread. Success goes to handlePageResult, which replaces or appends rows and moves page; failure
 * shows the error in a place that depends on the type. page tracks how many pages are on screen,
 * so the next load-more request is page + 1.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenverio.android.base.ContextProvider;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreListener;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.common.adapter.PositionConflictAdapter;
import com.zenverio.goms.kmg.util.ViewHelper;
import com.zenverio.goms.kmg.model.api.IUserCenterApi;
import com.zenverio.goms.kmg.model.json.ModelWarningPositionConflict;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarningDetailsPositionConflictActivity extends WarningDetailsBaseActivity {

    // type: 1 = first load, 2 = pull-to-refresh, 3 = load more
    private void handlePageResult(int type, List<ModelWarningPositionConflict> list) {
        if (list == null || list.size() == 0) {
            // No more rows exist past the pages already loaded; page keeps its value so it still
            // counts what is shown.
            if (type == 3) {
                loadMoreListener.setHasMore(false);
            } else if (type == 2) {
                // A refresh returning nothing reports it but does not clear the list already on
                // screen.
                Toast.makeText(ContextProvider.getAppContext(), GOMSApplication.appContext.getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            } else {
                // The first load shows the no-data view instead of an empty list; a tap on it
                // starts type 1 again.
                showContent(false);
                ViewHelper.showNoData(noDataLayout);
            }

        } else {
            showContent(true);
            // A non-empty first load or refresh discards earlier rows and sets page back to 1.
            if (type == 1 || type == 2) {
                page = 1;
                dataList.clear();
                dataList.addAll(list);

            } else if (type == 3) {
                loadMoreListener.setHasMore(true);
                dataList.addAll(list);
                // page goes up only after rows were appended, so page 2 becomes 3 once page 3
                // arrives.
                page++;
            }
            multiTypeAdapter.notifyDataSetChanged();
        }
    }


    private void requestPage(int type) {
        handleRefreshState(type);
        if (type == 1) {
            isFirstPage = true;
        } else {
            isFirstPage = false;
        }

        // The two maps are merged and signed by RequestSigner.sign; uid sits outside the data
        // part.
        Map<String,Object> rootMap = new HashMap<>();
        rootMap.put("uid", AppPreferences.getInstance().getUserIdKey());
        Map<String,Object> dataMap = new HashMap<>();
        dataMap.put("airport_iata", AppPreferences.getInstance().getLoginModel().getAirport_iata());
        // type 3 sends page + 1, and types 1 and 2 send 1. For example, with page 2 a load more
        // requests page 3.
        dataMap.put("page", type == 3 ? page + 1 : 1);
        dataMap.put("limit", 20);
        Map<String,Object> map = RequestSigner.sign(rootMap,dataMap);
        RetrofitClient.createRetrofit()
                .create(IUserCenterApi.class)
                .getPositionConflict(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<List<ModelWarningPositionConflict>>(this,isFirstPage) {
                    @Override
                    public void onSuccess(List<ModelWarningPositionConflict> bean) {
                        // The refresh header is closed first, on every success.
                        refreshLayout.refreshComplete();
                        handlePageResult(type,bean);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The flag set by the latest requestPage call decides the branch; a
                        // first-load error text replaces the no-data message.
                        if (isFirstPage) {
                            showContent(false);
                            ViewHelper.setNoDataText(noDataLayout, ErrorHandler.getErrorMessage(ContextProvider.getAppContext(), t));
                        } else {
                            // Refresh failures show a toast and release the header, leaving the
                            // rows as they were.
                            if (type == 2) {
                                Toast.makeText(ContextProvider.getAppContext(), ErrorHandler.getErrorMessage(ContextProvider.getAppContext(), t), Toast.LENGTH_SHORT).show();
                                refreshLayout.refreshComplete();
                            } else {
                                // Load-more failures keep loading available; page is untouched, so
                                // a retry fetches the same page.
                                loadMoreListener.setHasMore(true);
                            }
                        }
                    }
                });

    }



    private void initView() {
        // Rows of ModelWarningPositionConflict are rendered by PositionConflictAdapter.
        multiTypeAdapter.register(ModelWarningPositionConflict.class, new PositionConflictAdapter());
        recyclerView.setAdapter(multiTypeAdapter);
        loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestPage(3);
            }
        };
        // When the listener's onLoadMore fires, it requests type 3.
        recyclerView.addOnScrollListener(loadMoreListener);
        noDataLayout = (FrameLayout)findViewById(R.id.layout_no_data);
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPage(1);
            }
        });
        titleText.setText(GOMSApplication.appContext.getString(R.string.position_conflict));
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The recycler view decides whether a pull may start, so a refresh begins only
                // with the list at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestPage(2);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestPage(1) depends on the views and the listener that initView just assigned.
        initView();
        requestPage(1);

    }

}

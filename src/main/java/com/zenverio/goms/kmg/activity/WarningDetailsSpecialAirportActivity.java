/*
 * Presents airport special warnings for the logged-in user's airport as a paged list. onCreate
 * calls initView to register the adapter and the listeners, then requests the first page. The
 * scroll listener, the no-data tap and the pull header each call requestPage with type 3, 1 or 2,
 * and that type decides the page number asked for. It also decides how the result or error is
 * shown. Only successful responses change dataList and page, and every change is followed by a
 * full adapter refresh.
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
import com.zenverio.goms.kmg.common.adapter.AirportSpecialAdapter;
import com.zenverio.goms.kmg.util.ViewHelper;
import com.zenverio.goms.kmg.model.api.IUserCenterApi;
import com.zenverio.goms.kmg.model.json.ModelWarningAirportSpecial;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarningDetailsSpecialAirportActivity extends WarningDetailsBaseActivity {
    // type: 1 = first load, 2 = pull-to-refresh, 3 = load more
    private void handlePageResult(int type, List<ModelWarningAirportSpecial> list) {
        if (list == null || list.size() == 0) {
            // Loading more past the last page gives an empty list, so loading stops and page still
            // counts the pages shown.
            if (type == 3) {
                loadMoreListener.setHasMore(false);
            } else if (type == 2) {
                // If a refresh is empty, the old rows stay on screen with a toast.
                Toast.makeText(ContextProvider.getAppContext(), GOMSApplication.appContext.getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            } else {
                // An empty first load hides the list and shows no data; tapping that view retries.
                showContent(false);
                ViewHelper.showNoData(noDataLayout);
            }

        } else {
            showContent(true);
            // First load and refresh always fetched page 1, so they replace all rows.
            if (type == 1 || type == 2) {
                page = 1;
                dataList.clear();
                dataList.addAll(list);

            } else if (type == 3) {
                loadMoreListener.setHasMore(true);
                dataList.addAll(list);
                // After page 1 (20 rows) a load more appends page 2 and page becomes 2.
                page++;
            }
            // One full rebind covers both the replace and the append cases.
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

        // The user id stays outside the data map; RequestSigner.sign combines the two maps into
        // the sent request.
        Map<String,Object> rootMap = new HashMap<>();
        rootMap.put("uid", AppPreferences.getInstance().getUserIdKey());
        Map<String,Object> dataMap = new HashMap<>();
        dataMap.put("airport_iata", AppPreferences.getInstance().getLoginModel().getAirport_iata());
        // Page numbers start at 1; only type 3 goes past that, to page + 1.
        dataMap.put("page", type == 3 ? page + 1 : 1);
        dataMap.put("limit", 20);
        Map<String,Object> map = RequestSigner.sign(rootMap,dataMap);
        RetrofitClient.createRetrofit()
                .create(IUserCenterApi.class)
                .getSpecialAirport(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<List<ModelWarningAirportSpecial>>(this,isFirstPage) {
                    @Override
                    public void onSuccess(List<ModelWarningAirportSpecial> bean) {
                        // The pull header is closed before handling, even when the page is empty.
                        refreshLayout.refreshComplete();
                        handlePageResult(type,bean);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // isFirstPage holds the value from the latest requestPage call when the
                        // response arrives; a first-load failure shows its message in the no-data
                        // view.
                        if (isFirstPage) {
                            showContent(false);
                            ViewHelper.setNoDataText(noDataLayout, ErrorHandler.getErrorMessage(ContextProvider.getAppContext(), t));
                        } else {
                            // On a refresh failure the error goes in a toast and the header
                            // closes, with the rows kept.
                            if (type == 2) {
                                Toast.makeText(ContextProvider.getAppContext(), ErrorHandler.getErrorMessage(ContextProvider.getAppContext(), t), Toast.LENGTH_SHORT).show();
                                refreshLayout.refreshComplete();
                            } else {
                                // After a load-more failure, page is unchanged and loading stays
                                // enabled, so the same page is asked for next time.
                                loadMoreListener.setHasMore(true);
                            }
                        }
                    }
                });

    }


    private void initView() {
        // AirportSpecialAdapter renders each ModelWarningAirportSpecial row.
        multiTypeAdapter.register(ModelWarningAirportSpecial.class, new AirportSpecialAdapter());
        recyclerView.setAdapter(multiTypeAdapter);
        loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestPage(3);
            }
        };
        // Its onLoadMore calls requestPage with type 3.
        recyclerView.addOnScrollListener(loadMoreListener);
        noDataLayout = (FrameLayout)findViewById(R.id.layout_no_data);
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPage(1);
            }
        });
        titleText.setText(GOMSApplication.appContext.getString(R.string.airport_special));
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The check uses recyclerView, so a pull refreshes only when the list is scrolled
                // to the top.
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
        initView();
        // This runs after initView, since the callbacks need the no-data view and the listener it
        // assigns.
        requestPage(1);

    }

}

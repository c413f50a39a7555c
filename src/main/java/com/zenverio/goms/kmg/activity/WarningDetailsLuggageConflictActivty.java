/*
 * Shows a paged list of baggage conflict warnings for the logged-in user's airport. After initView
 * registers the row adapter, the scroll listener, the no-data tap and the pull handler, onCreate
 * loads page 1. First load, pull-to-refresh and load more all call requestPage with codes 1, 2 and
 * 3. That method signs the query and subscribes with callbacks that route to handlePageResult or
 * to error display. The page counter and the row list are shared between these paths and change
 * only on a successful response.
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
import com.zenverio.goms.kmg.common.adapter.LuggageConflictAdapter;
import com.zenverio.goms.kmg.util.ViewHelper;
import com.zenverio.goms.kmg.model.api.IUserCenterApi;
import com.zenverio.goms.kmg.model.json.ModelWarningBaggageConflict;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarningDetailsLuggageConflictActivty extends WarningDetailsBaseActivity {

    // type: 1 = first load, 2 = pull-to-refresh, 3 = load more
    private void handlePageResult(int type,List<ModelWarningBaggageConflict> list) {
        if (list == null || list.size() == 0) {
            // Load more returned nothing, so the listener is told there is no more data, and page
            // stays where it was.
            if (type == 3) {
                loadMoreListener.setHasMore(false);
            } else if (type == 2) {
                // A refresh that finds nothing leaves the current rows in place and shows a toast.
                Toast.makeText(ContextProvider.getAppContext(), GOMSApplication.appContext.getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            } else {
                // The first load found nothing, so the list is hidden and the no-data view is
                // shown in its place.
                showContent(false);
                ViewHelper.showNoData(noDataLayout);
            }

        } else {
            showContent(true);
            // A first load or refresh always fetched page 1, so the old rows are cleared before
            // the new ones are added.
            if (type == 1 || type == 2) {
                page = 1;
                dataList.clear();
                dataList.addAll(list);

            } else if (type == 3) {
                loadMoreListener.setHasMore(true);
                dataList.addAll(list);
                // Appended rows advance page. For example, with 40 rows held and page 2, a further
                // 20 rows make page 3.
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

        // uid goes at the outer level, while the airport code, page and limit go into the signed
        // data map.
        Map<String,Object> rootMap = new HashMap<>();
        rootMap.put("uid", AppPreferences.getInstance().getUserIdKey());
        Map<String,Object> dataMap = new HashMap<>();
        dataMap.put("airport_iata", AppPreferences.getInstance().getLoginModel().getAirport_iata());
        // Load more asks for the page after the last one held; the other types restart at 1.
        dataMap.put("page", type == 3 ? page + 1 : 1);
        dataMap.put("limit", 20);
        Map<String,Object> map = RequestSigner.sign(rootMap,dataMap);
        RetrofitClient.createRetrofit()
                .create(IUserCenterApi.class)
                .getBaggageConflict(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<List<ModelWarningBaggageConflict>>(this,isFirstPage) {
                    @Override
                    public void onSuccess(List<ModelWarningBaggageConflict> bean) {
                        // refreshComplete runs before handlePageResult on every success, whatever
                        // the type.
                        refreshLayout.refreshComplete();
                        handlePageResult(type,bean);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // On a first-load failure the no-data view shows the error message, and
                        // tapping it retries type 1.
                        if (isFirstPage) {
                            showContent(false);
                            ViewHelper.setNoDataText(noDataLayout, ErrorHandler.getErrorMessage(ContextProvider.getAppContext(), t));
                        } else {
                            // A failed refresh keeps the rows, shows the error in a toast and
                            // closes the header.
                            if (type == 2) {
                                Toast.makeText(ContextProvider.getAppContext(), ErrorHandler.getErrorMessage(ContextProvider.getAppContext(), t), Toast.LENGTH_SHORT).show();
                                refreshLayout.refreshComplete();
                            } else {
                                // A failed load more keeps loading enabled with page unchanged, so
                                // the same page can be requested again.
                                loadMoreListener.setHasMore(true);
                            }
                        }
                    }
                });

    }


    private void initView() {
        // ModelWarningBaggageConflict rows are bound by LuggageConflictAdapter.
        multiTypeAdapter.register(ModelWarningBaggageConflict.class, new LuggageConflictAdapter());
        recyclerView.setAdapter(multiTypeAdapter);
        loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestPage(3);
            }
        };
        // The listener's onLoadMore asks for the next page with type 3.
        recyclerView.addOnScrollListener(loadMoreListener);
        noDataLayout = (FrameLayout)findViewById(R.id.layout_no_data);
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPage(1);
            }
        });
        titleText.setText(GOMSApplication.appContext.getString(R.string.luggage_conflict));
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull is allowed only when the recycler view cannot scroll further up.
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
        // The first load comes after initView, because its callbacks use loadMoreListener and
        // noDataLayout.
        initView();
        requestPage(1);

    }

}

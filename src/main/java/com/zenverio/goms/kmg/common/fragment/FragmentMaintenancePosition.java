/*
 * Shows the apron-position maintenance list for the logged-in user's airport, fetched ten per page
 * from getMaintenancePosition. Views and data flow work as in the airport list: the base builds
 * the views, initViews wires refresh, no-data tap and load-more, and requestData signs, sends and
 * hands the answer to onDataLoaded. requestData also stamps each request with listGeneration.
 * Load-more answers stamped before the latest first load or refresh are dropped, so a late old
 * page neither joins the fresh list nor moves the page counter.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.common.adapter.MaintenancePositionAdapter;
import com.zenverio.goms.kmg.util.ViewHelper;
import com.zenverio.goms.kmg.model.api.IUserCenterApi;
import com.zenverio.goms.kmg.model.json.ModelMaintenancePosition;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreListener;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机坪 区域
 */
public class FragmentMaintenancePosition extends FragmentMaintenancePlantBase {

    /**
     * Number of the last page merged into dataList; load-more requests page + 1, and it advances
     * only after a non-empty load-more answer.
     */
    private int page = 1;
    /**
     * Rewritten by each requestData call and read by onFailure at callback time, so it reflects
     * the latest request.
     */
    boolean showLoading = false;
    /**
     * Grows on every first load or refresh, so a load-more answer from before it can be told apart.
     */
    private int listGeneration = 0;

    public FragmentMaintenancePosition() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base must run first: initViews below uses the adapter, recyclerView and
        // refreshLayout that the base creates.
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        requestData(1);
    }

    /**
     * @param models    单页的数据
     */
    private void onDataLoaded( int msgForTab,List<ModelMaintenancePosition> models) {
        // On an empty or null page nothing in dataList or page changes. Load-more stops further
        // loading, a refresh shows a no-data toast, and a first load or any other mode shows the
        // no-data layout.
        if (models == null || models.size() == 0) {
            switch (msgForTab) {
                default:
                    setContentVisible(false);
                    ViewHelper.showNoData(noDataLayout);
                    break;
                case 2:
                    Toast.makeText(getContext(), GOMSApplication.appContext.getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    loadMoreListener.setCanLoadMore(false);
                    break;
            }
            return;
        }

        setContentVisible(true);

        switch (msgForTab) {
            case 1:
            case 2:
                // Example: after three pages page is 3 and the list holds 30 entries; a refresh
                // with ten entries resets page to 1 and leaves those ten.
                page = 1;
                dataList.clear();
                dataList.addAll(models);
                break;

            case 3:
                // Loading stays open after a non-empty page; page moves from 1 to 2 once the
                // second page is appended.
                loadMoreListener.setCanLoadMore(true);
                dataList.addAll(models);
                page++;
                break;
        }
        adapter.notifyDataSetChanged();
    }

    private void initViews(View view) {
        // The binder for ModelMaintenancePosition is registered before the adapter is attached, so
        // each item maps to a view.
        adapter.register(ModelMaintenancePosition.class, new MaintenancePositionAdapter());
        recyclerView.setAdapter(adapter);

        // finishRefresh in the base depends on this listener, so requestData must not be called
        // before this point.
        loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData(3);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);

        noDataLayout = (FrameLayout) view.findViewById(R.id.layout_no_data);
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestData(1);
            }
        });

        // 配置刷新信息
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when recyclerView cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData(2);
            }
        });
    }

    /**
     * 通过网络请求 获取并处理网络数据
     */
    private void requestData(int msgForTab) {
        // Closes or keeps the refresh header and sets the load-more flag before the new request is
        // stamped.
        finishRefresh(msgForTab);

        // Example: generation is 4 and a load-more goes out stamped 4. The user refreshes, which
        // raises it to 5. When the load-more answer arrives, 4 ≠ 5, so it is dropped and page
        // stays 1.
        if (msgForTab != 3) {
            listGeneration++;
        }
        // Copied into a final local so the anonymous observer keeps the value from request time.
        final int generation = listGeneration;

        if (msgForTab == 1) {
            showLoading = true;
        } else {
            showLoading = false;
        }

        Map<String, Object> userId_map = new HashMap<>();
        userId_map.put("uid", AppPreferences.getInstance().getUserIdKey());

        // 加载更多时候，+1
        Map<String, Object> data_map = new HashMap<>();
        data_map.put("airport_iata", AppPreferences.getInstance().getLoginModel().getAirport_iata());
        // Load-more sends page + 1 (page 1 sends 2); first load and refresh always send 1.
        data_map.put("page", msgForTab == 3 ? page + 1 : 1);
        data_map.put("limit", 10);

        // uid and query parameters are signed together into the map the API call takes.
        Map<String, Object> params = RequestSigner.signParams(userId_map, data_map);

        RetrofitClient.createRetrofit().create(IUserCenterApi.class).getMaintenancePosition(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DialogNetworkObserver<List<ModelMaintenancePosition>>(getActivity(), showLoading) {

                    @Override
                    public void onSuccess(List<ModelMaintenancePosition> object) {
                        // Only load-more answers are checked; first-load and refresh answers are
                        // applied whenever they arrive. A dropped answer also skips
                        // refreshComplete.
                        if (msgForTab == 3 && generation != listGeneration) {
                            return;
                        }
                        // 刷新完成
                        refreshLayout.refreshComplete();
                        onDataLoaded(msgForTab,object);
                    }

                    @Override
                    public void onFailure(final Throwable e) {
                        // A stale load-more failure is ignored as well, so it neither re-opens
                        // loading nor touches the views.
                        if (msgForTab == 3 && generation != listGeneration) {
                            return;
                        }
                        // A failed first load puts the error text in the no-data layout, where a
                        // tap retries. A failed refresh shows a toast and closes the header. A
                        // failed load-more re-opens loading for another scroll.
                        if (showLoading) {
                            setContentVisible(false);
                            ViewHelper.setNoDataText(noDataLayout, ErrorHandler.getErrorMessage(
                                    getContext(), e));
                        } else if (msgForTab == 2) {
                            Toast.makeText(getContext(), ErrorHandler.getErrorMessage(getContext(), e), Toast.LENGTH_SHORT).show();
                            refreshLayout.refreshComplete();
                        } else {
                            loadMoreListener.setCanLoadMore(true);
                        }
                    }

                });
    }
}

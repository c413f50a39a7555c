/*
 * Shows a paged list of maintenance entries for the logged-in user's airport, fetched from the
 * user-centre API ten entries per page. The base class's onViewCreated builds the shared views
 * first; this class's initViews then registers the item binder and wires the load triggers. A
 * first load (1), a pull-to-refresh (2) and scrolling to the end (3) all go through requestData
 * with that mode. requestData signs the uid and query maps and delivers the answer on the main
 * thread. onDataLoaded then replaces or appends dataList and moves the page counter.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.common.adapter.MaintenanceAirportAdapter;
import com.zenverio.goms.kmg.util.ViewHelper;
import com.zenverio.goms.kmg.model.api.IUserCenterApi;
import com.zenverio.goms.kmg.model.json.ModelMaintenanceAirport;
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
 * 航站 区域
 */
public class FragmentMaintenanceAirport extends FragmentMaintenancePlantBase {

    /**
     * Number of the last page merged into dataList. It is reset to 1 by a non-empty first load or
     * refresh and raised only after a non-empty load-more answer, so the next load-more asks for
     * page + 1.
     */
    private int page = 1;
    /**
     * Set by every requestData call (true only for mode 1) and passed to DialogNetworkObserver.
     * onFailure reads the field as the latest requestData call left it, not as it was when that
     * request started.
     */
    boolean showLoading = false;

    public FragmentMaintenanceAirport() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated, because it uses adapter, recyclerView and
        // refreshLayout, which the base creates in its own initViews.
        initViews(view);

        requestData(1);
    }

    /**
     * @param msgForTab 加载方式（1: 首次加载, 2: 下拉刷新, 3: 加载更多）
     * @param models    单页的数据
     */
    private void onDataLoaded(int msgForTab, List<ModelMaintenanceAirport> models) {
        // An empty or null page leaves dataList and page as they are. Load-more stops further
        // loading, a refresh only shows a toast over the current list, and a first load or any
        // other mode swaps the list for the no-data layout.
        if (models == null || models.size() == 0) {
            // 如果服务器端数据已经全部加载完毕
            switch (msgForTab) {
                case 3:
                    loadMoreListener.setCanLoadMore(false);
                    break;
                case 2:
                    Toast.makeText(getContext(), GOMSApplication.appContext.getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    setContentVisible(false);
                    ViewHelper.showNoData(noDataLayout);
                    break;
            }
            return;
        }

        // Any non-empty answer brings the list back, even if a failed first load had hidden it.
        setContentVisible(true);

        switch (msgForTab) {
            case 1:
            case 2:
                // For example, after pages 1 to 3 have been appended page is 3; a refresh resets
                // it to 1 and leaves only the fresh ten entries.
                page = 1;
                dataList.clear();
                dataList.addAll(models);
                break;
            case 3:
                // 需要加载更多
                loadMoreListener.setCanLoadMore(true);
                dataList.addAll(models);
                page++;
                break;
        }
        // A full notify is used because clear and addAll can change every position.
        adapter.notifyDataSetChanged();
    }

    private void initViews(View view) {
        // The binder is registered before setAdapter, so the adapter can map each
        // ModelMaintenanceAirport item to a view.
        adapter.register(ModelMaintenanceAirport.class, new MaintenanceAirportAdapter());
        recyclerView.setAdapter(adapter);

        // Assigned here rather than in the base, so base finishRefresh (which uses it) only works
        // once this method has run.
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
                // Tapping the no-data area retries as a first load, with the loading dialog flag
                // set.
                requestData(1);
            }
        });

        // 配置刷新信息
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when recyclerView itself is scrolled to its top.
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
        // Settles the refresh header and the load-more flag through the base before a new request
        // goes out.
        finishRefresh(msgForTab);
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
        // Load-more asks for the page after the last merged one (page 2 sends 3); every other mode
        // asks for page 1.
        data_map.put("page", msgForTab == 3 ? page + 1 : 1);
        data_map.put("limit", 10);

        // The uid map and the query map are signed together into one parameter map for the call.
        Map<String, Object> params = RequestSigner.signParams(userId_map, data_map);

        // The request runs on the io scheduler and the callbacks run on the Android main thread,
        // where they update views.
        RetrofitClient.createRetrofit().create(IUserCenterApi.class).getMaintenanceAirport(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DialogNetworkObserver<List<ModelMaintenanceAirport>>(getActivity(), showLoading) {

                    @Override
                    public void onSuccess(List<ModelMaintenanceAirport> object) {
                        // 刷新完成
                        refreshLayout.refreshComplete();
                        // The refresh header is closed on every success, whatever the mode, before
                        // the page is merged.
                        onDataLoaded(msgForTab, object);
                    }

                    @Override
                    public void onFailure(final Throwable e) {
                        // A failed first load writes the error into the no-data layout, so a tap
                        // there retries. A failed refresh shows it as a toast and closes the
                        // header. A failed load-more re-opens loading, so scrolling tries again.
                        if (showLoading) {
                            setContentVisible(false);
                            ViewHelper.setNoDataText(noDataLayout, ErrorHandler.getErrorMessage(getContext(), e));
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

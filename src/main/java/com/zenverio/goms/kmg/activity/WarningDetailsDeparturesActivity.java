/*
 * Shows departure warnings for the logged-in user's airport, 20 rows per page, loaded through
 * IUserCenterApi.getDeparturesWarning. After super.onCreate, initView connects the recycler view,
 * load-more, the tap on the no-data view and pull-to-refresh to loadPage, and loadPage(1) then
 * starts the first request. loadPage takes a type code (1 first load, 2 refresh, 3 next page) that
 * decides both the page asked for and how showResult applies the reply on the main thread.
 * dataList and page are inherited state; they change only in showResult, after a successful reply.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreListener;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.common.adapter.WarningDeparturesAdapter;
import com.zenverio.goms.kmg.util.EmptyViewUtil;
import com.zenverio.goms.kmg.model.api.IUserCenterApi;
import com.zenverio.goms.kmg.model.json.ModelWarningDepartures;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 离港预警
 */
public class WarningDetailsDeparturesActivity extends WarningDetailsBaseActivity {

    /**
     * Chooses the update by type. An empty reply to a load-more turns load-more off, an empty
     * refresh keeps the rows and shows a toast, and an empty first load shows the no-data view.
     * Non-empty replies replace the rows and reset page to 1 for types 1 and 2, or are appended
     * with page moving up by one for type 3. For example, with page 3 a load-more asks for page 4,
     * and page becomes 4 when rows come back.
     */
    private void showResult(int type, List<ModelWarningDepartures> list) {
        //没有数据
        if (list == null || list.size() == 0){
            if(type == 3) {
                loadMoreListener.setEnabled(false);
            } else if (type == 2) {
                Toast.makeText(ZenverioApplication.getAppContext(),GOMSApplication.appContext.getString(R.string.no_data),Toast.LENGTH_SHORT).show();
            } else {
                showContent(false);
                EmptyViewUtil.showNoData(noDataLayout);
            }
        }else {
            showContent(true);
            if (type == 1 || type == 2 ) {
                page = 1;
                dataList.clear();
                dataList.addAll(list);
            } else if(type == 3) {
                loadMoreListener.setEnabled(true);
                dataList.addAll(list);
                page++;
            }
            // Both branches may change the item count, so the whole adapter is refreshed.
            multiTypeAdapter.notifyDataSetChanged();
        }
    }

    // type: 1 first load, 2 pull-to-refresh, 3 load next page
    private void loadPage(final int type) {
        // isFirstPage is true only for type 1; it is passed to the observer and checked again in
        // onFailure when a failure arrives.
        handleRefreshState(type);
        if (type == 1 ) {
            isFirstPage = true;
        } else {
            isFirstPage = false;
        }
        // RequestSigner.sign merges the uid map with params, and the map it returns is what
        // getDeparturesWarning receives.
        Map<String, Object> sign = new HashMap<>();
        sign.put("uid", AppPreferences.getInstance().getUserIdKey());
        Map<String, Object> params = new HashMap<>();
        params.put("airport_iata", AppPreferences.getInstance().getLoginModel().getAirport_iata());
        // page only grows after a successful non-empty load-more, so after a failure or an empty
        // reply the same page+1 is asked for again.
        params.put("page",type == 3 ? page+1 : 1);
        params.put("limit",20);
        sign = RequestSigner.sign(sign, params);
        // The network call runs on the IO scheduler and its callbacks run on the main thread.
        RetrofitClient.createRetrofit().create(IUserCenterApi.class).getDeparturesWarning(sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DialogNetworkObserver<List<ModelWarningDepartures>>(this,isFirstPage) {
            @Override
            public void onSuccess(List<ModelWarningDepartures> response) {
                handleResult(response);
            }

            @Override
            public void onFailure(Throwable e) {
                // On a first-load failure the error text replaces the no-data message; on a
                // refresh failure it shows as a toast and the refresh ends; on a load-more failure
                // the listener is re-enabled so scrolling can ask again.
                if (isFirstPage) {
                    showContent(false);
                    EmptyViewUtil.setNoDataText(noDataLayout, ErrorHandler.getErrorMessage(ZenverioApplication.getAppContext(), e));
                } else {
                    if(type == 2) {
                        Toast.makeText(ZenverioApplication.getAppContext(), ErrorHandler.getErrorMessage(ZenverioApplication.getAppContext(), e), Toast.LENGTH_SHORT).show();
                        refreshLayout.refreshComplete();
                    } else {
                        loadMoreListener.setEnabled(true);
                    }
                }
            }

            public void handleResult(List<ModelWarningDepartures> response) {
                // The refresh is ended before every reply is applied, including empty ones.
                refreshLayout.refreshComplete();
                showResult(type,response);
            }
        });
    }
    /**
     * Has to run before any loadPage call, because the callbacks use loadMoreListener and
     * noDataLayout, which are set here.
     */
    private void initView() {
        multiTypeAdapter.register(ModelWarningDepartures.class,new WarningDeparturesAdapter());
        recyclerView.setAdapter(multiTypeAdapter);
        loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage(3);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        noDataLayout = (FrameLayout) findViewById(R.id.layout_no_data);
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the no-data view starts again from page 1 as a first load.
                loadPage(1);
            }
        });
        titleText.setText(GOMSApplication.appContext.getString(R.string.departure_warning));
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh can begin only when the list cannot scroll any further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPage(2);//refresh data here
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The first page loads once the views and listeners from initView are in place.
        loadPage(1);
    }
}

/*
 * Lists boarding-gate conflicts for the logged-in user's airport, 20 per page. After the base
 * builds the list, setupViews registers the item adapter and wires load-more, tap-to-retry on the
 * empty view and pull-to-refresh, each calling requestConflicts with load type 3, 1 or 2.
 * requestConflicts signs the user id and body, then hands results to onConflictsLoaded, which
 * replaces or appends to the shared list and advances page. Failures are shown as error text, a
 * toast or a re-enabled load-more, depending on the load type.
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
import com.zenverio.goms.kmg.common.adapter.WarningBoardingConflictAdapter;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.ViewHelper;
import com.zenverio.goms.kmg.model.api.IUserCenterApi;
import com.zenverio.goms.kmg.model.json.ModelWarningBoardingConflict;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//登机口冲突
public class WarningDetailsBoardingConflictActivity extends WarningDetailsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupViews must follow super.onCreate, which creates the list, adapter and views it
        // uses; the first request comes last so loadMoreListener exists when handleRefreshState
        // needs it.
        super.onCreate(savedInstanceState);
        setupViews();
        requestConflicts(1);
    }

    private void setupViews() {
        multiTypeAdapter.register(ModelWarningBoardingConflict.class, new WarningBoardingConflictAdapter());
        recyclerView.setAdapter(multiTypeAdapter);

        loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestConflicts(3);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);

        // Tapping the empty or error view retries as a first load.
        noDataLayout = (FrameLayout) findViewById(R.id.layout_no_data);
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestConflicts(1);
            }
        });

        titleText.setText(GOMSApplication.appContext.getString(R.string.boarding_conflict));

        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // Pull-down is allowed only when recyclerView itself can no longer scroll up,
                // whatever content view the frame passes in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                requestConflicts(2);
            }
        });
    }

    private void requestConflicts(final int loadType) {
        // Runs before isFirstPage is updated, so the refresh state is judged by the incoming
        // loadType alone.
        handleRefreshState(loadType);
        if (loadType == 1) {
            isFirstPage = true;
        } else {
            isFirstPage = false;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());

        Map<String, Object> bodyMap = new HashMap<>();
        // Expects a stored login model; if it is null this line throws before any request is sent.
        bodyMap.put("airport_iata", AppPreferences.getInstance().getLoginModel().getAirport_iata());
        // Load-more asks for the page after the last loaded one (page 3 requests 4); every other
        // type asks for page 1. page itself only changes on a non-empty success, so a failed
        // load-more retries the same page.
        int pageIndex = page;
        if (loadType == 3) {
            pageIndex += 1;
        } else {
            pageIndex = 1;
        }
        bodyMap.put("page", pageIndex);
        bodyMap.put("limit", 20);

        Map<String, Object> sign = RequestSigner.sign(params, bodyMap);

        RetrofitClient.createRetrofit().create(IUserCenterApi.class).getBoardingConflict(sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<List<ModelWarningBoardingConflict>>(this, isFirstPage) {
                    // The refresh indicator is closed on every success, including empty ones,
                    // before the data is applied.
                    @Override
                    public void onSuccess(List<ModelWarningBoardingConflict> data) {
                        refreshLayout.refreshComplete();
                        onConflictsLoaded(loadType, data);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // First loads show the error in the empty view, pull-to-refresh keeps the
                        // current list and shows a toast, and load-more re-enables paging so the
                        // next scroll tries again.
                        if (isFirstPage) {
                            showContent(false);
                            ViewHelper.setNoDataText(noDataLayout, ErrorHandler.getErrorMessage(ZenverioApplication.getAppContext(), throwable));
                        } else if (loadType == 2) {
                            Toast.makeText(ZenverioApplication.getAppContext(), ErrorHandler.getErrorMessage(ZenverioApplication.getAppContext(), throwable), Toast.LENGTH_SHORT).show();
                            refreshLayout.refreshComplete();
                        } else {
                            loadMoreListener.setHasMore(true);
                        }
                    }
                });

    }

    private void onConflictsLoaded(int loadType, List<ModelWarningBoardingConflict> data) {
        // Empty results by type: 3 means no further pages, 2 keeps the old list and shows a toast,
        // and 1 shows the no-data view.
        if (data == null || data.size() == 0) {
            if (loadType == 3) {
                loadMoreListener.setHasMore(false);
            } else if (loadType == 2) {
                Toast.makeText(ZenverioApplication.getAppContext(), GOMSApplication.appContext.getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            } else {
                showContent(false);
                ViewHelper.showNoData(noDataLayout);
            }
            return;
        }

        showContent(true);

        // Types 1 and 2 replace the list and set page back to 1. Type 3 appends and increments
        // page, so after loading page 4 the next load-more requests 5.
        if (loadType == 1 || loadType == 2) {
            page = 1;
            dataList.clear();
            dataList.addAll(data);
        } else if (loadType == 3) {
            loadMoreListener.setHasMore(true);
            dataList.addAll(data);
            page++;
        }

        multiTypeAdapter.notifyDataSetChanged();
    }
}

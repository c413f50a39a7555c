/*
 * Shows a paged list of guest reminder warnings for the signed-in user's airport. onCreate sets up
 * the list, the no-data view and the pull-to-refresh header in initView, then loads the first
 * page. Every load goes through requestPage with a type code: the request is fetched off the main
 * thread and the result is handed to handlePageResult on the main thread. That method and the
 * failure handler share page, dataList and loadMoreListener.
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
import com.zenverio.goms.kmg.common.adapter.BoardingReminderAdapter;
import com.zenverio.goms.kmg.util.ViewHelper;
import com.zenverio.goms.kmg.model.api.IUserCenterApi;
import com.zenverio.goms.kmg.model.json.ModelWarningGuestReminder;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarningDetailsGuestReminderActivity extends WarningDetailsBaseActivity {

    // type: 1 = first load, 2 = pull-to-refresh, 3 = load more
    private void handlePageResult(int type, List<ModelWarningGuestReminder> list) {
        if (list == null || list.size() == 0) {
            // An empty load more means the end of the list was reached, so further loading stops
            // and page does not advance.
            if (type == 3) {
                loadMoreListener.setHasMore(false);
            } else if (type == 2) {
                // An empty refresh only shows a message and keeps both the rows already shown and
                // page.
                Toast.makeText(ContextProvider.getAppContext(), GOMSApplication.appContext.getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            } else {
                // An empty first load swaps the list for the no-data view, which retries with type
                // 1 when tapped.
                showContent(false);
                ViewHelper.showNoData(noDataLayout);
            }

        } else {
            showContent(true);
            // Types 1 and 2 both asked for page 1, so the list is replaced and page is reset to
            // match.
            if (type == 1 || type == 2) {
                page = 1;
                dataList.clear();
                dataList.addAll(list);

            } else if (type == 3) {
                loadMoreListener.setHasMore(true);
                dataList.addAll(list);
                // page counts the pages held. With page 1 loaded, load more asks for 2, and on
                // success page becomes 2.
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
        // The user id goes in the outer map and the query fields in the data map;
        // RequestSigner.sign builds the body that is sent from both.
        Map<String,Object> rootMap = new HashMap<>();
        rootMap.put("uid", AppPreferences.getInstance().getUserIdKey());
        Map<String,Object> dataMap = new HashMap<>();
        dataMap.put("airport_iata", AppPreferences.getInstance().getLoginModel().getAirport_iata());
        // Only load more asks for a page past 1, and every request asks for 20 rows.
        dataMap.put("page", type == 3 ? page + 1 : 1);
        dataMap.put("limit", 20);
        Map<String,Object> map = RequestSigner.sign(rootMap,dataMap);
        RetrofitClient.createRetrofit()
                .create(IUserCenterApi.class)
                .getGuestReminder(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<List<ModelWarningGuestReminder>>(this,isFirstPage) {
                    @Override
                    public void onSuccess(List<ModelWarningGuestReminder> bean) {
                        // The header is released before the result is handled, so it closes even
                        // when the page is empty.
                        refreshLayout.refreshComplete();
                        handlePageResult(type,bean);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // isFirstPage is read when the response arrives, so it follows the latest
                        // requestPage call. A failed first load puts the error text in the no-data
                        // view.
                        if (isFirstPage) {
                            showContent(false);
                            ViewHelper.setNoDataText(noDataLayout, ErrorHandler.getErrorMessage(ContextProvider.getAppContext(), t));
                        } else {
                            if (type == 2) {
                                Toast.makeText(ContextProvider.getAppContext(), ErrorHandler.getErrorMessage(ContextProvider.getAppContext(), t), Toast.LENGTH_SHORT).show();
                                refreshLayout.refreshComplete();
                            } else {
                                // A failed load more leaves page unchanged and loading enabled, so
                                // the next attempt asks for the same page again.
                                loadMoreListener.setHasMore(true);
                            }
                        }
                    }
                });

    }


    private void initView() {
        multiTypeAdapter.register(ModelWarningGuestReminder.class, new BoardingReminderAdapter());
        recyclerView.setAdapter(multiTypeAdapter);
        loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestPage(3);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        noDataLayout = (FrameLayout)findViewById(R.id.layout_no_data);
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPage(1);
            }
        });
        titleText.setText(GOMSApplication.appContext.getString(R.string.remind_guest));
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // This tests the recycler view rather than the given content view, so a pull
                // starts a refresh only when the list is at its top.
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
        // initView must run first, because the request handlers use the listener and the no-data
        // view that it assigns.
        initView();
        requestPage(1);

    }

}

/*
 * Shows a paged list of weather warnings for the logged-in user's airport. It supports
 * pull-to-refresh, scroll-to-load-more and a tap-to-retry empty view. Every trigger calls
 * loadWarnings with a type code: 1 for the first load, 2 for a refresh and 3 for the next page.
 * The response goes to onWarningsLoaded, which either replaces dataList and resets page to 1 or
 * appends to it and advances page, then redraws the adapter. The list, adapter, refresh layout,
 * paging counters and title view are inherited from WarningDetailsBaseActivity, and initView must
 * run before the first load because the callbacks use views and listeners it assigns.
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
import com.zenverio.goms.kmg.common.adapter.WeatherWarningAdapter;
import com.zenverio.goms.kmg.model.api.IUserCenterApi;
import com.zenverio.goms.kmg.model.json.ModelWarningWeatherWarning;
import com.zenverio.goms.kmg.util.ViewHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 天气预警详情
 */
public class WarningDetailsWeatherActivity extends WarningDetailsBaseActivity {

  /**
   * Wires the three triggers to loadWarnings and sets up the list; noDataLayout and
   * loadMoreListener are assigned here and read later by the load callbacks.
   */
  private void initView() {

    // The item class is registered before the adapter is attached so every
    // ModelWarningWeatherWarning row has a binder.
    multiTypeAdapter.register(ModelWarningWeatherWarning.class, new WeatherWarningAdapter());
    recyclerView.setAdapter(multiTypeAdapter);

    // load more
    loadMoreListener = new LoadMoreListener() {
      @Override
      public void onLoadMore() {
        // Type 3 asks for page + 1 and appends the result to the list.
        loadWarnings(3);
      }
    };
    recyclerView.addOnScrollListener(loadMoreListener);

    noDataLayout = (FrameLayout) findViewById(R.id.layout_no_data);
    noDataLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping the empty or error view retries as a first load, starting again from page 1.
        loadWarnings(1);
      }
    });

    titleText.setText(GOMSApplication.appContext.getString(R.string.weather_warning));

    //下拉刷新
    refreshLayout.setLastUpdateTimeKey(className);
    refreshLayout.setPtrHandler(new PtrHandler() {
      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh may start only when the recycler view cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
      }

      @Override
      public void onRefreshBegin(final PtrFrameLayout frame) {
        loadWarnings(2);
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    initView();

    loadWarnings(1);
  }

  private void loadWarnings(final int type) {

    handleRefreshState(type);
    // Only a first load counts as the first page; the flag is passed to DialogNetworkObserver and
    // also picks the branch taken in onFailure.
    isFirstPage = type == 1 ? true : false;

    Map<String, Object> params1 = new HashMap<>();
    params1.put("uid", AppPreferences.getInstance().getUserIdKey());

    Map<String, Object> params2 = new HashMap<>();
    params2.put("airport_iata", AppPreferences.getInstance().getLoginModel().getAirport_iata());
    // Only load-more asks beyond page 1: with page at 2, type 3 sends 3, while types 1 and 2
    // always send 1. page itself changes only after a non-empty result, so a failed load-more asks
    // for the same page again.
    params2.put("page", type == 3 ? page + 1 : 1);
    params2.put("limit", 20);

    // Both maps go through RequestSigner.sign, and only the map it returns is sent.
    Map<String, Object> params = RequestSigner.sign(params1, params2);

    RetrofitClient.createRetrofit().create(IUserCenterApi.class)
        .getWeatherWarning(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DialogNetworkObserver<List<ModelWarningWeatherWarning>>(this, isFirstPage) {
          public void onData(List<ModelWarningWeatherWarning> data) {
            // The refresh indicator is stopped on every success, whatever the type.
            refreshLayout.refreshComplete();
            onWarningsLoaded(type, data);
          }

          @Override
          public void onSuccess(List<ModelWarningWeatherWarning> data) {
            this.onData(data);
          }

          @Override
          public void onFailure(Throwable e) {
            // A failed first load hides the list and puts the error text in the no-data view,
            // which can be tapped to retry.
            if (isFirstPage) {
              showContent(false);
              ViewHelper.setNoDataText(noDataLayout, ErrorHandler.getErrorMessage(ZenverioApplication.getAppContext(), e));
            } else {
              if (type == 2) {
                Toast.makeText(ZenverioApplication.getAppContext(), ErrorHandler.getErrorMessage(ZenverioApplication.getAppContext(), e), Toast.LENGTH_SHORT).show();
                refreshLayout.refreshComplete();
              } else {
                // A failed load-more re-enables loading so the next scroll can try the same page
                // again.
                loadMoreListener.setLoadMoreEnabled(true);
              }
            }
          }
        });


  }

  private void onWarningsLoaded(int type, List<ModelWarningWeatherWarning> warningManagements) {
    // An empty or null result leaves dataList and page untouched; what the user sees depends on
    // the type.
    if (warningManagements == null || warningManagements.size() == 0) {
      if (type == 3) {
        // 加载没有更多了
        loadMoreListener.setLoadMoreEnabled(false);
      } else if (type == 2) {
        // 没有新的数据
        Toast.makeText(ZenverioApplication.getAppContext(),
            GOMSApplication.appContext.getString(R.string.no_data), Toast.LENGTH_SHORT).show();
      } else {
        // With nothing loaded yet, the no-data view takes the place of the list.
        showContent(false);
        ViewHelper.showNoData(noDataLayout);
      }
      return;
    }

    showContent(true);
    // Types 1 and 2 fetched page 1, so they replace the rows rather than append to them.
    if (type == 1 || type == 2) {
      // 正常请求
      page = 1;
      dataList.clear();
      dataList.addAll(warningManagements);
    } else if (type == 3) {
      // 加载更多
      loadMoreListener.setLoadMoreEnabled(true);
      dataList.addAll(warningManagements);
      // page counts the pages held in dataList: after the first page and one load-more it goes
      // from 1 to 2.
      page++;
    }

    // 更新UI
    multiTypeAdapter.notifyDataSetChanged();
  }
}

/*
 * Fetches a signed airport rate report for the current date type and time range and shows it in a
 * multi-type RecyclerView of a chart row followed by list item rows. onViewCreated must run before
 * loadData, bindModel or refreshBinder: it reads the date type from the arguments, sets up
 * pull-to-refresh, and creates both the chart binder and the adapter, which stay null until then.
 * loadData cancels earlier requests and sends a new one; its observer binds the result or shows
 * the error text, then ends the loading view or the refresh gesture. Found views are kept in an
 * id-keyed cache tied to the current view hierarchy.
 */
package com.zenverio.goms.kmg.statistics.ui;

import io.reactivex.Observable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.Disposable;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.util.RxSchedulerUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.model.api.IStatisticApi;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.statistics.adapter.AirportChartAdapter;
import com.zenverio.goms.kmg.statistics.adapter.AirportRateListAdapter;
import com.zenverio.goms.kmg.statistics.data.AirportNormalRateModel;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

public final class AirportNormalRateFragment extends NormalRateBaseFragment {

  /**
   * Holds newInstance, which passes the date type to onViewCreated through the arguments bundle.
   */
  public static final Companion Companion = new Companion();
  /**
   * Created in onViewCreated rather than at construction, so every use checks it and throws if the
   * view was never created.
   */
  private MultiTypeAdapter adapter;
  /**
   * Chart binder whose chart type tracks getDateType. It is set in onViewCreated and again in
   * refreshBinder.
   */
  private AirportChartAdapter viewBinder;
  /**
   * View id to found view. It is cleared in onDestroyView since the entries then point into a
   * discarded hierarchy.
   */
  private HashMap viewCache;

  @Override
  public View getCachedView(int viewId) {
    if (viewCache == null)
      viewCache = new HashMap();

    View view = (View) viewCache.get(viewId);
    // A miss, including a cached null from an earlier failed lookup, retries findViewById.
    if (view == null) {
      View rootView = getView();
      // Returns null with no root view, so callers that null-check the result throw if they run
      // outside the view's lifetime.
      if (rootView == null)
        return null;

      view = rootView.findViewById(viewId);
      viewCache.put(viewId, view);
    }
    return view;
  }

  @Override
  public void clearViewCache() {
    if (viewCache != null)
      viewCache.clear();
  }

  // loadType 1: first load with the loading view, 2: pull-to-refresh
  @Override
  public void loadData(int loadType) {
    // Cancels any request still running so its late result can't replace this load's data or
    // toggle its views.
    getDisposables().clear();
    // A non-refresh load ends any refresh gesture left showing by the request just cancelled.
    if (loadType != 2)
      ((PagerPtrLayout) getCachedView(R.id.refreshLayout)).refreshComplete();

    Map<String, Object> body = new HashMap<>();
    AppPreferences pref = AppPreferences.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(pref, "GOMSPreference.getInstance()");
    String userId = pref.getUserIdKey();
    Intrinsics.checkExpressionValueIsNotNull(userId, "GOMSPreference.getInstance().userId");
    body.put("uid", userId);
    // Tab 0 goes in the body, with the date range and device id in the second map, and
    // RequestSigner.sign combines both into the request argument.
    body.put("tab", Integer.valueOf(0));

    Map<String, Object> params = new HashMap<>();
    params.put("date_type", getDateType());
    params.put("start", getStartTime());
    params.put("end", getEndTime());
    String deviceId = GeneralUtils.getDeviceId();
    Intrinsics.checkExpressionValueIsNotNull(deviceId, "Utils.getDeviceId()");
    params.put("device_id", deviceId);

    Observable<AirportNormalRateModel> request = RetrofitClient.createRetrofit().create(IStatisticApi.class).getAirportNormalRate(
        RequestSigner.sign(body, params));
    Intrinsics.checkExpressionValueIsNotNull(request, "NetClient.getRetrofit().\u2026aryParams, normalParams))");
    // The callbacks only reach views while subscribed; onDestroyView disposes them before emptying
    // the view cache.
    RxSchedulerUtils.applySchedulers(request).subscribe(new DialogNetworkObserver(getActivity()) {
      public void onModelLoaded(AirportNormalRateModel model) {
        // Records a load time keyed by this class name; needsRefresh reads staleness by the same
        // key.
        AppPreferences.getInstance().recordTime(AirportNormalRateFragment.this.className);
        AirportNormalRateFragment.this.bindModel(model);
        // loadType 1 hides the loading view, 2 finishes the pull gesture, and other values change
        // neither.
        switch (loadType) {
          case 1: {
            View loadingView = AirportNormalRateFragment.this.getCachedView(R.id.layoutLoading);
            Intrinsics.checkExpressionValueIsNotNull(loadingView, "layoutLoading");
            loadingView.setVisibility(View.GONE);
            break;
          }
          case 2:
            ((PagerPtrLayout) AirportNormalRateFragment.this.getCachedView(R.id.refreshLayout))
                .refreshComplete();
            break;
          default:
            break;
        }
      }

      @Override
      public void onFailure(Throwable e) {
        // On error the list is hidden and the hint shows ErrorHandler's message for the throwable
        // instead of stale data.
        View noDataHint = AirportNormalRateFragment.this.getCachedView(R.id.layoutNoDataHint);
        Intrinsics.checkExpressionValueIsNotNull(noDataHint, "layoutNoDataHint");
        noDataHint.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = (RecyclerView) AirportNormalRateFragment.this.getCachedView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setVisibility(View.GONE);
        ViewHelper.setNoDataText(AirportNormalRateFragment.this.getCachedView(R.id.layoutNoDataHint),
            ErrorHandler.getErrorMessage(AirportNormalRateFragment.this.getContext(), e));
        switch (loadType) {
          case 1: {
            View loadingView = AirportNormalRateFragment.this.getCachedView(R.id.layoutLoading);
            Intrinsics.checkExpressionValueIsNotNull(loadingView, "layoutLoading");
            loadingView.setVisibility(View.GONE);
            break;
          }
          case 2:
            ((PagerPtrLayout) AirportNormalRateFragment.this.getCachedView(R.id.refreshLayout))
                .refreshComplete();
            break;
          default:
            break;
        }
      }

      @Override
      public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // Adding the disposable is what lets loadData and onDestroyView cancel this request.
        AirportNormalRateFragment.this.getDisposables().add(d);
      }

      @Override
      public void onSuccess(Object o) {
        // Casts the untyped success value to the model type the request declares.
        onModelLoaded((AirportNormalRateModel) o);
      }
    });
    // Only a first load shows the loading view, after the request has been subscribed.
    if (loadType == 1) {
      View loadingView = getCachedView(R.id.layoutLoading);
      Intrinsics.checkExpressionValueIsNotNull(loadingView, "layoutLoading");
      loadingView.setVisibility(View.VISIBLE);
    }
  }

  private void bindModel(AirportNormalRateModel model) {
    // Unlike the airline screen nothing is stored, so a null model only switches to the no-data
    // hint.
    if (model == null) {
      View noDataHint = getCachedView(R.id.layoutNoDataHint);
      Intrinsics.checkExpressionValueIsNotNull(noDataHint, "layoutNoDataHint");
      noDataHint.setVisibility(View.VISIBLE);
      RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.recyclerView);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
      recyclerView.setVisibility(View.GONE);
      ViewHelper.showNoData(getCachedView(R.id.layoutNoDataHint));
    } else {
      View noDataHint = getCachedView(R.id.layoutNoDataHint);
      Intrinsics.checkExpressionValueIsNotNull(noDataHint, "layoutNoDataHint");
      noDataHint.setVisibility(View.GONE);
      RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.recyclerView);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
      recyclerView.setVisibility(View.VISIBLE);
      MultiTypeAdapter typeAdapter = adapter;
      // The adapter is null until onViewCreated, and binding earlier throws here.
      if (typeAdapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
      }

      // The model's full item list replaces the adapter contents, and the whole list is then
      // redrawn.
      typeAdapter.setItems(model.getItems());
      typeAdapter = adapter;
      if (typeAdapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
      }

      typeAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public boolean needsRefresh() {
    return RadarMessageCache.isRadarStale(className);
  }

  @Override
  public void refreshBinder() {
    // Runs the base behaviour first, then pushes the current date type into the chart binder so
    // the chart follows a changed date type.
    super.refreshBinder();
    AirportChartAdapter binder = viewBinder;
    // Throws if called before onViewCreated has created the binder.
    if (binder == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mViewBinder");
    }

    binder.setChartType(getDateType());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_normal_rate_airport, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    getDisposables().clear();
    clearViewCache();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle arguments = getArguments();
    // Without arguments the date type becomes null; newInstance always sets key_date_type.
    setDateType(arguments != null ? Integer.valueOf(arguments.getInt("key_date_type")) : null);

    ((PagerPtrLayout) getCachedView(R.id.refreshLayout)).disableWhenHorizontalMove(true);
    ((PagerPtrLayout) getCachedView(R.id.refreshLayout))
        .setPtrHandler(new PtrHandler() {
          @Override
          public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Tests the RecyclerView, not the passed content, so a pull starts only when the list
            // is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                (RecyclerView) getCachedView(R.id.recyclerView),
                header);
          }

          @Override
          public void onRefreshBegin(PtrFrameLayout frame) {
            // Type 2 skips the loading view; the observer ends the gesture with refreshComplete.
            loadData(2);
          }
        });

    viewBinder = new AirportChartAdapter();
    AirportChartAdapter binder = viewBinder;
    if (binder == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mViewBinder");
    }

    // Uses the date type set just above, so setDateType must come first.
    binder.setChartType(getDateType());
    // The adapter is created here, before anything can bind into it.
    adapter = new MultiTypeAdapter();
    MultiTypeAdapter typeAdapter = adapter;
    if (typeAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
    }

    binder = viewBinder;
    if (binder == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mViewBinder");
    }

    // ChartModel items are drawn by the chart binder and ListModel.ItemModel items by
    // AirportRateListAdapter.
    typeAdapter.register(AirportNormalRateModel.ChartModel.class, binder);
    typeAdapter = adapter;
    if (typeAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
    }

    typeAdapter.register(AirportNormalRateModel.ListModel.ItemModel.class, new AirportRateListAdapter());
    RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.recyclerView);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
    MultiTypeAdapter listAdapter = adapter;
    if (listAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
    }

    // The RecyclerView gets the adapter only after both binders are registered.
    recyclerView.setAdapter(listAdapter);
    // The inherited updateResults is called last, once the list, binders and refresh handler are
    // all in place.
    updateResults();
  }

  public static final class Companion {

    private Companion() {
    }

    /**
     * Stores the int as key_date_type, read back in onViewCreated.
     */
    public final AirportNormalRateFragment newInstance(int type) {
      Bundle bundle = new Bundle();
      bundle.putInt("key_date_type", type);
      AirportNormalRateFragment fragment = new AirportNormalRateFragment();
      fragment.setArguments(bundle);
      return fragment;
    }
  }
}

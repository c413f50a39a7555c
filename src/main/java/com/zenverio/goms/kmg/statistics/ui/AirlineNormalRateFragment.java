/*
 * Fetches a signed airline rate report for the current date type and time range and shows it in a
 * multi-type RecyclerView. A chart row's tab switch picks which item list is displayed.
 * onViewCreated must run first: it reads the date type from the arguments, installs the
 * pull-to-refresh handler, and creates and registers the chart binder that bindModel requires.
 * loadData cancels earlier requests and sends a new one; its observer either binds the model or
 * shows an error hint, then ends the loading view or the refresh gesture according to loadType.
 * Views are looked up through an id-keyed cache that is emptied along with the view hierarchy.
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
import com.zenverio.goms.kmg.statistics.adapter.AirlineRateAdapter;
import com.zenverio.goms.kmg.statistics.adapter.AirlineRateChartAdapter;
import com.zenverio.goms.kmg.statistics.data.AirlineNormalRateModel;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

public final class AirlineNormalRateFragment extends NormalRateBaseFragment {

  /**
   * Holds newInstance, the route by which the date type reaches onViewCreated through the
   * arguments bundle.
   */
  public static final Companion Companion = new Companion();
  /**
   * One adapter serves every bind: its items are replaced wholesale and the whole list is redrawn
   * each time.
   */
  private final MultiTypeAdapter adapter = new MultiTypeAdapter();
  private AirlineRateChartAdapter chartViewBinder;
  /**
   * Last model passed to bindModel, kept so a tab switch can rebind without a new request. It is
   * null until the first success, so a tab switch before then shows the no-data hint.
   */
  private AirlineNormalRateModel airlineModel;
  /**
   * Tab index passed both to model.getItems and to the chart binder. It starts at 1 and is changed
   * only by the chart's type listener.
   */
  private int selectedTab = 1;
  /**
   * Maps view ids to found views. It is emptied in onDestroyView because its entries belong to the
   * destroyed hierarchy.
   */
  private HashMap viewCache;

  @Override
  public View getCachedView(int viewId) {
    // Created lazily on the first lookup.
    if (this.viewCache == null)
      this.viewCache = new HashMap();

    View view = (View) this.viewCache.get(viewId);
    // A miss, including a previously cached null, falls through to findViewById again.
    if (view == null) {
      View rootView = getView();
      // Before the view is created or after it is destroyed there is no root, so null is returned
      // and nothing is cached.
      if (rootView == null)
        return null;

      view = rootView.findViewById(viewId);
      this.viewCache.put(viewId, view);
    }
    return view;
  }

  @Override
  public void clearViewCache() {
    if (this.viewCache != null)
      this.viewCache.clear();
  }

  // loadType 1: first load with the loading view, 2: pull-to-refresh
  @Override
  public void loadData(int loadType) {
    // Disposing earlier subscriptions keeps a slower earlier response from overwriting this one or
    // hiding this load's views.
    getDisposables().clear();
    // For any load other than pull-to-refresh, this ends a refresh gesture that may still be
    // showing, since its request was just cancelled.
    if (loadType != 2)
      ((PagerPtrLayout) getCachedView(R.id.refreshLayout)).refreshComplete();

    Map<String, Object> body = new HashMap<>();
    AppPreferences pref = AppPreferences.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(pref, "GOMSPreference.getInstance()");
    String userId = pref.getUserIdKey();
    Intrinsics.checkExpressionValueIsNotNull(userId, "GOMSPreference.getInstance().userId");
    // The body carries the user id and tab 1, while the date range and device id go in the second
    // map. Both maps are passed to RequestSigner.sign to build the request argument.
    body.put("uid", userId);
    body.put("tab", Integer.valueOf(1));

    Map<String, Object> params = new HashMap<>();
    params.put("date_type", getDateType());
    params.put("start", getStartTime());
    params.put("end", getEndTime());
    String deviceId = GeneralUtils.getDeviceId();
    Intrinsics.checkExpressionValueIsNotNull(deviceId, "Utils.getDeviceId()");
    params.put("device_id", deviceId);

    Observable<AirlineNormalRateModel> request = RetrofitClient.createRetrofit().create(IStatisticApi.class).getAirlineNormalRate(
        RequestSigner.sign(body, params));
    Intrinsics.checkExpressionValueIsNotNull(request, "NetClient.getRetrofit().\u2026aryParams, normalParams))");
    // The callbacks below touch cached views. They can only fire while the subscription sits in
    // getDisposables, which onDestroyView clears before the view cache.
    RxSchedulerUtils.applySchedulers(request).subscribe(new DialogNetworkObserver(getActivity()) {
      public void onModelLoaded(AirlineNormalRateModel model) {
        // Stamps a load time under this class's name before binding the result.
        AppPreferences.getInstance().recordTime(AirlineNormalRateFragment.this.className);
        AirlineNormalRateFragment.this.bindModel(model);
        // loadType 1 hides the loading view shown after subscribing, and 2 ends the pull gesture;
        // any other value leaves both as they are.
        switch (loadType) {
          case 1: {
            View loadingView = AirlineNormalRateFragment.this.getCachedView(R.id.layoutLoading);
            Intrinsics.checkExpressionValueIsNotNull(loadingView, "layoutLoading");
            loadingView.setVisibility(View.GONE);
            break;
          }
          case 2:
            ((PagerPtrLayout) AirlineNormalRateFragment.this.getCachedView(R.id.refreshLayout))
                .refreshComplete();
            break;
          default:
            break;
        }
      }

      @Override
      public void onFailure(Throwable e) {
        // On failure the list is hidden and the hint shows the message ErrorHandler derives from
        // the throwable, replacing any earlier results on screen.
        View noDataHint = AirlineNormalRateFragment.this.getCachedView(R.id.layoutNoDataHint);
        Intrinsics.checkExpressionValueIsNotNull(noDataHint, "layoutNoDataHint");
        noDataHint.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = (RecyclerView) AirlineNormalRateFragment.this.getCachedView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setVisibility(View.GONE);
        ViewHelper.setNoDataText(AirlineNormalRateFragment.this.getCachedView(R.id.layoutNoDataHint),
            ErrorHandler.getErrorMessage(AirlineNormalRateFragment.this.getContext(), e));
        switch (loadType) {
          case 1: {
            View loadingView = AirlineNormalRateFragment.this.getCachedView(R.id.layoutLoading);
            Intrinsics.checkExpressionValueIsNotNull(loadingView, "layoutLoading");
            loadingView.setVisibility(View.GONE);
            break;
          }
          case 2:
            ((PagerPtrLayout) AirlineNormalRateFragment.this.getCachedView(R.id.refreshLayout))
                .refreshComplete();
            break;
          default:
            break;
        }
      }

      @Override
      public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // Registering the disposable lets the next loadData or onDestroyView cancel this request.
        AirlineNormalRateFragment.this.getDisposables().add(d);
      }

      @Override
      public void onSuccess(Object o) {
        // Success arrives untyped, and the cast relies on the stream carrying
        // AirlineNormalRateModel as the request declares.
        onModelLoaded((AirlineNormalRateModel) o);
      }
    });

    // The loading view is shown only for first loads; pull-to-refresh relies on the refresh header
    // instead.
    if (loadType == 1) {
      View loadingView = getCachedView(R.id.layoutLoading);
      Intrinsics.checkExpressionValueIsNotNull(loadingView, "layoutLoading");
      loadingView.setVisibility(View.VISIBLE);
    }

  }

  private void bindModel(AirlineNormalRateModel model) {
    // Stored even when null, so a later tab switch with no data shows the no-data hint again.
    airlineModel = model;
    if (model == null) {
      View noDataHint = getCachedView(R.id.layoutNoDataHint);
      Intrinsics.checkExpressionValueIsNotNull(noDataHint, "layoutNoDataHint");
      noDataHint.setVisibility(View.VISIBLE);
      RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.recyclerView);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
      recyclerView.setVisibility(View.GONE);
      ViewHelper.showNoData(getCachedView(R.id.layoutNoDataHint));
    } else {
      AirlineRateChartAdapter binder = this.chartViewBinder;
      // chartViewBinder is created in onViewCreated, so calling bindModel earlier throws here.
      if (binder == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mChartViewBinder");
      }

      // The row limit is re-applied on each bind so it matches getDateType at bind time.
      binder.setRowLimit(getDateType());
      binder = this.chartViewBinder;
      if (binder == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mChartViewBinder");
      }

      // The chart's switch is shown only when the model reports base airlines as enabled.
      binder.setShowSwitch(model.isBaseAirlineEnable());
      View noDataHint = getCachedView(R.id.layoutNoDataHint);
      Intrinsics.checkExpressionValueIsNotNull(noDataHint, "layoutNoDataHint");
      noDataHint.setVisibility(View.GONE);
      RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.recyclerView);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
      recyclerView.setVisibility(View.VISIBLE);

      // For example, after the chart listener reports type 2, selectedTab is 2 and getItems(2)
      // replaces the list contents.
      adapter.setItems(model.getItems(selectedTab));
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public boolean needsRefresh() {
    // Staleness is judged per class name, the same key that recordTime stamps on each successful
    // load.
    return RadarMessageCache.isRadarStale(className);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_normal_rate_airline, container, false);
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
    // Without arguments the date type becomes null; newInstance always supplies key_date_type.
    setDateType(arguments != null ? Integer.valueOf(arguments.getInt("key_date_type")) : null);

    ((PagerPtrLayout) getCachedView(R.id.refreshLayout)).disableWhenHorizontalMove(true);
    ((PagerPtrLayout) getCachedView(R.id.refreshLayout))
        .setPtrHandler(new PtrHandler() {
          @Override
          public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // The RecyclerView is checked instead of the passed content, so a pull starts only
            // when the list can't scroll further up.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                (RecyclerView) getCachedView(R.id.recyclerView),
                header);
          }

          @Override
          public void onRefreshBegin(PtrFrameLayout frame) {
            // Type 2 keeps the loading view hidden, and the refresh is ended by refreshComplete in
            // the observer.
            loadData(2);
          }
        });

    // The binder must exist before any bindModel; it is configured with the fragment's date type
    // and selected tab.
    chartViewBinder = new AirlineRateChartAdapter();
    AirlineRateChartAdapter binder = chartViewBinder;
    if (binder == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mChartViewBinder");
    }

    binder.setRowLimit(getDateType());
    binder = chartViewBinder;
    if (binder == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mChartViewBinder");
    }

    binder.setSelectedType(selectedTab);
    binder = chartViewBinder;
    if (binder == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mChartViewBinder");
    }

    // A type change rebinds the cached model rather than fetching again.
    binder.setListener(new AirlineRateChartAdapter.OnTypeSelectedListener() {
      @Override
      public void onTypeSelected(int type) {
        selectedTab = type;
        bindModel(airlineModel);
      }
    });

    binder = chartViewBinder;
    if (binder == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mChartViewBinder");
    }

    // Chart rows and list item rows are drawn by different binders, matched by item class.
    adapter.register(AirlineNormalRateModel.ChartModel.class, binder);
    adapter.register(AirlineNormalRateModel.ListModel.ItemModel.class, new AirlineRateAdapter());
    RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.recyclerView);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
    recyclerView.setAdapter(adapter);
  }

  public static final class Companion {

    private Companion() {
    }

    /**
     * The int is stored as key_date_type and read back in onViewCreated.
     */
    public final AirlineNormalRateFragment newInstance(int type) {
      Bundle bundle = new Bundle();
      bundle.putInt("key_date_type", type);
      AirlineNormalRateFragment fragment = new AirlineNormalRateFragment();
      fragment.setArguments(bundle);
      return fragment;
    }
  }
}

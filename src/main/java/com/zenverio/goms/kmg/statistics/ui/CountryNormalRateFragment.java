/*
 * Loads country normal-rate statistics for one date type and shows them in a single RecyclerView
 * as chart rows and item rows. Companion.newInstance stores the date type in the arguments, and
 * onViewCreated reads it before it builds the chart binder. loadData builds the request
 * parameters, signs them and subscribes to the API call. On a result it fills the adapter; on a
 * failure it shows an error hint. The invokeType argument picks the follow-up: 1 shows a loading
 * layout and hides it again when the call ends, and 2 is pull-to-refresh, completed when the call
 * ends. Every subscription is added to the base class's disposables, so the next load or
 * onDestroyView cancels it.
 */
package com.zenverio.goms.kmg.statistics.ui;

import io.reactivex.Observable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.util.RxSchedulerUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.model.api.IStatisticApi;
import com.zenverio.goms.kmg.statistics.adapter.CountryNormalRateAdapter;
import com.zenverio.goms.kmg.statistics.adapter.CountryNormalRateChartAdapter;
import com.zenverio.goms.kmg.statistics.data.CountryNormalRateModel;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

public final class CountryNormalRateFragment extends NormalRateBaseFragment {

  public static final Companion Companion = new Companion();

  /**
   * View id to view cache, filled by getCachedView and emptied by clearViewCache.
   */
  private HashMap viewCache;

  /**
   * Kept as a field so showData can update the binder's current index on each new result.
   */
  private CountryNormalRateChartAdapter chartViewBinder;

  /**
   * Created with the fragment. Its row types are registered in onViewCreated.
   */
  private final MultiTypeAdapter adapter = new MultiTypeAdapter();


  /**
   * Looks the id up in the fragment's root view on first use and caches the result. Returns null
   * when there is no root view.
   */
  @Override
  public View getCachedView(int viewId) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(viewId);
    if (view == null) {
      View refView = getView();
      if (refView == null) {
        return null;
      }
      view = refView.findViewById(viewId);
      viewCache.put(viewId, view);
    }
    return view;
  }

  @Override
  public void clearViewCache() {
    if (viewCache != null) {
      viewCache.clear();
    }
  }


  /**
   * A null model shows the no-data hint. Otherwise the model's items replace the adapter's items
   * and the whole list is redrawn.
   */
  private void showData(CountryNormalRateModel model) {
    if (model == null) {
      View layoutNoDataHint = getCachedView(R.id.layoutNoDataHint);
      layoutNoDataHint.setVisibility(View.VISIBLE);
      RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.recyclerView);
      recyclerView.setVisibility(View.GONE);
      ViewHelper.showNoData(getCachedView(R.id.layoutNoDataHint));
    } else {
      // Set before notifyDataSetChanged so the chart row rebinds with the current date type.
      chartViewBinder.setCurrentIndex(getDateType());
      View layoutNoDataHint = getCachedView(R.id.layoutNoDataHint);
      layoutNoDataHint.setVisibility(View.GONE);
      RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.recyclerView);
      recyclerView.setVisibility(View.VISIBLE);
      this.adapter.setItems(model.getItems());
      this.adapter.notifyDataSetChanged();
    }
  }


  @Override
  public void loadData(final int invokeType) {
    // Clearing the disposables cancels any request still in flight, so an older response cannot
    // replace newer data. Unless this call is itself a pull-to-refresh, the refresh indicator is
    // also reset in case the cancelled request left it running.
    getDisposables().clear();
    if (invokeType != 2) {
      ((PagerPtrLayout) getCachedView(R.id.refreshLayout)).refreshComplete();
    }
    // Two maps are built: uid and tab 2 in one, and date type, start, end and device id in the
    // other. Both go to RequestSigner.signParams, and its result is the argument of
    // getCountryNormalRate.
    Map<String, Object> commonParams = new HashMap<String, Object>();
    AppPreferences appPreferences = AppPreferences.getInstance();
    String userId = appPreferences.getUserIdKey();
    commonParams.put("uid", userId);
    commonParams.put("tab", 2);
    Map<String, Object> normalParams = new HashMap<String, Object>();

    normalParams.put("date_type", getDateType());
    normalParams.put("start", getStartTime());
    normalParams.put("end", getEndTime());
    String deviceId = GeneralUtils.getDeviceId();
    normalParams.put("device_id", deviceId);

    // A Retrofit client and API proxy are created on every load.
    Observable<CountryNormalRateModel> observable = RetrofitClient.createRetrofit().create(IStatisticApi.class)
        .getCountryNormalRate(RequestSigner.signParams(commonParams, normalParams));
    RxSchedulerUtils.applySchedulers(observable).subscribe(new DialogNetworkObserver(CountryNormalRateFragment.this
        .getActivity()) {

      public void handleModel(CountryNormalRateModel model) {
        // Records a time under className on every successful response, before the data is shown.
        AppPreferences.getInstance().recordTime(className);
        showData(model);
        // 1 hides the loading layout, 2 completes pull-to-refresh, and any other value leaves the
        // indicators alone.
        switch (invokeType) {
          case 1: {
            View layoutLoading = getCachedView(R.id.layoutLoading);
            layoutLoading.setVisibility(View.GONE);
            break;
          }
          case 2:
            ((PagerPtrLayout) getCachedView(R.id.refreshLayout)).refreshComplete();
            break;
          default:
            break;
        }
      }

      // Puts the message from ErrorHandler into the hint and hides the list. The same invokeType
      // cleanup as on success follows, so the loading layout or refresh header does not stay on
      // screen.
      @Override
      public void onFailure(Throwable e) {
        View layoutNoDataHint = getCachedView(R.id.layoutNoDataHint);
        layoutNoDataHint.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.recyclerView);
        recyclerView.setVisibility(View.GONE);
        ViewHelper.setNoDataText(getCachedView(R.id.layoutNoDataHint),
            ErrorHandler.getErrorMessage(CountryNormalRateFragment.this.getContext(), e));
        switch (invokeType) {
          case 1: {
            View layoutLoading = getCachedView(R.id.layoutLoading);
            layoutLoading.setVisibility(View.GONE);
            break;
          }
          case 2:
            ((PagerPtrLayout) getCachedView(R.id.refreshLayout)).refreshComplete();
            break;
          default:
            break;
        }
      }

      @Override
      public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        getDisposables().add(d);
      }

      // The observer is untyped, so the result is cast before handling.
      @Override
      public void onSuccess(Object o) {
        handleModel((CountryNormalRateModel) o);
      }
    });
    // Only a plain load (1) shows the loading layout. A refresh (2) already shows its own header.
    if (invokeType == 1) {
      View layoutLoading = getCachedView(R.id.layoutLoading);
      layoutLoading.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The decision is made by RadarMessageCache, using this fragment's className as the key.
   */
  @Override
  public boolean needsRefresh() {
    return RadarMessageCache.isRadarStale(className);
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_normal_rate_country, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cancels any pending request so its callbacks cannot run against the destroyed layout, where
    // getCachedView returns null.
    getDisposables().clear();
    clearViewCache();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle arguments = getArguments();
    // With no arguments the date type is set to null. Otherwise it is the int under key_date_type,
    // which Bundle.getInt returns as 0 when the key is absent.
    setDateType(arguments != null ? Integer.valueOf(arguments.getInt("key_date_type")) : null);
    ((PagerPtrLayout) getCachedView(R.id.refreshLayout)).disableWhenHorizontalMove(true);
    ((PagerPtrLayout) getCachedView(R.id.refreshLayout)).setPtrHandler(new PtrHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        // Passes 2, so loadData does not complete the refresh it was started for; the result
        // callbacks complete it.
        loadData(2);
      }

      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh starts only when the recycler view can be pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, (RecyclerView) getCachedView(R.id.recyclerView), header);
      }
    });
    // Built after the date type is set, so the first chart bind uses the right index.
    this.chartViewBinder = new CountryNormalRateChartAdapter();
    chartViewBinder.setCurrentIndex(getDateType());
    // ChartModel rows go to the chart binder and ListModel.ItemModel rows to
    // CountryNormalRateAdapter. Any other item type in the model's items is not registered.
    adapter.register(CountryNormalRateModel.ChartModel.class, chartViewBinder);
    adapter.register(CountryNormalRateModel.ListModel.ItemModel.class, new CountryNormalRateAdapter());
    RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.recyclerView);
    recyclerView.setAdapter(adapter);
  }


  public static final class Companion {
    private Companion() {
    }

    /**
     * Puts dateType under key_date_type, where onViewCreated reads it.
     */
    public final CountryNormalRateFragment newInstance(int dateType) {
      Bundle bundle = new Bundle();
      bundle.putInt("key_date_type", dateType);
      CountryNormalRateFragment fragment = new CountryNormalRateFragment();
      fragment.setArguments(bundle);
      return fragment;
    }
  }
}

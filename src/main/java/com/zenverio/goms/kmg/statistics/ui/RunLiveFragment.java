/*
 * Shows the live-operations statistics tab as a RecyclerView list whose rows are drawn by
 * type-specific binders registered on a MultiTypeAdapter. onViewCreated sets up pull-to-refresh
 * and the list. A request then goes out through loadData whenever pull-to-refresh fires or
 * onVisibilityChanged reports a change. The response either fills the list through bindModel or
 * puts an error message in the no-data hint. Views are looked up through findViewCached, whose
 * id-to-view map lives until onDestroyView clears it. Five binders get the current tab index as
 * their date type, and after each successful load they also get the tab's title colour.
 */
package com.zenverio.goms.kmg.statistics.ui;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.http.NetClient;
import com.zenverio.android.util.RxSchedulerUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSPreference;
import com.zenverio.goms.kmg.model.api.IStatisticApi;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.statistics.adapter.AverageDelayTimeAdapter;
import com.zenverio.goms.kmg.statistics.adapter.ImplementationStatusAdapter;
import com.zenverio.goms.kmg.statistics.adapter.HourFlightAdapter;
import com.zenverio.goms.kmg.statistics.adapter.NormalRateAdapter;
import com.zenverio.goms.kmg.statistics.adapter.ProcessEfficiencyAdapter;
import com.zenverio.goms.kmg.statistics.adapter.ProcessProtectionAdapter;
import com.zenverio.goms.kmg.statistics.adapter.ReleaseDensityAdapter;
import com.zenverio.goms.kmg.statistics.adapter.RunwaySituationAdapter;
import com.zenverio.goms.kmg.statistics.data.AverageDelayTimeModel;
import com.zenverio.goms.kmg.statistics.data.ExecuteConditionHomeModel;
import com.zenverio.goms.kmg.statistics.data.FlightProcessModel;
import com.zenverio.goms.kmg.statistics.data.HourFlightModel;
import com.zenverio.goms.kmg.statistics.data.NormalRateModel;
import com.zenverio.goms.kmg.statistics.data.ProcessEfficiencyModel;
import com.zenverio.goms.kmg.statistics.data.ReleaseDensityModel;
import com.zenverio.goms.kmg.statistics.data.RunLiveModel;
import com.zenverio.goms.kmg.statistics.data.RunwayModel;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 运行实况
 *
 */
public final class RunLiveFragment extends TabBaseFragment {

    /**
     * Created in initRefreshAndList; bindModel replaces its whole item list on each successful
     * load.
     */
    private MultiTypeAdapter adapter;

    /**
     * Static holder for newInstance, the factory that creates this fragment.
     */
    public static final Companion companion = new Companion();

    /**
     * The five binders kept in fields are the only ones that get the date type in onDidLazyLoad and
     * the title colour in applyTitleColor. The other three are created inline and never updated
     * here.
     */
    private ImplementationStatusAdapter executeConditionBinder;
    private AverageDelayTimeAdapter averageDelayBinder;
    private ProcessProtectionAdapter flightProcessBinder;
    private NormalRateAdapter normalRateBinder;
    private ProcessEfficiencyAdapter processEfficiencyBinder;
    /**
     * Raw map from an Integer view id to the View found for it; created on the first
     * findViewCached call and emptied in onDestroyView.
     */
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_run_live, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the hierarchy being destroyed; without clearing, a recreated
        // view would still be served the old, detached views by findViewCached.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initRefreshAndList sets up pull-to-refresh and the list. It runs here because findViewCached
        // needs getView(), which is only available from this point.
        initRefreshAndList();
    }



    /**
     * 绑定 Model
     *
     * @param model
     */
    private void bindModel(RunLiveModel model) {
        // A null model switches to the no-data hint and returns without touching the adapter, so
        // its previous items stay in place behind the hidden list.
        if (model == null) {
            findViewCached(R.id.layoutNoDataHint).setVisibility(View.VISIBLE);
            findViewCached(R.id.recyclerView).setVisibility(View.GONE);
            ViewHelper.showNoData(findViewCached(R.id.layoutNoDataHint));
            return;
        } else {
            findViewCached(R.id.layoutNoDataHint).setVisibility(View.GONE);
            findViewCached(R.id.recyclerView).setVisibility(View.VISIBLE);
        }
        // Each item is drawn by the binder registered for its class in initRefreshAndList.
        adapter.setItems(model.getItems());
        // The whole list is redrawn, since the new items may differ in count and order from the
        // previous load.
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化下拉刷新和列表
     */
    private void initRefreshAndList() {
        ((PagerPtrLayout) findViewCached(R.id.refreshLayout)).disableWhenHorizontalMove(true);
        ((PagerPtrLayout) findViewCached(R.id.refreshLayout)).setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the RecyclerView instead of the content argument, so a pull starts a
                // refresh only while the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        (RecyclerView) findViewCached(R.id.recyclerView), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Type 2 marks a pull-to-refresh request; on either result the callbacks then end
                // the refresh animation.
                loadData(2);
            }
        });

        // The five binders are assigned before the first onDidLazyLoad call so that this call can
        // set their date type; before this point each is null and is skipped.
        executeConditionBinder = new ImplementationStatusAdapter();
        averageDelayBinder = new AverageDelayTimeAdapter();
        flightProcessBinder = new ProcessProtectionAdapter();
        normalRateBinder = new NormalRateAdapter();
        processEfficiencyBinder = new ProcessEfficiencyAdapter();
        onDidLazyLoad();


        // Each model class maps to one binder; the three rows whose binders are created inline
        // keep whatever date type and colour those binders start with.
        adapter = new MultiTypeAdapter();
        adapter.register(ExecuteConditionHomeModel.class, executeConditionBinder);
        adapter.register(AverageDelayTimeModel.class, averageDelayBinder);
        adapter.register(NormalRateModel.class, normalRateBinder);
        adapter.register(ReleaseDensityModel.class, new ReleaseDensityAdapter());
        adapter.register(HourFlightModel.class, new HourFlightAdapter());
        adapter.register(FlightProcessModel.class, flightProcessBinder);
        adapter.register(ProcessEfficiencyModel.class, processEfficiencyBinder);
        adapter.register(RunwayModel.class, new RunwaySituationAdapter());
        ((RecyclerView) findViewCached(R.id.recyclerView)).setAdapter(adapter);

        // Second call, now after the adapter is attached; it pushes the tab index to the same five
        // binders again.
        onDidLazyLoad();
    }

    /**
     * 请求实况数据
     *
     * @param requestType 请求的类型
     */
    private void loadData(final int requestType) {
        // Paired with addDisposable in onSubscribe: the request registered by the previous call is
        // handed to disposeAll before a new one starts.
        disposeAll();

        // Type 1 comes from the fragment being hidden; any running pull-to-refresh animation is
        // ended here, and the loading layout is shown at the end of this method.
        if (requestType == 1) {
            ((PagerPtrLayout) findViewCached(R.id.refreshLayout)).refreshComplete();
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // The user id goes in a separate map from the date type and device id;
        // RequestSigner.buildParamsV1 receives both maps.
        map.put("uid", GOMSPreference.getInstance().getUserId());

        Map<String, Object> normalMap = new HashMap<>();
        // Captured as final so that both callbacks report the tab index the request was made for,
        // even if the tab changes before the response arrives.
        final int dateType = getTabIndex();
        setPendingIndex(dateType);
        normalMap.put("date_type", dateType);
        normalMap.put("device_id", GeneralUtils.getDeviceId());

        Observable<RunLiveModel> observable = NetClient.getRetrofit()
                .create(IStatisticApi.class)
                .getDataLive(RequestSigner.buildParamsV1(map, normalMap));
        RxSchedulerUtils.applySchedulers(observable)
                .subscribe(new DialogNetworkObserver<RunLiveModel>(getActivity()) {
                    @Override
                    public void onSuccess(RunLiveModel runLiveModel) {
                        ((PagerPtrLayout) findViewCached(R.id.refreshLayout)).refreshComplete();
                        bindModel(runLiveModel);

                        // -1 stands for no status when the response or its basic part is missing;
                        // onFailure passes the same value.
                        int status = -1;
                        if (runLiveModel != null && runLiveModel.getBasic() != null) {
                            status = runLiveModel.getBasic().getStatus();
                        }
                        // Order matters here: the list is rebound, then onTabSelected runs, then
                        // applyTitleColor reads getTitleColor().
                        onTabSelected(true, dateType, status);

                        // Type 2 (pull-to-refresh) ends the refresh, type 4 (becoming visible)
                        // hides the loading layout and ends the refresh, type 1 (becoming hidden)
                        // only hides the loading layout; any other value does nothing.
                        switch (requestType) {
                            case 2:
                                ((PagerPtrLayout) findViewCached(R.id.refreshLayout)).refreshComplete();
                                break;
                            case 4:
                                findViewCached(R.id.layoutLoading).setVisibility(View.GONE);
                                ((PagerPtrLayout) findViewCached(R.id.refreshLayout)).refreshComplete();
                                break;
                            case 1:
                                findViewCached(R.id.layoutLoading).setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                        applyTitleColor();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ((PagerPtrLayout) findViewCached(R.id.refreshLayout)).refreshComplete();
                        // Reported as unsuccessful with status -1 for the same tab index that was
                        // requested.
                        onTabSelected(false, dateType, -1);

                        switch (requestType) {
                            case 2:
                                ((PagerPtrLayout) findViewCached(R.id.refreshLayout)).refreshComplete();
                                break;
                            case 4:
                                findViewCached(R.id.layoutLoading).setVisibility(View.GONE);
                                ((PagerPtrLayout) findViewCached(R.id.refreshLayout)).refreshComplete();
                                break;
                            case 1:
                                findViewCached(R.id.layoutLoading).setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                        // The error text replaces the no-data text, and the list is hidden and
                        // scrolled back to the top so that it starts at the first row when a later
                        // load shows it again.
                        ViewHelper.setNoDataText(findViewCached(R.id.layoutNoDataHint),
                                ErrorHandler.getErrorMessage(getContext(), e));

                        findViewCached(R.id.layoutNoDataHint).setVisibility(View.VISIBLE);
                        findViewCached(R.id.recyclerView).setVisibility(View.GONE);
                        ((RecyclerView) findViewCached(R.id.recyclerView)).scrollToPosition(0);
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The disposable is registered so that the next loadData call can
                        // dispose it.
                        addDisposable(d);
                    }
                });

        // Shown only for type 1; the type 1 branch of either callback hides it again.
        if (requestType == 1) {
            findViewCached(R.id.layoutLoading).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 把当前的颜色值传给各个 binder
     */
    private void applyTitleColor() {
        // Each binder is null until initRefreshAndList has run, so each one is checked separately.
        if (executeConditionBinder != null) {
            // Each binder reads getTitleColor() at call time; the flight process and process
            // efficiency binders take it as a value colour, and the other three take it as a
            // status colour.
            executeConditionBinder.setStatusColor(getTitleColor());
        }
        if (averageDelayBinder != null) {
            averageDelayBinder.setStatusColor(getTitleColor());
        }
        if (flightProcessBinder != null) {
            flightProcessBinder.setValueColor(getTitleColor());
        }
        if (normalRateBinder != null) {
            normalRateBinder.setStatusColor(getTitleColor());
        }
        if (processEfficiencyBinder != null) {
            processEfficiencyBinder.setValueColor(getTitleColor());
        }
    }

    @Override
    public View findViewCached(int viewId) {
        View view;
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        Integer num = viewId;
        view = (View) viewCache.get(num);
        if (view == null) {
            view = getView();
            // Before the fragment has a view, or after it is destroyed, null is returned and
            // nothing is cached.
            if (view == null) {
                return null;
            }
            view = view.findViewById(viewId);
            // A null findViewById result is stored too, but because get then returns null, the
            // lookup is repeated on the next call.
            viewCache.put(num, view);
        }
        return view;
    }

    @Override
    public void onVisibilityChanged(boolean isVisibility) {
        // Type 4 when the tab becomes visible, type 1 when it is hidden; both start a new request.
        if (isVisibility) {
            loadData(4);
        } else {
            loadData(1);
        }
    }

    @Override
    public void clearViewCache() {
        // Null until the first findViewCached call, so there may be nothing to clear.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDidLazyLoad() {
        super.onDidLazyLoad();
        // This is the same index that loadData sends as date_type.
        int dateType = getTabIndex();
        // The binders are null until initRefreshAndList creates them, so a call before then only
        // runs the base method.
        if (executeConditionBinder != null) {
            executeConditionBinder.setDateType(dateType);
        }
        if (normalRateBinder != null) {
            normalRateBinder.setDateType(dateType);
        }
        if (processEfficiencyBinder != null) {
            processEfficiencyBinder.setDateType(dateType);
        }
        if (averageDelayBinder != null) {
            averageDelayBinder.setDateType(dateType);
        }
        if (flightProcessBinder != null) {
            flightProcessBinder.setDateType(dateType);
        }
    }

    public static final class Companion {
        /**
         * Private constructor; the static companion field holds the instance.
         */
        private Companion() {
        }

        public final RunLiveFragment newInstance() {
            // Returns a new fragment without an arguments bundle.
            return new RunLiveFragment();
        }
    }
}

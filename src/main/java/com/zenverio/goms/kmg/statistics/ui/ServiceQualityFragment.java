/*
 * Shows the service-quality statistics tab as a RecyclerView list whose rows, and their order,
 * come from the server response. ButterKnife binds the views in onCreateView and releases them in
 * onDestroyView, and onViewCreated then attaches pull-to-refresh and a MultiTypeAdapter over one
 * shared Items list. loadData is started by pull-to-refresh or by onVisibilityChanged; it requests
 * the data on the io scheduler and handles the result on the Android main thread. On success
 * showQuality refills the list in the order the response names, and on failure the no-data layout
 * shows the error. The delay-analysis binder also gets the tab index as its date type and the
 * title colour.
 */
package com.zenverio.goms.kmg.statistics.ui;

import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenverio.android.http.NetClient;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSPreference;
import com.zenverio.goms.kmg.model.api.IStatisticApi;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.statistics.adapter.AnalysisOfDelayViewBinder;
import com.zenverio.goms.kmg.statistics.adapter.CancelFlightViewBinder;
import com.zenverio.goms.kmg.statistics.adapter.CapesServiceViewBinder;
import com.zenverio.goms.kmg.statistics.adapter.ServiceQualityPositionOccupiedViewBinder;
import com.zenverio.goms.kmg.statistics.data.ModelServiceQuality;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 服务质量
 *
 */
public class ServiceQualityFragment extends TabBaseFragment {

    @BindView(R.id.layout_refresh)
    MyPtrFrameLayout layoutRefresh;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.layout_no_data)
    FrameLayout layoutNoData;

    @BindView(R.id.layoutLoading)
    View mLayoutLoading;

    /**
     * Set in onCreateView and used in onDestroyView to null the bound view fields.
     */
    Unbinder unbinder;

    /**
     * Passed once to adapter.setItems in initRefreshAndList and refilled in place by buildOrderItems; it
     * is never replaced.
     */
    private Items orderItems;

    private MultiTypeAdapter adapter;

    /**
     * These four keys are compile-time constants, which lets buildOrderItems use them as switch
     * case labels.
     */
    private final String deadWeightKey = "dead_weight";
    private final String capesServerKey = "capes_server";
    private final String delayReasonKey = "delay_reason";
    private final String cancelledFlightKey = "cancelled_flight";

    /**
     * Kept in a field so that showQuality and onDidLazyLoad can pass colour and date type to it;
     * null until initRefreshAndList runs.
     */
    AnalysisOfDelayViewBinder analysisBinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics_service_quality, container, false);
        // ButterKnife fills the four @BindView fields from this view; they can be used only after
        // this call and until unbind.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the view fields back to null, so they must not be used after this point.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRefreshAndList();
    }

    /**
     * 绑定 Model
     *
     * @param model
     */
    private void showQuality(ModelServiceQuality model) {
        // A response without an order list shows the no-data layout and leaves the previous rows
        // in orderItems untouched.
        if (model.getOrder() == null) {
            layoutNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ViewHelper.showNoData(layoutNoData);
            return;
        }
        layoutNoData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        buildOrderItems(model);
        // The colour is set after the items are rebuilt and before notifyDataSetChanged redraws
        // the rows.
        if (analysisBinder != null) {
            analysisBinder.setStatusColor(getTitleColor());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 按服务端给出的顺序填充列表
     */
    private void buildOrderItems(ModelServiceQuality model) {
        // Cleared and refilled in place, since the adapter holds this same Items instance from
        // initRefreshAndList.
        orderItems.clear();
        for (int i = 0; i < model.getOrder().size(); i++) {
            String key = model.getOrder().get(i);
            // dead_weight, capes_server and cancelled_flight add their sub-objects, delay_reason
            // adds the whole model (drawn by analysisBinder), and any other key is skipped. For
            // example, the order [capes_server, unknown, dead_weight] yields two rows with capes
            // first; a repeated key adds its row twice.
            switch (key) {
                case deadWeightKey:
                    orderItems.add(model.getDead_weight());
                    break;
                case capesServerKey:
                    orderItems.add(model.getCapes_server());
                    break;
                case delayReasonKey:
                    orderItems.add(model);
                    break;
                case cancelledFlightKey:
                    orderItems.add(model.getCancelled_flight());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 创建实例
     */
    public static ServiceQualityFragment newInstance() {
        // Creates the fragment without an arguments bundle.
        return new ServiceQualityFragment();
    }

    private void loadData(final int requestType) {
        // Paired with addDisposable in onSubscribe, so the previous call's request goes to
        // disposeAll before a new one is made.
        disposeAll();

        // Type 1 (tab hidden) ends any running pull-to-refresh, and type 2 (pull-to-refresh) hides
        // the loading layout before the request.
        if (requestType == 1) {
            layoutRefresh.refreshComplete();
        } else if (requestType == 2) {
            mLayoutLoading.setVisibility(View.GONE);
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", GOMSPreference.getInstance().getUserId());

        Map<String, Object> normalMap = new HashMap<>();
        // Final so that both callbacks report the tab index the request was made for, even if the
        // tab changes while it runs.
        final int dateType = getTabIndex();
        setPendingIndex(dateType);
        normalMap.put("date_type", dateType);
        normalMap.put("device_id", GeneralUtils.getDeviceId());

        NetClient.getRetrofit()
                .create(IStatisticApi.class)
                .getDataService(RequestSigner.buildParamsV1(map, normalMap))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<ModelServiceQuality>(getActivity()) {
                    @Override
                    public void onSuccess(ModelServiceQuality model) {
                        // -1 stands for no status when the model or its basic part is missing;
                        // onFailure reports the same value.
                        int status = (model != null && model.getBasic() != null) ? model.getBasic().getStatus() : -1;
                        // onTabSelected runs before showQuality, which reads getTitleColor for the
                        // analysis binder.
                        onTabSelected(true, dateType, status);
                        showQuality(model);

                        // Type 2 ends the refresh, type 4 (tab shown) hides the loading layout and
                        // ends the refresh, type 1 only hides the loading layout; any other value
                        // does nothing.
                        switch (requestType) {
                            case 2:
                                layoutRefresh.refreshComplete();
                                break;
                            case 4:
                                mLayoutLoading.setVisibility(View.GONE);
                                layoutRefresh.refreshComplete();
                                break;
                            case 1:
                                mLayoutLoading.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        onTabSelected(false, dateType, -1);
                        // The error text goes into the no-data layout; the list is scrolled to the
                        // top and hidden, keeping its old rows for a later successful load.
                        layoutNoData.setVisibility(View.VISIBLE);
                        recyclerView.scrollToPosition(0);
                        recyclerView.setVisibility(View.GONE);
                        ViewHelper.setNoDataText(layoutNoData, ErrorHandler.getErrorMessage(getContext(), e));

                        switch (requestType) {
                            case 2:
                                layoutRefresh.refreshComplete();
                                break;
                            case 4:
                                mLayoutLoading.setVisibility(View.GONE);
                                layoutRefresh.refreshComplete();
                                break;
                            case 1:
                                mLayoutLoading.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The disposable is registered so that the next loadData call can
                        // dispose it.
                        addDisposable(d);
                    }
                });

        // Shown only for type 1, after subscribing; since results arrive through the main-thread
        // scheduler, the callback that hides it runs after this line.
        if (requestType == 1) {
            mLayoutLoading.setVisibility(View.VISIBLE);
        }
    }

    private void initRefreshAndList() {
        layoutRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the RecyclerView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(2);
            }
        });

        adapter = new MultiTypeAdapter();
        // The same Items instance is given to the adapter once and later refilled by
        // buildOrderItems.
        orderItems = new Items();
        adapter.setItems(orderItems);
        // Each class maps to one binder; the whole ModelServiceQuality is registered as well, for
        // the delay_reason row.
        adapter.register(ModelServiceQuality.DeadWeightBean.class, new ServiceQualityPositionOccupiedViewBinder());
        adapter.register(ModelServiceQuality.CapesServerBean.class, new CapesServiceViewBinder());
        analysisBinder = new AnalysisOfDelayViewBinder();
        adapter.register(ModelServiceQuality.class, analysisBinder);
        adapter.register(ModelServiceQuality.CancelledFlightBean.class, new CancelFlightViewBinder());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onVisibilityChanged(boolean isVisibility) {
        // Type 4 when the tab becomes visible, type 1 when it is hidden.
        if (isVisibility) {
            loadData(4);
        } else {
            loadData(1);
        }
    }

    @Override
    public void onDidLazyLoad() {
        super.onDidLazyLoad();
        // analysisBinder is null until initRefreshAndList has run in onViewCreated.
        if (analysisBinder != null) {
            analysisBinder.setDateType(getTabIndex());
        }
    }
}

/*
 * Shows resource-use statistics, with stand, runway and gate sections, for the date type of the
 * selected tab. ButterKnife binds the view fields in onCreateView and unbinds them in
 * onDestroyView. onViewCreated sets up pull-to-refresh and a MultiTypeAdapter with three view
 * binders over one shared Items list. Loads start from onVisibilityChanged (type 4 when visible, 1
 * otherwise) and from a pull (type 2). Each load reports the result to onTabSelected and then
 * either fills the list in the order the server sends or shows the no-data or error hint.
 */
package com.zenverio.goms.kmg.statistics.ui;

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
import com.zenverio.goms.kmg.statistics.adapter.GateUseViewBinder;
import com.zenverio.goms.kmg.statistics.adapter.ResourceUsePositionOccupiedViewBinder;
import com.zenverio.goms.kmg.statistics.adapter.RunwayLandingViewBinder;
import com.zenverio.goms.kmg.statistics.data.ModelResourceUse;
import com.zenverio.goms.kmg.util.Utils;
import com.zenverio.goms.kmg.util.ViewHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.disposables.Disposable;

public class ResourceUseFragment extends TabBaseFragment {

    @BindView(R.id.layout_refresh)
    MyPtrFrameLayout layoutRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_no_data)
    FrameLayout layoutNoData;
    @BindView(R.id.layoutLoading)
    View mLayoutLoading;

    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to null the bound
     * fields.
     */
    Unbinder unbinder;

    private MultiTypeAdapter adapter;
    /**
     * Backing list handed to the adapter once. fillItems changes it in place and
     * notifyDataSetChanged redraws it.
     */
    private Items items;
    /**
     * Kept as a field so showUse can set its status colour before each redraw.
     */
    ResourceUsePositionOccupiedViewBinder positionViewBinder;

    /**
     * Each of these is a final String initialised with a literal, which makes it a constant, so
     * fillItems can use it as a switch case label.
     */
    private final String standUseKey = "stand_use";
    private final String runwayUseKey = "runway_use";
    private final String gateUseKey = "gate_use";

    public ResourceUseFragment() {
    }


    public static ResourceUseFragment newInstance() {
        ResourceUseFragment fragment = new ResourceUseFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics_resource_use, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLoadEnabled(false);

        initRefreshAndList();
    }

    private void initRefreshAndList() {
        // Stops the pull gesture from starting while the finger moves mostly sideways.
        layoutRefresh.disableWhenHorizontalMove(true);
        layoutRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(2);
            }
        });

        adapter = new MultiTypeAdapter();
        items = new Items();
        adapter.setItems(items);
        positionViewBinder = new ResourceUsePositionOccupiedViewBinder();
        adapter.register(ModelResourceUse.StandUseBean.class, positionViewBinder);
        adapter.register(ModelResourceUse.RunwayUseModel.class, new RunwayLandingViewBinder());
        adapter.register(ModelResourceUse.GateUseModel.class, new GateUseViewBinder());

        recyclerView.setAdapter(adapter);
    }

    private void showUse(ModelResourceUse models) {
        // Only a null body or a null order list counts as no data. A non-null but empty order
        // leaves the list visible with no rows.
        if (models == null || models.getOrder() == null) {
            layoutNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ViewHelper.showNoData(layoutNoData);
        } else {
            layoutNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            fillItems(models);
            if (positionViewBinder != null) {
                // The colour is set before notifyDataSetChanged so that the rebound rows use it.
                positionViewBinder.setStatusColor(getTitleColor());
            }
            adapter.notifyDataSetChanged();
        }
    }

    // adds the sections in the order given by the server
    private void fillItems(ModelResourceUse models) {
        // Clearing first makes each load replace the sections instead of appending to them.
        // Example: an order of ["gate_use","stand_use"] gives items [GateUseModel, StandUseBean].
        // Unknown keys add nothing.
        items.clear();
        for (int i = 0; i < models.getOrder().size(); i++) {
            String order = models.getOrder().get(i);
            switch (order) {
                case standUseKey:
                    items.add(models.getStand_use());
                    break;
                case runwayUseKey:
                    items.add(models.getRunwayUseModel());
                    break;
                case gateUseKey:
                    items.add(models.getGateUseModel());
                    break;
                default:
            }
        }
    }


    private void loadData(int loadType) {
        disposeAll();

        // Each load first ends the indicator of the other kind: type 1 ends the pull indicator and
        // type 2 hides the overlay. Type 4 touches neither here.
        if (loadType == 1) {
            layoutRefresh.refreshComplete();
        } else if (loadType == 2) {
            mLayoutLoading.setVisibility(View.GONE);
        }

        Map<String, Object> common = new HashMap<>();
        GOMSPreference prefs = GOMSPreference.getInstance();
        String userId = prefs.getUserId();
        common.put("uid", userId);

        Map<String, Object> params = new HashMap<>();
        // Captured as final so both callbacks report the tab index that was requested, even if
        // getTabIndex changes before the response arrives.
        final int tabType = getTabIndex();
        setPendingIndex(tabType);
        params.put("date_type", tabType);
        String deviceId = Utils.getDeviceId();
        params.put("device_id", deviceId);
        RequestSigner.attachSignature(common, null);

        // The request is subscribed on the io scheduler and observed on the Android main thread,
        // so both callbacks can touch views directly.
        NetClient.getRetrofit().create(IStatisticApi.class).getDataResource(RequestSigner.buildSignedParams(common, params))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<ModelResourceUse>(getActivity()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(ModelResourceUse baseBody) {
                        // status stays -1 when the body or its basic part is missing, yet the call
                        // is still reported as a success to onTabSelected.
                        int status = -1;
                        if (baseBody != null && baseBody.getBasic() != null) {
                            status = baseBody.getBasic().getStatus();
                        }
                        onTabSelected(true, tabType, status);


                        showUse(baseBody);

                        if (loadType == 1) {
                            mLayoutLoading.setVisibility(View.GONE);
                        } else if (loadType == 2) {
                            layoutRefresh.refreshComplete();
                        } else if (loadType == 4) {
                            mLayoutLoading.setVisibility(View.GONE);
                            layoutRefresh.refreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failure reports false with the same -1 status used for a missing basic
                        // block.
                        onTabSelected(false, tabType, -1);


                        layoutNoData.setVisibility(View.VISIBLE);
                        // Scrolls back to the top before hiding, so the list starts at its first
                        // section when it is shown again.
                        recyclerView.scrollToPosition(0);
                        recyclerView.setVisibility(View.GONE);
                        ViewHelper.setNoDataText(layoutNoData, ErrorHandler.getErrorMessage(getContext(), e));

                        // Type 4 may have both the overlay and the pull indicator active, so it
                        // ends both of them.
                        if (loadType == 1) {
                            mLayoutLoading.setVisibility(View.GONE);
                        } else if (loadType == 2) {
                            layoutRefresh.refreshComplete();
                        } else if (loadType == 4) {
                            mLayoutLoading.setVisibility(View.GONE);
                            layoutRefresh.refreshComplete();
                        }
                    }
                });
        // Only type 1 shows the overlay. The callbacks hide it for types 1 and 4.
        if (loadType == 1) {
            mLayoutLoading.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        // Every visibility change starts a load: type 4 when the fragment becomes visible and type
        // 1, with the overlay, when it does not.
        loadData(isVisibleToUser ? 4 : 1);
    }
}

/*
 * Shows national-airport statistics as a pull-to-refresh list of one row per block the server
 * sends. loadData requests the data for the selected tab's date type, handleNational decides
 * between the list and the no-data layout, and updateItems fills the shared items list that the
 * MultiTypeAdapter draws with the binder registered for each bean class. The type argument of
 * loadData (1, 2 or 4) decides whether the loading overlay or the refresh header is shown and
 * closed. Each request's Disposable goes to addDisposable, and the release-rate binder's popup is
 * dismissed when the fragment is hidden, made invisible or loses its view.
 */
package com.zenverio.goms.kmg.statistics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;
import com.zenverio.goms.kmg.model.api.IStatisticApi;
import com.zenverio.goms.kmg.statistics.adapter.RelationAirportViewBinder;
import com.zenverio.goms.kmg.statistics.adapter.ReleaseRateViewBinder;
import com.zenverio.goms.kmg.statistics.data.ModelNational;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.disposables.Disposable;

public class NationalAirportFragment extends TabBaseFragment {

    @BindView(R.id.layoutLoading)
    RelativeLayout mLayoutLoading;

    @BindView(R.id.layout_refresh)
    MyPtrFrameLayout mLayoutRefresh;
    @BindView(R.id.layout_no_data)
    FrameLayout mNoData;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private Unbinder unbinder;
    private View rootView;
    /**
     * Created in initRefreshAndList, with items as its list, so changes to items show after
     * notifyDataSetChanged.
     */
    private MultiTypeAdapter adapter;
    private List<Object> items;
    RelationAirportViewBinder relationAirportBinder;
    /**
     * Kept as a field so the popup it opens can be dismissed from the lifecycle callbacks.
     */
    ReleaseRateViewBinder releaseRateBinder;
    /**
     * Both keys are compile-time constants, which lets updateItems use them as switch case labels;
     * they must match the strings the server puts in model.order.
     */
    private final String relevanceAirportKey = "relevance_airport";
    private final String releaseRateKey = "release_rate";

    public static NationalAirportFragment newInstance() {
        return new NationalAirportFragment();
    }

    /**
     * 每次获取更新items列表
     */
    private void updateItems(ModelNational model) {
        // Cleared first, so a null model or an empty order leaves an empty list instead of the
        // rows of the last response.
        items.clear();
        if (model == null || model.order == null || model.order.size() == 0) {
            return;
        }
        // model.order sets the row order and which blocks appear; for ["release_rate",
        // "relevance_airport"] the release-rate bean comes first. Unknown strings add nothing, and
        // a repeated key adds the same bean twice.
        for (int i = 0; i < model.order.size(); i++) {
            String type = model.order.get(i);
            switch (type) {
                case relevanceAirportKey: {
                    items.add(model.relevance_airport);
                    break;
                }
                case releaseRateKey: {
                    items.add(model.release_rate);
                    break;
                }
            }
        }
    }

    /**
     * 初始化下拉刷新和列表
     */
    private void initRefreshAndList() {
        // Sets up pull-to-refresh and the list. It must run before any loadData call, because
        // updateItems relies on the items list created here.
        mLayoutRefresh.setLastUpdateTimeKey(className);
        // A pull on the header starts a reload as type 2, which keeps the loading overlay hidden.
        mLayoutRefresh.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Judges pull-down with mRecyclerView instead of the content view passed in, so a
                // pull starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(2);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MultiTypeAdapter();
        items = new ArrayList<>();

        relationAirportBinder = new RelationAirportViewBinder();
        // Each row's Java class picks its binder: a RelevanceAirportBean goes to
        // relationAirportBinder and a ReleaseRateBean to releaseRateBinder.
        adapter.register(ModelNational.RelevanceAirportBean.class, relationAirportBinder);
        adapter.register(ModelNational.ReleaseRateBean.class, releaseRateBinder = new ReleaseRateViewBinder());
        adapter.setItems(items);

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * type: 1 显示加载中, 2 下拉刷新, 4 重新可见
     */
    private void loadData(final int type) {
        // Runs before every new request; onSubscribe below passes each request's Disposable to
        // addDisposable.
        disposeAll();

        // Type 1 ends any running pull animation because it uses the loading overlay instead; type
        // 2 hides the overlay because the pull header shows progress. Type 4 changes neither here.
        if (type == 1) {
            mLayoutRefresh.refreshComplete();
        } else if (type == 2) {
            mLayoutLoading.setVisibility(View.GONE);
        }
        Map<String, Object> header = new HashMap<>();
        header.put("uid", AppPreferences.getInstance().getUserIdKey());

        Map<String, Object> body = new HashMap<>();
        // The tab index is captured once, so the callbacks report the date type that was requested
        // even if the tab changes while the request runs.
        final int dateType = getTabIndex();
        setPendingIndex(dateType);
        body.put("date_type", dateType);
        body.put("device_id", GeneralUtils.getDeviceId());

        IStatisticApi api = RetrofitClient.createRetrofit().create(IStatisticApi.class);
        // The signed request runs on the io scheduler and its callbacks arrive on the main thread,
        // so they can change views directly.
        api.getNational(RequestSigner.sign(header, body))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver(getActivity()) {

                    @Override
                    public void onSuccess(Object model) {
                        handleNational((ModelNational) model);
                    }

                    private void handleNational(ModelNational model) {
                        // A missing model or missing basic block gives a status of -1.
                        final int status = (model == null || model.getBasic() == null) ? -1 : model.getBasic().getStatus();
                        // onTabSelected gets success true and the status from the basic block, or
                        // -1 when there is none.
                        onTabSelected(true, dateType, status);

                        // The list is shown as long as either block is present; only a null model
                        // or both blocks null gives the no-data view.
                        if (model == null || (model.relevance_airport == null && model.release_rate == null)) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            ViewHelper.showNoData(noDataLayout);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);

                            NationalAirportFragment.this.updateItems(model);

                            if (relationAirportBinder != null) {
                                // The binder gets the current title colour before the redraw, so
                                // a row click opens the detail screen in that colour.
                                relationAirportBinder.setStatusColor(getTitleColor());
                            }
                            adapter.notifyDataSetChanged();
                            mLayoutRefresh.refreshComplete();
                        }

                        // Type 1 only hides the overlay, type 4 hides it and also ends the
                        // refresh, type 2 only ends the refresh, and any other type changes
                        // nothing.
                        switch (type) {
                            case 1:
                                mLayoutLoading.setVisibility(View.GONE);
                                break;
                            case 4:
                                mLayoutLoading.setVisibility(View.GONE);
                                // fall through
                            case 2:
                                mLayoutRefresh.refreshComplete();
                                return;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failure reports success false with status -1 and shows the error text
                        // from ErrorHandler in the no-data layout.
                        onTabSelected(false, dateType, -1);
                        noDataLayout.setVisibility(View.VISIBLE);
                        // The list is scrolled to its top before it is hidden, so it starts at the
                        // first row when a later load shows it again.
                        mRecyclerView.scrollToPosition(0);
                        mRecyclerView.setVisibility(View.GONE);
                        ViewHelper.setNoDataText(noDataLayout, ErrorHandler.getErrorMessage(getContext(), e));
                        switch (type) {
                            case 1:
                                mLayoutLoading.setVisibility(View.GONE);
                                break;
                            case 4:
                                mLayoutLoading.setVisibility(View.GONE);
                                // fall through
                            case 2:
                                mLayoutRefresh.refreshComplete();
                                return;
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The subscription is kept with the fragment as well as passed to the
                        // observer's own handling.
                        NationalAirportFragment.this.addDisposable(d);
                    }
                });
        // The overlay is shown after subscribe returns; the result still comes later because the
        // main-thread scheduler delivers it after this method ends.
        if (type == 1) {
            mLayoutLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Becoming visible reloads as type 4; any other change reloads as type 1, which shows the
        // loading overlay.
        loadData(visible ? 4 : 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_national_airport, container, false);
        AppPreferences.getInstance().resetLong(getClass().getName());
        // The inflated root is bound here so the fields are set as soon as the view exists.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the base class has handled the view's teardown; the popup
        // is then dismissed so it does not stay on screen without its view.
        unbinder.unbind();
        if (releaseRateBinder != null) {
            releaseRateBinder.dismissPopup();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The popup is dismissed only on hiding; showing the fragment again does not reopen it.
        if (hidden) {
            if (releaseRateBinder != null) {
                releaseRateBinder.dismissPopup();
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setLoadEnabled(false);
        // Runs after binding and after setLoadEnabled(false), since it needs mLayoutRefresh and
        // mRecyclerView to be set.
        initRefreshAndList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Like onHiddenChanged, losing user visibility in a pager closes the release-rate popup.
        if (!isVisibleToUser) {
            if (releaseRateBinder != null) {
                releaseRateBinder.dismissPopup();
            }
        }
    }
}

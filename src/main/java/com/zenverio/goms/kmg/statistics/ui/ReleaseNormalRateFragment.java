/*
 * Loads and shows the release normal-rate statistic for one date type. onViewCreated calls
 * initList, which reads the date type from the arguments, wires pull-to-refresh to loadData(2) and
 * registers the single model type with the adapter. loadData sends the user id, time range, date
 * type and device id to IStatisticApi.getReleaseNormalRate as signed params. A success is drawn by
 * showModel as a one-row list; a failure puts the error text into the no-data hint. Subscriptions
 * are kept in getDisposables, so a new load or onDestroyView clears the earlier ones, and views
 * come from a per-fragment cache that onDestroyView empties.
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
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSPreference;
import com.zenverio.goms.kmg.application.RefreshTimeUtils;
import com.zenverio.goms.kmg.model.api.IStatisticApi;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.statistics.adapter.ReleaseNormalRateAdapter2;
import com.zenverio.goms.kmg.statistics.data.ReleaseNormalRateModel;
import com.zenverio.goms.kmg.util.Utils;
import com.zenverio.goms.kmg.util.ViewHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

public final class ReleaseNormalRateFragment extends NormalRateBaseFragment {

    private MultiTypeAdapter adapter;
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_normal_rate_release, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList();
    }

    /**
     * A null model shows the hint with its default text. Otherwise the model is wrapped in a
     * one-element list, because ReleaseNormalRateModel is the only registered type, so the list
     * shows exactly one row.
     */
    private final void showModel(ReleaseNormalRateModel model) {
        if (model == null) {
            View noDataView = this.getCachedView(R.id.layoutNoDataHint);
            noDataView.setVisibility(View.VISIBLE);
            View listView = this.getCachedView(R.id.recyclerView);
            listView.setVisibility(View.GONE);
            ViewHelper.showNoData(this.getCachedView(R.id.layoutNoDataHint));
        } else {
            View noDataView = this.getCachedView(R.id.layoutNoDataHint);
            noDataView.setVisibility(View.GONE);
            View listView = this.getCachedView(R.id.recyclerView);
            listView.setVisibility(View.VISIBLE);
            ArrayList<Object> items = new ArrayList<>();
            items.add(model);
            this.adapter.setItems(items);
            this.adapter.notifyDataSetChanged();
        }

    }

    private final void initList() {
        Bundle arguments = this.getArguments();
        // The date type comes from the "key_date_type" argument written by newInstance.
        // Bundle.getInt yields 0 when the key is absent.
        this.setDateType(arguments != null ? arguments.getInt("key_date_type") : null);
        MyPtrFrameLayout refreshLayout = (MyPtrFrameLayout) this.getCachedView(R.id.refreshLayout);
        // Pull-down is allowed only when the cached RecyclerView is at its top, and a completed
        // pull starts loadData with type 2.
        PtrHandler handler = new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, ReleaseNormalRateFragment.this.getCachedView(R.id.recyclerView), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ReleaseNormalRateFragment.this.loadData(2);
            }
        };
        refreshLayout.setPtrHandler(handler);
        this.adapter = new MultiTypeAdapter();
        this.adapter.register(ReleaseNormalRateModel.class, new ReleaseNormalRateAdapter2());
        RecyclerView recyclerView = (RecyclerView) this.getCachedView(R.id.recyclerView);
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.getView();
            if (view == null) {
                return null;
            }

            view = view.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * loadType 1: shows the loading view, 2: pull-to-refresh
     */
    @Override
    public void loadData(int loadType) {
        // Clears the subscriptions held from any earlier load before the new request is made.
        this.getDisposables().clear();
        // For every type other than 2, a pull-to-refresh indicator that may still be showing is
        // ended here. For type 2 the callbacks end it once the response arrives.
        if (loadType != 2) {
            ((MyPtrFrameLayout) this.getCachedView(R.id.refreshLayout)).refreshComplete();
        }
        // common holds the user id and tab 3. params hold the time range, the date type and the
        // device id. RequestSigner.buildSignedParams turns both maps into the request's arguments.
        Map<String, Object> common = new HashMap<>();
        String userId = GOMSPreference.getInstance().getUserId();
        common.put("uid", userId);
        common.put("tab", 3);
        Map<String, Object> params = new HashMap<>();
        params.put("start", getStartTime());
        params.put("end", getEndTime());
        params.put("date_type", getDateType());
        String deviceId = Utils.getDeviceId();
        params.put("device_id", deviceId);
        Observable<ReleaseNormalRateModel> request = NetClient.getRetrofit().create(IStatisticApi.class)
                .getReleaseNormalRate(RequestSigner.buildSignedParams(common, params));
        RxSchedulerUtils.applySchedulers(request)
                .subscribe(new DialogNetworkObserver<ReleaseNormalRateModel>(getActivity()) {
            @Override
            public void onSuccess(ReleaseNormalRateModel model) {
                // Only a successful load stores the refresh time, so failures leave the timestamp
                // read by needsRefresh unchanged.
                GOMSPreference.getInstance().saveRefreshTime(ReleaseNormalRateFragment.this.className);
                ReleaseNormalRateFragment.this.showModel(model);
                // Type 1 hides the loading overlay shown at the end of loadData, type 2 ends the
                // pull indicator, and any other type leaves both untouched.
                switch (loadType) {
                    case 1:
                        ReleaseNormalRateFragment.this.getCachedView(R.id.layoutLoading).setVisibility(View.GONE);
                        break;
                    case 2:
                        ((MyPtrFrameLayout) ReleaseNormalRateFragment.this.getCachedView(R.id.refreshLayout))
                                .refreshComplete();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Shows the ErrorHandler message in the hint and hides the list. The refresh time
                // is not saved, so needsRefresh keeps comparing against the last success.
                View noDataView = ReleaseNormalRateFragment.this.getCachedView(R.id.layoutNoDataHint);
                noDataView.setVisibility(View.VISIBLE);
                View listView = ReleaseNormalRateFragment.this.getCachedView(R.id.recyclerView);
                listView.setVisibility(View.GONE);
                ViewHelper.setNoDataText(ReleaseNormalRateFragment.this.getCachedView(R.id.layoutNoDataHint),
                        ErrorHandler.getErrorMessage(ReleaseNormalRateFragment.this.getContext(), e));
                switch (loadType) {
                    case 1:
                        ReleaseNormalRateFragment.this.getCachedView(R.id.layoutLoading).setVisibility(View.GONE);
                        break;
                    case 2:
                        ((MyPtrFrameLayout) ReleaseNormalRateFragment.this.getCachedView(R.id.refreshLayout))
                                .refreshComplete();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Held with the fragment's disposables, the same set that loadData and
                // onDestroyView pass to getDisposables().clear().
                ReleaseNormalRateFragment.this.getDisposables().add(d);
            }
        });
        // The overlay is shown only for type 1, after the request is subscribed. Both callbacks
        // hide it again for that type.
        if (loadType == 1) {
            this.getCachedView(R.id.layoutLoading).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean needsRefresh() {
        // Compares against the time stored under className by onSuccess.
        return RefreshTimeUtils.needRefresh(className);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.getDisposables().clear();
        this.clearViewCache();
    }

    public static final class Companion {
        /**
         * Stores dateType under the key that initList reads back.
         */
        public final ReleaseNormalRateFragment newInstance(int dateType) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_date_type", dateType);
            ReleaseNormalRateFragment fragment = new ReleaseNormalRateFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion() {
        }

    }

    public static final ReleaseNormalRateFragment.Companion companion = new ReleaseNormalRateFragment.Companion();
}

/*
 * Shows the electronic process of one flight, with a pull-to-refresh list and an empty-state view.
 * loadData reads the flight id from the launching intent and signs a request together with the
 * stored user id. It posts the result through a dialog-backed observer. On success, showProcess
 * rebuilds the shared item list: two header rows, then one row per signature item. On failure, the
 * empty-state view shows the error text instead. Every view lookup goes through findView, which
 * caches views by id.
 */
package com.zenverio.goms.kmg.activity;

import io.reactivex.Observable;
import io.reactivex.Observer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.http.NetClient;
import com.zenverio.android.util.RxSchedulerUtils;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSPreference;
import com.zenverio.goms.kmg.common.adapter.FlightMessageAdapter;
import com.zenverio.goms.kmg.common.adapter.ServiceReasonSectionDelegate;
import com.zenverio.goms.kmg.common.adapter.SignatureAdapter;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;
import com.zenverio.goms.kmg.model.json.FlightInfo;
import com.zenverio.goms.kmg.model.json.User;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 电子流程
 */
public final class FlightListInputActivity extends BaseActivity {
    /**
     * Maps each layout id to its view; findView fills it lazily on first lookup.
     */
    private HashMap viewCache;
    private MultiTypeAdapter adapter;
    /**
     * The same list instance is given to the adapter and refilled in place, so
     * notifyDataSetChanged is enough to redraw it.
     */
    private Items items = new Items();
    private String fid;
    private ElectronicProcessModel electronicProcessModel;

    /**
     * A null model clears the rows, shows the no-data layout and hides the list, then stops before
     * the adapter is touched.
     */
    private final void showProcess(ElectronicProcessModel processModel) {
        items.clear();
        this.electronicProcessModel = processModel;
        View noDataLayout = findView(R.id.noDataLayout);
        noDataLayout.setVisibility(processModel == null ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setVisibility(processModel == null ? View.INVISIBLE : View.VISIBLE);

        if (processModel == null) return;

        // The title shows the number of the flight the bill answers for.
        if (processModel.getFlight_info() != null) {
            ((TextView) findView(R.id.title_name)).setText(GeneralUtils.getValueOrNoData(processModel.getFlight_info().getFnum()));
        }

        // The adapter and its three binders are built on the first non-null model only; later
        // calls reuse them.
        if (adapter == null) {
            adapter = new MultiTypeAdapter();
            adapter.register(FlightInfo.class, (ItemViewBinder) (new FlightMessageAdapter()));
            adapter.register(User.class, (ItemViewBinder) (new ServiceReasonSectionDelegate()));
            adapter.register(ElectronicProcessModel.SignatureItemModel.class, (ItemViewBinder) (new SignatureAdapter(this)));

            recyclerView = (RecyclerView) findView(R.id.recyclerView);
            recyclerView.setAdapter(adapter);
        }

        adapter.setItems(items);

        // A blank FlightInfo row and a blank User row always lead, then the signature items follow
        // in order. For example, three signature items give five rows.
        items.add(new FlightInfo());
        items.add(new User());

        // The row count comes from getSignature_data().getItem_list(), which is read again for
        // each item.
        int size = processModel.getSignature_data().getItem_list().size();
        for (int i = 0; i < size; ++i) {
            items.add(processModel.getSignature_data().getItem_list().get(i));
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * tag 1 is the first load from onCreate and is the only call that passes true to the observer.
     * tag 2 comes from pull-to-refresh, and both callbacks then call refreshComplete so the
     * refresh header stops.
     */
    private final void loadData(int tag) {
        // Read again on every load; a missing extra is sent as an empty fid.
        fid = getIntent().getStringExtra("key_fid");

        Map uriParams = new HashMap();
        String userId = GOMSPreference.getInstance().getUserId();
        uriParams.put("uid", userId);
        Map normalParams = new HashMap();
        normalParams.put("fid", fid == null ? "" : fid);
        // RequestSigner.sign combines the uid parameters and the fid parameters into the arguments
        // of getElectronicProcess.
        Observable<ElectronicProcessModel> api = NetClient.getRetrofit().create(IFlightApi.class).getElectronicProcess(RequestSigner.sign(uriParams, normalParams));
        RxSchedulerUtils.applySchedulers(api).subscribe((Observer) (new DialogNetworkObserver(this, tag == 1) {
            public void showResult(ElectronicProcessModel body) {
                if (tag == 2) {
                    MyPtrFrameLayout refreshLayout = (MyPtrFrameLayout) findView(R.id.refreshLayout);
                    refreshLayout.refreshComplete();
                }

                showProcess(body);
            }

            @Override
            public void onSuccess(Object result) {
                showResult((ElectronicProcessModel) result);
            }

            @Override
            public void onFailure(Throwable e) {
                // On failure the list is hidden but its old rows are kept, and the no-data layout
                // shows the message from ErrorHandler.
                View noDataLayout = findView(R.id.noDataLayout);
                noDataLayout.setVisibility(View.VISIBLE);
                View recyclerView = findView(R.id.recyclerView);
                recyclerView.setVisibility(View.INVISIBLE);
                String message = ErrorHandler.getErrorMessage(FlightListInputActivity.this, e);
                ViewHelper.setNoDataText(findView(R.id.noDataLayout), message);
                if (tag == 2) {
                    MyPtrFrameLayout refreshLayout = (MyPtrFrameLayout) findView(R.id.refreshLayout);
                    refreshLayout.refreshComplete();
                }

            }
        }));
    }

    /**
     * A null result from findViewById is also stored, but it reads back as null, so that id is
     * looked up again on the next call.
     */
    public View findView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_process);
        // initView runs before loadData because the load callbacks use the views it sets up. The
        // title set there is replaced by the flight number once a model with flight info arrives.
        initView();
        loadData(1);
    }

    private void initView() {
        TextView titleName = (TextView) findView(R.id.title_name);
        titleName.setText(getString(R.string.electronic_process));

        MyPtrFrameLayout refreshLayout = (MyPtrFrameLayout) findView(R.id.refreshLayout);
        // The last-update time of the refresh header is stored under this activity's className.
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The check runs on the RecyclerView instead of the content view passed in, so a
                // pull starts a refresh only when the list itself can't scroll up.
                View recyclerView = findView(R.id.recyclerView);
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(2);
            }
        });

        Button submitButton = (Button) findView(R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                noop();
            }
        });
    }

    private final void noop() {
    }

    /**
     * start puts the flight id under "key_fid", the same key loadData reads back.
     */
    public static final class Companion {
        private Companion() {
        }

        public final void start(Activity activity, String fid) {
            Intent intent = new Intent(activity, FlightListInputActivity.class);
            intent.putExtra("key_fid", fid);
            activity.startActivity(intent);
        }
    }

    public static final Companion Companion = new Companion();
}

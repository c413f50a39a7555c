/*
 * Shows a flight's goods handling process as a list of nodes, loaded from the flight API with the
 * current user id and the flight id passed in under "key_fid". onCreate sets up the
 * pull-to-refresh layout, a multi-type adapter with one binder for each row model, and click
 * listeners, then loads with a loading dialog; pull-to-refresh and a successful return for request
 * 100 load again. Each result goes through showProcess, which either shows the no-data view or
 * fills the header texts and the adapter items. Views are looked up through findCachedView, and
 * the static helpers let the anonymous callbacks reach private members and methods.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSPreference;
import com.zenverio.goms.kmg.common.adapter.FlightProcessAdapter;
import com.zenverio.goms.kmg.common.adapter.GoodsNodeAdapter;
import com.zenverio.goms.kmg.common.adapter.NodeTypeAdapter;
import com.zenverio.goms.kmg.common.adapter.OutFlightNumBinder;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.GoodsNodeModel;
import com.zenverio.goms.kmg.model.json.GoodsProcessModel;
import com.zenverio.goms.kmg.model.json.NodeTypeModel;
import com.zenverio.goms.kmg.model.json.OutFlightNumModel;
import com.zenverio.goms.kmg.model.json.ProcessNodeModel;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.AppUtil;
import com.zenverio.goms.kmg.util.ViewHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public final class GoodsProcessActivity extends ProcessBaseActivity {
    /**
     * Maps a view id to the view found for it, so repeated lookups skip findViewById; it is
     * created on first use by findCachedView.
     */
    private HashMap viewCache;
    /**
     * Binds GoodsNodeModel rows; showProcess gives it the flight info and the switch button sets
     * its mode.
     */
    private GoodsNodeAdapter mGoodViewBinder;
    /**
     * Binds OutFlightNumModel rows; the switch button changes its text gravity.
     */
    private OutFlightNumBinder mOutFlightNumViewBinder;
    /**
     * Flight id from the launching intent, sent as "fid" in every request, so initImageListener
     * must run before requestProcess.
     */
    private String mFid;
    public static final GoodsProcessActivity.Companion Companion = new GoodsProcessActivity.Companion();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initImageListener, because every findCachedView call there
        // relies on findViewById finding the inflated views.
        this.setContentView(R.layout.activity_goods_process);
        this.initImageListener();
        // Type 1 shows the loading dialog for the first load.
        this.requestProcess(1);
    }

    // keep the screen on while this page is in the foreground
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared again in onPause, so it only applies while this page is in front.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume so the screen-on flag does not outlive the visible page.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request 100 reloads the process, with the loading dialog.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            this.requestProcess(1);
        }

    }

    /**
     * Reads the flight id, configures pull-to-refresh, registers the row binders on a new adapter
     * and installs the node and mode-switch listeners.
     */
    private final void initImageListener() {
        String fid = this.getIntent().getStringExtra("key_fid");
        this.mFid = fid;
        AppUtil.reportEvent("Goods_Process");
        ((PagerPtrLayout) this.findCachedView(R.id.refreshLayout)).disableWhenHorizontalMove(true);
        ((PagerPtrLayout) this.findCachedView(R.id.refreshLayout)).setLastUpdateTimeKey(this.className);
        ((PagerPtrLayout) this.findCachedView(R.id.refreshLayout)).setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses the recycler view instead of the passed content view, so a pull starts a
                // refresh only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, (RecyclerView) GoodsProcessActivity.this.findCachedView(R.id.recyclerView), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Type 2 skips the loading dialog and makes the observer call refreshComplete when
                // the request ends.
                GoodsProcessActivity.requestProcess(GoodsProcessActivity.this, 2);
            }
        });
        Activity activity = this;
        this.mGoodViewBinder = new GoodsNodeAdapter(activity);
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
        this.mOutFlightNumViewBinder = new OutFlightNumBinder(recyclerView, true);
        this.setMAdapter(new MultiTypeAdapter());
        // Each row model class is tied to its own binder, so the item list may mix goods nodes,
        // out-flight numbers and node type headers.
        this.getMAdapter().register(GoodsNodeModel.class, (ItemViewBinder) this.mGoodViewBinder);
        this.getMAdapter().register(OutFlightNumModel.class, (ItemViewBinder) this.mOutFlightNumViewBinder);
        this.getMAdapter().register(NodeTypeModel.class, (ItemViewBinder) (new NodeTypeAdapter()));
        RecyclerView listView = (RecyclerView) this.findCachedView(R.id.recyclerView);
        listView.setAdapter(this.getMAdapter());
        // Photo taps on node rows go to the listener provided by the base activity.
        this.mGoodViewBinder.setNodeListener(this.getItemPhotoListener());

        this.mGoodViewBinder.setProcessListener(new FlightProcessAdapter.NodeActionListener() {
            @Override
            public void onNodeAction(View clickView, ProcessNodeModel itemModel, String flightNum, String planeNumAndParking) {
                // nodes with ensure mode 4 are not editable
                if (itemModel instanceof GoodsNodeModel && ((GoodsNodeModel) itemModel).getEnsure_mode() != 4) {
                    // The popup receives the flight number and plane/parking text that showProcess
                    // handed to the binder.
                    GoodsProcessActivity.this.popup(clickView, itemModel, flightNum, planeNumAndParking, GoodsProcessActivity.this.getItemPhotoListener());
                }

            }
        });
        ((ImageButton) this.findCachedView(R.id.btnSwitchMode)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ImageButton switchButton = (ImageButton) GoodsProcessActivity.this.findCachedView(R.id.btnSwitchMode);
                ImageButton currentButton = (ImageButton) GoodsProcessActivity.this.findCachedView(R.id.btnSwitchMode);
                // XOR with true inverts the current selected state, so each tap flips the button.
                switchButton.setSelected(currentButton.isSelected() ^ true);
                switchButton = (ImageButton) GoodsProcessActivity.this.findCachedView(R.id.btnSwitchMode);
                boolean selected = switchButton.isSelected();
                // Selected gives node mode 1 and unselected gives 0; gravity 17 is Gravity.CENTER
                // and 3 is Gravity.LEFT.
                GoodsProcessActivity.getGoodViewBinder(GoodsProcessActivity.this).setMode(selected ? 1 : 0);
                GoodsProcessActivity.getOutFlightNumViewBinder(GoodsProcessActivity.this).setGravity(selected ? 17 : 3);
                ((PagerPtrLayout) GoodsProcessActivity.this.findCachedView(R.id.refreshLayout)).disableWhenHorizontalMove(!selected);
                // A full rebind is needed so every visible row picks up the new mode and gravity.
                GoodsProcessActivity.this.getMAdapter().notifyDataSetChanged();
            }
        });
    }

    // requestType 1 loads with a dialog, 2 comes from pull-to-refresh
    private final void requestProcess(final int requestType) {
        // Request parameters are signed by RequestSigner before being sent.
        Map params = new HashMap();
        GOMSPreference preference = GOMSPreference.getInstance();
        String userId = preference.getUserId();
        params.put("uid", userId);
        String fid = this.mFid;

        // If the intent had no "key_fid", a null fid is put here.
        params.put("fid", fid);
        HashMap paramsForPost = new HashMap();
        IFlightApi flightApi = RetrofitClient.createRetrofit().create(IFlightApi.class);
        final Activity activity = this;
        // The call runs on the IO scheduler and its callbacks on the main thread, where the views
        // are updated.
        flightApi.getGoodsProcess(RequestSigner.sign(params, paramsForPost))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<GoodsProcessModel>(activity, requestType == 1) {
            @Override
            public void onSuccess(GoodsProcessModel o) {
                GoodsProcessActivity.showProcess(GoodsProcessActivity.this, o);
                // Resets the preference stored under the same key that the refresh layout uses for
                // its last update time.
                GOMSPreference.getInstance().resetLong(GoodsProcessActivity.getLastUpdateTimeKey(GoodsProcessActivity.this));
                // Only a pull-started request has a refresh header that must be closed.
                if (requestType == 2) {
                    ((PagerPtrLayout) GoodsProcessActivity.this.findCachedView(R.id.refreshLayout)).refreshComplete();
                }

            }

            @Override
            public void onFailure(Throwable e) {
                // When rows are already shown they are kept and only an error is shown; with no
                // rows the list is replaced by the no-data view carrying the error message.
                if (GoodsProcessActivity.this.getMAdapter().getItems() != null && GoodsProcessActivity.this.getMAdapter().getItemCount() != 0) {
                    ErrorHandler.showError(GoodsProcessActivity.this, e);
                } else {
                    View noDataView = GoodsProcessActivity.this.findCachedView(R.id.layoutNoData);
                    noDataView.setVisibility(View.VISIBLE);
                    RecyclerView recyclerView = (RecyclerView) GoodsProcessActivity.this.findCachedView(R.id.recyclerView);
                    recyclerView.setVisibility(View.GONE);
                    ViewHelper.setNoDataText(GoodsProcessActivity.this.findCachedView(R.id.layoutNoData), ErrorHandler.getErrorMessage(GoodsProcessActivity.this, e));
                }

                // Closing the header on failure as well keeps it from staying open after a failed
                // pull.
                if (requestType == 2) {
                    ((PagerPtrLayout) GoodsProcessActivity.this.findCachedView(R.id.refreshLayout)).refreshComplete();
                }

            }
        });
    }

    /**
     * A missing or empty item list shows the no-data view. Otherwise the header texts and rows are
     * refreshed.
     */
    private final void showProcess(GoodsProcessModel model) {
        // A null model is treated the same as an empty item list.
        List list = model != null ? model.getItems() : null;
        if (list == null || list.isEmpty()) {
            View noDataView = this.findCachedView(R.id.layoutNoData);
            noDataView.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
            recyclerView.setVisibility(View.GONE);
            ViewHelper.showNoData(this.findCachedView(R.id.layoutNoData));
        } else {
            View noDataView = this.findCachedView(R.id.layoutNoData);
            noDataView.setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
            recyclerView.setVisibility(View.VISIBLE);

            String flightNum = model.getFlightNum(this);
            String aircraftNumAndParking = model.getAircraftNumAndParking();
            TextView textView = (TextView) this.findCachedView(R.id.tvFlightNum);
            textView.setText((CharSequence) flightNum);
            textView = (TextView) this.findCachedView(R.id.tvPlaneNumAndParking);
            textView.setText((CharSequence) aircraftNumAndParking);
            // The binder keeps this flight info so node actions can pass it on to the popup.
            this.mGoodViewBinder.setFlightInfo(flightNum, aircraftNumAndParking);
            textView = (TextView) this.findCachedView(R.id.tvPlaneNumAndParking);
            textView.setVisibility(View.VISIBLE);
            MultiTypeAdapter adapter = this.getMAdapter();

            // The model's list is handed to the adapter as its items, then all rows are rebound.
            adapter.setItems(list);
            this.getMAdapter().notifyDataSetChanged();
        }

    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // The int id is boxed to an Integer key; a null result is stored as well, but the next
        // lookup calls findViewById again because get returns null.
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }

    /**
     * These static accessors let the anonymous listeners and observer reach private fields and
     * methods of the activity.
     */
    public static final GoodsNodeAdapter getGoodViewBinder(GoodsProcessActivity activity) {
        return activity.mGoodViewBinder;
    }

    public static final OutFlightNumBinder getOutFlightNumViewBinder(GoodsProcessActivity activity) {
        return activity.mOutFlightNumViewBinder;
    }

    /**
     * className from the base activity also serves as the refresh layout's last update time key.
     */
    public static final String getLastUpdateTimeKey(GoodsProcessActivity activity) {
        return activity.className;
    }

    public static final void showProcess(GoodsProcessActivity activity, GoodsProcessModel model) {
        activity.showProcess(model);
    }

    public static final void requestProcess(GoodsProcessActivity activity, int requestType) {
        activity.requestProcess(requestType);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Puts the flight id under "key_fid", the key initImageListener reads.
         */
        public final void start(Context context, String fid) {
            Intent intent = new Intent(context, GoodsProcessActivity.class);
            intent.putExtra("key_fid", fid);
            context.startActivity(intent);
        }
    }
}

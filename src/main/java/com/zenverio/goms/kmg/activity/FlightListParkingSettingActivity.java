/*
 * Lets the user pick parking entries for a flight-list filter and saves the pick when the screen
 * is left. The list comes from a JSON extra on the launching intent, or else from ParkingSettings.
 * If both give null, ServiceParkingAndBoardingGate is started and a local broadcast receiver waits
 * for it to report back. Rows are bound through one registration with two binders, and
 * ParkingBinderLinker chooses between them per entry. Both binders report selections through
 * OnSelectButtonClickListener, which marks the result as changed so that saveAndFinish stores the
 * chosen entries.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.util.GsonUtils;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.adapter.ParkingChildAdapter;
import com.zenverio.goms.kmg.common.adapter.ParkingParentAdapter;
import com.zenverio.goms.kmg.common.service.ServiceParkingAndBoardingGate;
import com.zenverio.goms.kmg.model.json.SettingParkingModel;
import com.zenverio.goms.kmg.util.ParkingSettings;
import com.zenverio.goms.kmg.util.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.OneToManyEndpoint;
import me.drakeet.multitype.OneToManyFlow;

public final class FlightListParkingSettingActivity extends BaseActivity {
    public static final Companion Companion;

    /**
     * Extra key for the JSON list; Companion.start writes it and initView reads it.
     */
    private static String parkingListKey = "key_parking_list";
    private HashMap viewCache;
    /**
     * The entries shown in the list; saveAndFinish later reads the button flags from these same
     * objects.
     */
    private ArrayList<SettingParkingModel> parkingList;
    private MultiTypeAdapter adapter;
    /**
     * Set to true by any binder's onSelect. Without it, leaving the screen saves nothing and sets
     * no result.
     */
    private boolean resultChanged;
    /**
     * Only created when the service path is taken; onDestroy unregisters it so broadcasts stop
     * reaching a destroyed activity.
     */
    private LocalBroadcastReceiver receiver;

    public View findView(final int id) {
        if (viewCache == null)
            viewCache = new HashMap();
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
        setContentView(R.layout.activity_flight_list_setting_parking);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    private final void initView() {
        TextView titlename = (TextView) findView(R.id.title_name);
        titlename.setText(this.getString(R.string.setting_parking_filter));
        if (this.getIntent().hasExtra(parkingListKey)) {
            // Each decoded entry has init() called on it before it is shown.
            this.parkingList = (ArrayList) GsonUtils.fromJson(this.getIntent().getStringExtra(parkingListKey),
                    new ParkingListTypeToken().getType());
            if (this.parkingList != null) {
                for (Object o : parkingList) {
                    SettingParkingModel t = (SettingParkingModel) (o);
                    t.init();
                }
            }
        }

        // A missing or empty extra falls back to the list kept by ParkingSettings.
        if (this.parkingList == null || this.parkingList.isEmpty()) {
            this.parkingList = ParkingSettings.Companion.loadParkingListWithDefaults(ParkingSettings.Companion, false, 1, null);
        }

        // A null list means nothing is available yet. The adapter is then set up later by
        // LocalBroadcastReceiver once the service reports success.
        if (this.parkingList == null) {
            this.startParkingService();
        } else {
            this.setupAdapter();
        }
    }

    @Override
    public void onBackPressed() {
        saveAndFinish();
    }

    @Override
    public void onBack(View view) {
        saveAndFinish();
    }

    private final void saveAndFinish() {
        // Only entries with the all button or the label button set are kept. For example, with
        // four entries where two have either flag set, just those two are saved and RESULT_OK is
        // returned.
        if (this.resultChanged && this.parkingList != null) {
            // keep only the entries whose "all" or label button is selected
            List<SettingParkingModel> selected = new ArrayList<>();
            for (SettingParkingModel model : this.parkingList) {
                if (model.getAllButton() || model.getLabelButton()) {
                    selected.add(model);
                }
            }

            ParkingSettings.Companion.saveParkingList(selected);
            this.setResult(Activity.RESULT_OK);
        }

        this.finish();
    }

    private final void setupAdapter() {
        if (this.parkingList == null) {
            return;
        }

        // The adapter is created once. Later calls from the receiver only swap in the reloaded
        // list.
        if (adapter == null) {
            adapter = new MultiTypeAdapter();

            OnSelectButtonClickListener l = new OnSelectButtonClickListener() {
                @Override
                public void onSelect() {
                    resultChanged = true;
                }
            };

            if (adapter != null) {
                // One model class maps to a parent binder and a child binder, and the linker picks
                // one for each row.
                OneToManyFlow flow = adapter.register(SettingParkingModel.class);
                if (flow != null) {
                    OneToManyEndpoint endpoint = flow.to(
                            (ItemViewBinder) new ParkingParentAdapter(l),
                            (ItemViewBinder) new ParkingChildAdapter(l));
                    if (endpoint != null) {
                        endpoint.withLinker(ParkingBinderLinker.INSTANCE);
                    }
                }
            }
        }
        if (adapter != null) {
            adapter.setItems((List) (parkingList));
        }

        // The adapter is attached on every call, including after the receiver reloads the list.
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private final void startParkingService() {
        // The loading dialog stays up until the receiver dismisses it.
        LoadingDialog.getInstance().show(this);
        if (receiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            // The same action string is given to the filter and to the service intent.
            intentFilter.addAction("com.zenverio.goms.kmg.flight.list.setting.parking");
            receiver = new LocalBroadcastReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
        }

        startService(ServiceParkingAndBoardingGate.createIntent(this, "com.zenverio.goms.kmg.flight.list.setting.parking"));
    }

    /**
     * These static accessors let the inner receiver update the list, the adapter and the change
     * flag.
     */
    public static final String getParkingListKey() {
        return parkingListKey;
    }

    public static final void setParkingList(FlightListParkingSettingActivity activity, ArrayList list) {
        activity.parkingList = list;
    }

    public static final void refreshAdapter(FlightListParkingSettingActivity activity) {
        activity.setupAdapter();
    }

    public static final void setResultChanged(FlightListParkingSettingActivity activity, boolean changed) {
        activity.resultChanged = changed;
    }

    public final class LocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing result extra reads as 0, which is not RESULT_OK, so it takes the failure
            // branch.
            int result = intent.getIntExtra("result", 0);
            if (Activity.RESULT_OK == result) {
                FrameLayout noDataLayout = (FrameLayout) FlightListParkingSettingActivity.this.findView(R.id.layout_no_data);
                noDataLayout.setVisibility(View.GONE);
                RecyclerView recyclerView = (RecyclerView) FlightListParkingSettingActivity.this.findView(R.id.recyclerView);
                recyclerView.setVisibility(View.VISIBLE);
                // On success the list is reloaded from ParkingSettings rather than taken from the
                // broadcast.
                FlightListParkingSettingActivity.setParkingList(FlightListParkingSettingActivity.this,
                        ParkingSettings.Companion.loadParkingListWithDefaults(ParkingSettings.Companion, false, 1, null));
                FlightListParkingSettingActivity.refreshAdapter(FlightListParkingSettingActivity.this);
            } else {
                String msg = intent.getStringExtra("msg");
                // A failure with an empty message leaves the views as they are and only closes the
                // dialog.
                if (!TextUtils.isEmpty(msg)) {
                    FrameLayout noDataLayout = (FrameLayout) FlightListParkingSettingActivity.this.findView(R.id.layout_no_data);
                    noDataLayout.setVisibility(View.VISIBLE);
                    RecyclerView recyclerView = (RecyclerView) FlightListParkingSettingActivity.this.findView(R.id.recyclerView);
                    recyclerView.setVisibility(View.GONE);
                    LoadingDialog.getInstance().dismiss();
                    ViewHelper.setNoDataText((FrameLayout) FlightListParkingSettingActivity.this.findView(R.id.layout_no_data), msg);
                }
            }

            // Reached in every case, so the dialog from startParkingService is always dismissed.
            LoadingDialog.getInstance().dismiss();
        }


    }

    public interface OnSelectButtonClickListener {
        void onSelect();
    }

    static {
        Companion = new Companion();
    }


    public static final class Companion {
        private Companion() {
        }

        /**
         * A null or empty list is not put in the intent, so the activity then loads the saved list
         * itself.
         */
        public final void start(Activity activity, int requestCode, ArrayList<SettingParkingModel> parkingList) {
            Intent intent = new Intent(activity, FlightListParkingSettingActivity.class);
            if (parkingList != null && !parkingList.isEmpty()) {
                intent.putExtra(this.getKey(), GsonUtils.toJson(parkingList));
            }

            activity.startActivityForResult(intent, requestCode);
        }

        public final String getKey() {
            return parkingListKey;
        }

    }


}

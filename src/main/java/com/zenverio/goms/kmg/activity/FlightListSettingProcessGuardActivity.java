/*
 * Lets the user pick process-state filter items and returns them to the caller. Items come from
 * the "json" extra, else from FlightListSettings' process-guard list, else from
 * ServiceProcessGuard, whose local broadcast reply is handled by LocalBroadcastReceiver and ends
 * in setupList. Item 0 is an "all" entry kept in step by toggleItem. On back, finishWithResult
 * reports either no "value" extra, when all is selected, or a list of key and process-status
 * pairs, plus the full list as "obj".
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.adapter.FlightFilterSettingAdapter;
import com.zenverio.goms.kmg.common.service.ServiceProcessGuard;
import com.zenverio.goms.kmg.util.FlightListSettings;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.model.json.ModelFlightListFilterSettingItem;
import com.zenverio.goms.kmg.model.json.ModelProcessGuardKeyAndId;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择进程状态
 */

public class FlightListSettingProcessGuardActivity extends BaseActivity {

    private FlightFilterSettingAdapter adapter;

    private LinearLayout noDataLayout;

    private ListView listView;
    /**
     * Shared by the click handler, toggleItem and finishWithResult; selection flags are changed on
     * these same objects.
     */
    private List<ModelFlightListFilterSettingItem> items;

    /**
     * Registered at most once; onDestroy unregisters it only when set.
     */
    private LocalBroadcastReceiver receiver;
    private String json = null;

    /**
     * Receives the reply to the ServiceProcessGuard request; without a "result" extra the reply is
     * treated as a failure.
     */
    class LocalBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            int result = intent.getIntExtra("result", Activity.RESULT_CANCELED);
            if (result == Activity.RESULT_OK) {

                noDataLayout.setVisibility(View.GONE);
                // A successful reply means the list is read again from FlightListSettings, not
                // from the intent.
                items = FlightListSettings.getInstance().getProcessGuardFilterList();

                // Null or empty results become a one-item list holding the all entry, so index 0
                // is always there for the toggle and result logic.
                if (items == null || items.size() == 0) {
                    items = new ArrayList<>();
                    items.add(FlightListSettings.createAllFilterItem());
                }
                setupList();
            } else {
                String msg = intent.getStringExtra("msg");
                // Only a failure with a message shows the no-data layout and a toast; the dialog
                // is closed below in every case.
                if (!TextUtils.isEmpty(msg)) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    LoadingDialog.getInstance().dismiss();
                    Toast.makeText(FlightListSettingProcessGuardActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            }

            LoadingDialog.getInstance().dismiss();
        }
    }

    /**
     * The json extra is a Gson array of ModelFlightListFilterSettingItem, matching the "obj" extra
     * this screen returns.
     */
    public static Intent createIntent(Context context, String json) {
        Intent intent = new Intent();
        intent.putExtra("json", json);
        intent.setClass(context, FlightListSettingProcessGuardActivity.class);
        return intent;
    }

    /**
     * Tries the json extra first, then the stored settings; the service is started only when
     * neither yields a list.
     */
    protected void initView() {

        String json = getIntent().getStringExtra("json");
        if (!TextUtils.isEmpty(json)) {

            Type type = new TypeToken<List<ModelFlightListFilterSettingItem>>() {
            }.getType();
            this.items = GsonHolder.getGson().fromJson(json, type);
        }

        if (items == null) {
            items = FlightListSettings.getInstance().getProcessGuardFilterList();
        }

        // Stays visible until setupList or the receiver dismisses it.
        LoadingDialog.getInstance().show(this);
        TextView textName = findViewById(R.id.title_name);
        textName.setText(getString(R.string.select_process_state));

        listView = findViewById(R.id.list_view);
        if (items != null) {
            setupList();
        } else {
            registerReceiver();
        }


        noDataLayout = findViewById(R.id.layout_no_data);
        // A tap on the no-data area starts the service again and reopens the dialog; the receiver
        // is not registered twice.
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerReceiver();
                LoadingDialog.getInstance().show(FlightListSettingProcessGuardActivity.this);
            }
        });
    }

    private void registerReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenverio.goms.kmg.flight.list.setting.process.guade");

        // Repeated retries reuse the one receiver, so each broadcast is handled once.
        if (receiver == null) {
            receiver = new LocalBroadcastReceiver();
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(receiver, intentFilter);
        }

        // The service is given the same action string the filter was built with.
        startService(ServiceProcessGuard.createIntent(this, "com.zenverio.goms.kmg.flight.list.setting.process.guade"));
    }

    private void setupList() {

        // A new adapter per call means a later reload does not stack rows on the earlier ones.
        adapter = new FlightFilterSettingAdapter(this, 1);
        listView.setAdapter(adapter);

        adapter.appendToList(items);

        listView.setOnItemClickListener(itemClickListener);

        adapter.notifyDataSetChanged();

        LoadingDialog.getInstance().dismiss();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions beyond the list size are ignored.
            if (items != null && items.size() > position) {
                toggleItem(position);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Flips one item. Item 0 pushes its new value to all items; any other item makes item 0
     * selected only if every item from index 1 on is selected. With [all, X, Y] and all selected,
     * tapping Y clears Y, the loop sees Y unselected and all is cleared too.
     */
    private void toggleItem(int position) {

        ModelFlightListFilterSettingItem item = this.items.get(position);

        boolean isSelected = !item.isSelected();
        item.setIsSelected(isSelected);

        if (position == 0) {
            for (ModelFlightListFilterSettingItem settingItem : this.items) {
                settingItem.setIsSelected(item.isSelected());
            }
        } else {
            boolean isContainsFalse = false;
            int cutSize = this.items.size();
            for (int i = 1; i < cutSize; i++) {
                // The flag only ever changes from false to true, so it ends true if any item after
                // 0 is unselected.
                isContainsFalse = this.items.get(i).isSelected() ? isContainsFalse : true;
            }
            this.items.get(0).setIsSelected(!isContainsFalse);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the flight-status filter layout, which provides the title, list and no-data views
        // used in initView.
        setContentView(R.layout.activity_flight_list_filter_setting_flight_status);
        initView();
    }

    /**
     * Both back paths go through finishWithResult so the selection is reported.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onBack(View view) {
        finishWithResult();
    }

    /**
     * Does nothing but finish when the list is null or empty, leaving the default cancelled
     * result. A selected item 0 means no "value" extra.
     */
    private void finishWithResult() {

        if (items != null && items.size() > 0) {
            List<ModelProcessGuardKeyAndId> filterValues = null;
            if (!items.get(0).isSelected()) {
                filterValues = new ArrayList<>();

                /**
                 * 进程状态传值 process_status
                 */

                for (ModelFlightListFilterSettingItem item : items) {
                    if (item.isSelected()) {
                        // Each selected item becomes a pair of its key and its serveValue; for
                        // [all off, X on] with X's serveValue "2", value is one object with key X
                        // and process_status "2".
                        ModelProcessGuardKeyAndId modelProcessGuardKeyAndId = new ModelProcessGuardKeyAndId();
                        modelProcessGuardKeyAndId.setKey(item.getKey());
                        modelProcessGuardKeyAndId.setProcess_status(item.getServeValue());
                        filterValues.add(modelProcessGuardKeyAndId);
                    }
                }
            }
            Intent intent = new Intent();
            if (filterValues != null) {
                intent.putExtra("value", GsonHolder.getGson().toJson(filterValues));
            }

            // The full list is returned even when "value" is absent, so the caller can restore the
            // flags later.
            intent.putExtra("obj", GsonHolder.getGson().toJson(items));

            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only the receiver; the service is left as it is.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(receiver);
        }
    }

}

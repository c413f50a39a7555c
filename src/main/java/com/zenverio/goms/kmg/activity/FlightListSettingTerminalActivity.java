/*
 * Offers a checklist of terminals and returns the chosen ones to the caller. Items come from the
 * "json" extra or, when that gives nothing, from a request to ServiceParkingAndBoardingGate
 * answered by a local broadcast; on success the receiver builds the list from FlightListSettings'
 * terminal setting. Item 0 is an "all" entry that toggleItem keeps consistent with the others.
 * finishWithResult sends the selected keys as "value", or no "value" when all is selected, and the
 * whole list as "obj".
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
import com.zenverio.goms.kmg.common.service.ServiceParkingAndBoardingGate;
import com.zenverio.goms.kmg.util.FlightListSettings;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.model.json.ModelFlightListFilterSettingItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 航站楼
 */

public class FlightListSettingTerminalActivity extends BaseActivity {


    private FlightFilterSettingAdapter adapter;

    private LinearLayout noDataLayout;

    private ListView listView;
    /**
     * Read by the click handler, toggleItem and finishWithResult; toggleItem edits the selection
     * flags of these objects directly.
     */
    private List<ModelFlightListFilterSettingItem> items;

    /**
     * Set the first time registerReceiver runs; onDestroy unregisters it only if set.
     */
    private LocalBroadcastReceiver receiver;

    /**
     * Handles the service reply; an absent "result" extra counts as RESULT_CANCELED.
     */
    class LocalBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            int result = intent.getIntExtra("result", Activity.RESULT_CANCELED);
            if (result == Activity.RESULT_OK) {

                noDataLayout.setVisibility(View.GONE);
                // The service has stored the terminals: "all" and each terminal, as the settings list them.
                items = new ArrayList<>();
                // Each terminal button item becomes a filter item with its label as key, its
                // server value as serveValue and its current selected state.
                for (ModelFlightListSettingBtnItem terminal : FlightListSettings.getInstance().createTerminalSetting().getList()) {
                    ModelFlightListFilterSettingItem item = new ModelFlightListFilterSettingItem();
                    item.setKey(terminal.getLabel());
                    item.setServeValue(terminal.getServerValue());
                    item.setIsSelected(terminal.isSelected());
                    items.add(item);
                }

                // An empty terminal list gets the single all item so index 0 exists.
                if (items == null || items.size() == 0) {
                    items = new ArrayList<>();
                    items.add(FlightListSettings.createAllFilterItem());
                }

                setupList();
            } else {
                String msg = intent.getStringExtra("msg");
                // Only a failure that carries a message shows the no-data layout and a toast; the
                // dialog is closed below either way.
                if (!TextUtils.isEmpty(msg)) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    LoadingDialog.getInstance().dismiss();
                    Toast.makeText(FlightListSettingTerminalActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            }

            LoadingDialog.getInstance().dismiss();
        }
    }

    /**
     * There is no stored-settings fallback here: when the json extra is missing, empty or parses
     * to null, the service is asked.
     */
    protected void initView() {

        String json = getIntent().getStringExtra("json");
        if (!TextUtils.isEmpty(json)) {

            Type type = new TypeToken<List<ModelFlightListFilterSettingItem>>() {
            }.getType();
            this.items = GsonHolder.getGson().fromJson(json, type);
        }

        items = items;
        // Stays up until setupList or the receiver's reply closes it.
        LoadingDialog.getInstance().show(this);
        TextView textName = findViewById(R.id.title_name);
        textName.setText(getResources().getString(R.string.chose_terminal));

        listView = findViewById(R.id.list_view);
        if (items != null) {
            setupList();
        } else {
            registerReceiver();
        }

        noDataLayout = findViewById(R.id.layout_no_data);
        // Tapping the no-data area starts the service again; the existing receiver is kept.
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerReceiver();
                LoadingDialog.getInstance().show(FlightListSettingTerminalActivity.this);
            }
        });
    }

    private void registerReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenverio.goms.kmg.flight_list_setting_terminal");

        // One registration serves all retries, so each reply is handled once.
        if (receiver == null) {
            receiver = new LocalBroadcastReceiver();
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(receiver, intentFilter);
        }

        // The action sent with the service request is the one the filter above matches.
        startService(ServiceParkingAndBoardingGate.createIntent(this, "com.zenverio.goms.kmg.flight_list_setting_terminal"));
    }

    private void setupList() {

        // A new adapter each time keeps a reload from adding rows to the old list.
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
            // Clicks past the end of the list are ignored.
            if (items != null && items.size() > position) {
                toggleItem(position);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Flips one item. Toggling item 0 sets every item to its new value; toggling any other item
     * marks item 0 selected only when all items from index 1 on are selected. With [all, T1, T2]
     * and nothing selected, tapping T1 selects T1 while all stays off because T2 is still
     * unselected.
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
                // The flag becomes true at the first unselected item and never resets.
                isContainsFalse = this.items.get(i).isSelected() ? isContainsFalse : true;
            }
            this.items.get(0).setIsSelected(!isContainsFalse);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the flight-status filter layout for its title, list and no-data views.
        setContentView(R.layout.activity_flight_list_filter_setting_flight_status);
        initView();
    }

    /**
     * Both back paths report the selection through finishWithResult.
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
     * With a null or empty list the activity just finishes and the caller gets the default
     * cancelled result. A selected item 0 means no "value" extra is sent.
     */
    private void finishWithResult() {

        if (items != null && items.size() > 0) {
            List<String> filterValues = null;
            if (!items.get(0).isSelected()) {
                filterValues = new ArrayList<>();
                for (ModelFlightListFilterSettingItem item : items) {
                    if (item.isSelected()) {
                        // When the list was built from the broadcast, these keys are terminal
                        // labels; for [all off, T1 on, T2 off] value is the array holding T1's
                        // label.
                        filterValues.add(item.getKey());
                    }
                }
            }
            Intent intent = new Intent();
            if (filterValues != null) {
                intent.putExtra("value", GsonHolder.getGson().toJson(filterValues));
            }

            // The whole list with its flags is always returned when there are items, so a caller
            // can pass it back later as the json extra.
            intent.putExtra("obj", GsonHolder.getGson().toJson(items));

            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the local receiver is unregistered; the started service is not touched.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(receiver);
        }
    }
}

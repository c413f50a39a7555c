/*
 * Shows a checklist of boarding-gate filter items and returns the user's choice to the calling
 * activity. The list comes from the "json" extra, else from the FlightListSettings singleton, else
 * from ServiceParkingAndBoardingGate, which is started with an action string and answers through a
 * local broadcast that LocalBroadcastReceiver turns into a call to setupList. Item 0 acts as an
 * "all" entry: toggleItem keeps it in step with the others, and finishWithResult reads it to
 * decide whether to send a "value" list of selected keys. The loading dialog is shown in initView
 * and dismissed once the list is set up or the service replies.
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
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FlightListSettingBoardingGateActivity extends BaseActivity {

    private FlightFilterSettingAdapter adapter;

    private LinearLayout noDataLayout;

    private ListView listView;
    /**
     * Read by the click handler, toggleItem and finishWithResult; toggleItem changes its elements
     * in place and the adapter is then told to redraw.
     */
    private List<ModelFlightListFilterSettingItem> items;

    /**
     * Created and registered at most once by registerReceiver; a non-null value is what tells
     * onDestroy there is something to unregister.
     */
    private LocalBroadcastReceiver receiver;
    private String json = null;

    /**
     * Handles the reply broadcast to the service request; a missing "result" extra counts as
     * RESULT_CANCELED.
     */
    class LocalBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            int result = intent.getIntExtra("result", Activity.RESULT_CANCELED);
            if (result == Activity.RESULT_OK) {

                noDataLayout.setVisibility(View.GONE);
                // On success the list is re-read from FlightListSettings rather than taken from
                // the intent.
                items = FlightListSettings.getInstance().getBoardingGateFilterList();

                // A null or empty list still gets one item, the "all" entry, so position 0 exists
                // for toggleItem and finishWithResult.
                if (items == null || items.size() == 0) {
                    items = new ArrayList<>();
                    items.add(FlightListSettings.createAllFilterItem());
                }

                setupList();
            } else {
                String msg = intent.getStringExtra("msg");
                // A failure without a message only closes the dialog below; with a message the
                // no-data layout is shown so the user can tap it to retry.
                if (!TextUtils.isEmpty(msg)) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    LoadingDialog.getInstance().dismiss();
                    Toast.makeText(FlightListSettingBoardingGateActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            }

            // Runs for every reply, so the dialog closes on both outcomes.
            LoadingDialog.getInstance().dismiss();
        }
    }

    /**
     * json is a Gson array of ModelFlightListFilterSettingItem, the same form finishWithResult
     * puts in "obj", so a caller can hand back an earlier selection.
     */
    public static Intent createIntent(Context context, String json) {
        Intent intent = new Intent();
        intent.putExtra("json", json);
        intent.setClass(context, FlightListSettingBoardingGateActivity.class);
        return intent;
    }

    /**
     * Uses the first source that gives a non-null list: the json extra, then FlightListSettings;
     * only when both give null is the service asked.
     */
    protected void initView() {

        String json = getIntent().getStringExtra("json");
        if (!TextUtils.isEmpty(json)) {

            Type type = new TypeToken<List<ModelFlightListFilterSettingItem>>() {
            }.getType();
            this.items = GsonHolder.getGson().fromJson(json, type);
        }

        if (items == null) {
            items = FlightListSettings.getInstance().getBoardingGateFilterList();
        }

        // Shown before the branch; setupList dismisses it at once, otherwise it stays up until the
        // broadcast arrives.
        LoadingDialog.getInstance().show(this);
        TextView textName = findViewById(R.id.title_name);
        textName.setText(getString(R.string.select_boarding_gate));

        listView = findViewById(R.id.list_view);
        if (items != null) {
            setupList();
        } else {
            registerReceiver();
        }

        noDataLayout = findViewById(R.id.layout_no_data);
        // Tapping the no-data area retries: registerReceiver skips re-registering but starts the
        // service again each time.
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerReceiver();
                LoadingDialog.getInstance().show(FlightListSettingBoardingGateActivity.this);
            }
        });
    }

    private void registerReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenverio.goms.kmg.flight.list.setting.boarding.gate");

        // This check keeps one registration across retries, so one broadcast causes one reload.
        if (receiver == null) {
            receiver = new LocalBroadcastReceiver();
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(receiver, intentFilter);
        }

        // The action passed to the service is the same string the filter above listens for.
        startService(ServiceParkingAndBoardingGate.createIntent(this, "com.zenverio.goms.kmg.flight.list.setting.boarding.gate"));
    }

    private void setupList() {

        // A fresh adapter is built on each call, so a reload after a retry replaces the earlier
        // rows instead of adding to them.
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
            // Ignores a position outside the current list.
            if (items != null && items.size() > position) {
                toggleItem(position);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Flips the tapped item. Tapping item 0 copies its new state to every item; tapping any other
     * item sets item 0 to true only when items 1 to the end are all selected. Example with [all,
     * A, B] and only A selected: tapping B selects it, the loop finds no unselected item and all
     * becomes selected; tapping A afterwards clears A and so clears all.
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
                // Once an unselected item is seen the flag stays true for the rest of the loop.
                isContainsFalse = this.items.get(i).isSelected() ? isContainsFalse : true;
            }
            this.items.get(0).setIsSelected(!isContainsFalse);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout supplies the title_name, list_view and layout_no_data views that initView
        // looks up.
        setContentView(R.layout.activity_flight_list_filter_setting_flight_status);
        initView();
    }

    /**
     * The back key and the back view both report through finishWithResult.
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
     * With a null or empty list no result is set, so the caller gets the default cancelled result.
     * When item 0 is selected no "value" extra is sent; otherwise "value" is the JSON array of
     * selected keys, possibly empty. For [all off, A on, B off] with keys "A" and "B", value is
     * ["A"]. "obj" carries the whole list with its flags either way.
     */
    private void finishWithResult() {

        if (items != null && items.size() > 0) {
            List<String> filterValues = null;
            if (!items.get(0).isSelected()) {
                filterValues = new ArrayList<>();
                for (ModelFlightListFilterSettingItem item : items) {
                    if (item.isSelected()) {
                        filterValues.add(item.getKey());
                    }
                }
            }
            Intent intent = new Intent();
            if (filterValues != null) {
                intent.putExtra("value", GsonHolder.getGson().toJson(filterValues));
            }

            intent.putExtra("obj", GsonHolder.getGson().toJson(items));

            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the receiver is unregistered here; nothing stops the started service.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(receiver);
        }
    }
}

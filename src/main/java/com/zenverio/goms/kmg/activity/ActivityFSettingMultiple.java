/*
 * Lets the user choose values for one flight-list filter setting, which arrives as
 * ModelFSettingBase JSON in the "json" extra and goes back the same way. If the setting already
 * holds items they are listed at once; otherwise startGuardService runs a background service and
 * the local receiver fills the list from its broadcast. Item type 0 is single choice, and tapping
 * an unselected item returns the setting at once. Other item types are multiple choice, with index
 * 0 acting as "all". Those choices build up in selectedKey and selectedServeValue and are written
 * back only when the user leaves through back.
 */
package com.zenverio.goms.kmg.activity;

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
import com.zenverio.goms.kmg.common.service.ServiceProcessGuard;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.model.json.ModelFSettingBase;
import com.zenverio.goms.kmg.model.json.ModelFlightListFilterSettingItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ActivityFSettingMultiple extends BaseActivity {

    private ModelFSettingBase settingBase;
    private List<ModelFlightListFilterSettingItem> items;
    private FlightFilterSettingAdapter adapter;
    private ListView listView;
    private LinearLayout noDataLayout;
    /**
     * Null means no multiple choice is pending, and then leaving returns no result; an empty
     * string left by deselecting every item is still returned.
     */
    private String selectedKey = null;
    private String selectedServeValue = null;

    private LocalBroadcastReceiver receiver;

    public static Intent newIntent(Context context, String json) {
        Intent intent = new Intent();
        intent.putExtra("json", json);
        intent.setClass(context, ActivityFSettingMultiple.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_list_filter_setting_flight_status);
        initView();
    }

    protected void initView() {
        // A missing "json" extra parses to null, which closes the screen.
        this.settingBase = GsonHolder.getGson().fromJson(getIntent().getStringExtra("json"), ModelFSettingBase.class);
        if (settingBase == null) {
            finish();
        } else {
            // The dialog is shown before the branch, dismissed at once when items exist, and
            // otherwise left up until the receiver dismisses it.
            LoadingDialog.getInstance().show(this);

            TextView titleView = findViewById(R.id.title_name);
            titleView.setText(GeneralUtils.getValueOrNoData(settingBase.getKey()));

            listView = findViewById(R.id.list_view);

            this.items = this.settingBase.getItems();
            if (items != null) {
                adapter = new FlightFilterSettingAdapter(this, settingBase.getItemType());
                listView.setAdapter(adapter);
                adapter.appendToList(items);
                listView.setOnItemClickListener(onItemClickListener);

                LoadingDialog.getInstance().dismiss();
            } else {
                // The setting holds no items, so they are fetched through the matching service.
                startGuardService();
            }

            noDataLayout = findViewById(R.id.layout_no_data);
            // Tapping the no-data layout retries the fetch.
            noDataLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startGuardService();
                    LoadingDialog.getInstance().show(ActivityFSettingMultiple.this);
                }
            });
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Ignores a tap when items is null or shorter than the position, since a broadcast can
            // replace items.
            if (items != null && items.size() > i) {
                // item type 0 is single choice, anything else multiple choice
                if (settingBase.getItemType() == 0) {
                    selectSingle(i);
                } else {
                    toggleMultiple(i);
                }

                adapter.notifyDataSetChanged();
            }
        }
    };

    private void selectSingle(int i) {
        ModelFlightListFilterSettingItem item = items.get(i);
        // Tapping the already selected item does nothing, and the screen stays open.
        if (!item.isSelected()) {
            settingBase.setValue(item.getKey());
            settingBase.setServerValue(item.getServeValue());
            settingBase.setDescription(item.getDescription());

            // Leaves exactly one item selected before the result is returned.
            for (int j = 0; j < items.size(); j++) {
                items.get(j).setIsSelected(j == i);
            }

            adapter.notifyDataSetChanged();

            Intent intent = new Intent();
            intent.putExtra("json", GsonHolder.getGson().toJson(settingBase));
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    /**
     * Index 0 acts as "all": toggling it selects or clears every item, while toggling any other
     * item rebuilds the choice from items 1 to n. For example, with [All, A, B, C] and A and C
     * selected, selectedKey becomes the keys of A and C joined by a space and selectedServeValue
     * their serve values joined by a comma.
     */
    private void toggleMultiple(int i) {
        ModelFlightListFilterSettingItem item = items.get(i);
        item.setIsSelected(!item.isSelected());

        if (i == 0) {
            if (item.isSelected()) {
                for (ModelFlightListFilterSettingItem item1 : items) {
                    item1.setIsSelected(true);
                }

                selectedKey = item.getKey();
                selectedServeValue = item.getServeValue();
            } else {
                for (ModelFlightListFilterSettingItem item1 : items) {
                    item1.setIsSelected(false);
                }

                // Only selectedKey is cleared here, and selectedServeValue keeps its old value;
                // finishWithResult checks only selectedKey, so nothing is returned.
                selectedKey = null;
            }
        } else {
            StringBuffer buffer = new StringBuffer();
            boolean isAllSelected = true;
            StringBuffer comBuffer = new StringBuffer();
            // Starts at 1 to skip the "all" item, and marks the selection incomplete as soon as
            // any other item is unselected.
            for (int j = 1, size = items.size(); j < size; j++) {
                if (items.get(j).isSelected()) {
                    if (buffer.length() == 0) {
                        buffer.append(items.get(j).getKey());
                    } else {
                        buffer.append(" " + items.get(j).getKey());
                        // A comma goes before every serve value except the first, so the serve
                        // values line up with the space-joined keys.
                        comBuffer.append(",");
                    }
                    comBuffer.append(items.get(j).getServeValue());
                } else {
                    isAllSelected = false;
                }
            }

            // If items holds only the "all" entry, the loop never runs and isAllSelected stays
            // true.
            if (isAllSelected) {
                selectedKey = items.get(0).getKey();
                selectedServeValue = items.get(0).getServeValue();

                items.get(0).setIsSelected(true);
            } else {
                selectedKey = buffer.toString();
                selectedServeValue = comBuffer.toString();

                items.get(0).setIsSelected(false);
            }
        }
    }


    /**
     * Setting type 6 uses ServiceProcessGuard and type 10 uses ServiceParkingAndBoardingGate. In
     * both cases the same action string goes into the receiver's filter and into the service's
     * "action" extra. For any other setting type the filter has no action and the intent names no
     * service class.
     */
    private void startGuardService() {
        // only one receiver stays registered at a time
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }

        Intent service = new Intent();
        IntentFilter filter = new IntentFilter();
        if (settingBase.getSettingType() == 6) {
            filter.addAction("com.zenverio.goms.kmg.flight.list.setting.process.guade");
            service.putExtra("action", "com.zenverio.goms.kmg.flight.list.setting.process.guade");
            service.setClass(this, ServiceProcessGuard.class);
        } else if (settingBase.getSettingType() == 10) {
            filter.addAction("com.zenverio.goms.kmg.flight.list.setting.boarding.gate");
            service.putExtra("action", "com.zenverio.goms.kmg.flight.list.setting.boarding.gate");
            service.setClass(this, ServiceParkingAndBoardingGate.class);
        }

        receiver = new LocalBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

        startService(service);
    }

    /**
     * Writes a result only when selectedKey is non-null, and sets value and server value but not
     * the description, unlike selectSingle.
     */
    private void finishWithResult() {
        if (selectedKey != null) {
            Intent intent = new Intent();
            settingBase.setValue(selectedKey);
            settingBase.setServerValue(selectedServeValue);
            intent.putExtra("json", GsonHolder.getGson().toJson(settingBase));
            setResult(RESULT_OK, intent);
        }


        finish();
    }

    /**
     * Both the title bar's back and the system back go through finishWithResult, so a pending
     * multiple choice is returned either way.
     */
    @Override
    public void onBack(View v) {
        finishWithResult();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    /**
     * Receives the service's reply: on success it replaces items from the "data" JSON and rebuilds
     * the adapter, and on failure it shows the "msg" text.
     */
    class LocalBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "result" extra defaults to 0, which is RESULT_CANCELED, so it is handled
            // as a failure.
            int status = intent.getIntExtra("result", 0);
            if (RESULT_OK == status) {
                items = GsonHolder.getGson().fromJson(intent.getStringExtra("data"), new TypeToken<List<ModelFlightListFilterSettingItem>>() { }.getType());
                // If "data" parses to null, items becomes null while the old adapter stays, and
                // the click guard then ignores taps.
                if (items != null) {
                    adapter = new FlightFilterSettingAdapter(ActivityFSettingMultiple.this, settingBase.getItemType());
                    listView.setAdapter(adapter);
                    adapter.appendToList(items);
                    listView.setOnItemClickListener(onItemClickListener);

                    noDataLayout.setVisibility(View.GONE);
                }
            } else {
                String msg = intent.getStringExtra("msg");
                // With an empty message the no-data layout is not shown and no toast appears.
                if (!TextUtils.isEmpty(msg)) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    LoadingDialog.getInstance().dismiss();

                    Toast.makeText(ActivityFSettingMultiple.this, msg, Toast.LENGTH_LONG).show();
                }
            }

            // The loading dialog is dismissed after every broadcast, whatever its result.
            LoadingDialog.getInstance().dismiss();
        }
    }
}

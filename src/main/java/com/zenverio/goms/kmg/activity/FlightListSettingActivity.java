/*
 * Shows the flight-list filter settings as a RecyclerView of typed rows, lets the user edit them,
 * and on save turns the on-screen selections into server filter values. Each row model carries a
 * numeric type code, and getPositionByType finds a row by that code, so the picker results in
 * onActivityResult and the save logic can edit the right model in the shared settingItems list.
 * Before the list can be built, parking and boarding-gate data may first have to be fetched:
 * registerTerminalReceiver starts ServiceParkingAndBoardingGate, and LocalBroadcastReceiver calls
 * initViews when the fetch succeeds. Save checks the departure times and the delay range first,
 * then runs saveSettings, and only then hands the items to FlightListSettings2.applySettings.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.common.adapter.FlightListAbnormalFlightAdapter;
import com.zenverio.goms.kmg.common.adapter.FlightListAirlineAdapter;
import com.zenverio.goms.kmg.common.adapter.FlightListAirrouteAdapter;
import com.zenverio.goms.kmg.common.adapter.FlightListArrivalDisplayAdapter;
import com.zenverio.goms.kmg.common.adapter.FlightListAutoRefreshAdapter;
import com.zenverio.goms.kmg.common.adapter.FlightListBoardingGateAdapter;
import com.zenverio.goms.kmg.common.adapter.FlightListDateAdapter;
import com.zenverio.goms.kmg.common.adapter.FlightListDelaySettingAdapter;
import com.zenverio.goms.kmg.common.adapter.MultiSettingAdapter;
import com.zenverio.goms.kmg.common.adapter.ParkingSettingAdapter;
import com.zenverio.goms.kmg.common.adapter.ProcessGuardSettingAdapter;
import com.zenverio.goms.kmg.common.adapter.TerminalSettingAdapter;
import com.zenverio.goms.kmg.common.adapter.TimeDepartureAdapter;
import com.zenverio.goms.kmg.common.adapter.TimeRangeAdapter;
import com.zenverio.goms.kmg.common.service.ServiceParkingAndBoardingGate;
import com.zenverio.goms.kmg.util.FlightListSettings;
import com.zenverio.goms.kmg.util.FlightListSettings2;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.util.ParkingSettings;
import com.zenverio.goms.kmg.model.json.ModelFlightListFilterSettingItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAbnormalFlight;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAirline;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAirroute;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingArrivalDisplay;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAutoRefresh;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBase;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBoardingGate;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingException;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingFlightDate;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingMulti;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingParking;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingProcessGuard;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingSingle;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTerminal;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTimeDeparture;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTimeRange;
import com.zenverio.goms.kmg.model.json.ModelProcessGuardKeyAndId;
import com.zenverio.goms.kmg.model.json.SelectedAirdromeResultModel;
import com.zenverio.goms.kmg.model.json.SelectedAirlineResultModel;
import com.zenverio.goms.kmg.model.json.SettingParkingModel;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class FlightListSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The one list the adapter shows and that every apply method and saveSettings edits in place;
     * it is never reassigned, only cleared and refilled, so the adapter's reference stays valid.
     */
    private Items settingItems = new Items();

    private RecyclerView recyclerView;
    /**
     * Stays null until initViews runs, so notifyItemChanged calls depend on the list having been
     * built first.
     */
    private MultiTypeAdapter adapter;
    private Button resetButton;
    private Button saveButton;
    /**
     * Shown when the parking/boarding-gate fetch fails with a message; tapping it retries the
     * fetch.
     */
    private LinearLayout noDataLayout8;
    ImageButton backButton;
    /**
     * Linear scan that returns the index of the first row whose type matches, or -1; callers pass
     * the result straight to settingItems.get, so each type code they ask for must be present in
     * the loaded items.
     */
    private int getPositionByType(int type) {
        for (int i = 0; i < settingItems.size(); i++) {
            ModelFlightListSettingBase model = (ModelFlightListSettingBase) settingItems.get(i);
            if (model.getType() == type) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Kept in a field so a retry can unregister the previous receiver and onDestroy can release
     * it.
     */
    private LocalBroadcastReceiver receiver;// 本地广播接收者

    // 停机位，登机口结果的广播接收者
    class LocalBroadcastReceiver extends BroadcastReceiver {
        // 当有广播的时候，这个方法就会被调用，intent是广播发送者发送过来的
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0 and takes the failure branch.
            int result = intent.getIntExtra("result", 0);
            // On success the list is built now, which is why initNoDataLayout skips initViews
            // while a fetch is pending.
            if (Activity.RESULT_OK == result) {
                //初始化列表数据
                noDataLayout8.setVisibility(View.GONE);
                initViews();

            } else {
                String msg = intent.getStringExtra("msg");
                // A failure with an empty or missing message leaves the no-data layout hidden and
                // shows no toast; only the loading dialog is closed below.
                if (!TextUtils.isEmpty(msg)) {
                    noDataLayout8.setVisibility(View.VISIBLE);
                    LoadingDialog.getInstance().dismiss();
                    Toast.makeText(FlightListSettingActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            }

            // Runs on every branch, so the dialog never stays open after a broadcast arrives.
            LoadingDialog.getInstance().dismiss();
        }
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, FlightListSettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_list_setting);
        // Decides whether the list can be built at once or has to wait for the fetch; the button
        // listeners are only attached inside initViews.
        initNoDataLayout();

    }

    @Override
    protected void onDestroy() {
        // Nulling the field after unregistering keeps a second unregister from running on the same
        // receiver.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    //单日结果的处理
    private void applySingleDateResult(Intent data) {
        // Type 100 is both the row type and the request code that routes a date-picker result
        // here.
        int position = getPositionByType(100);
        ModelFlightListSettingSingle single = ((ModelFlightListSettingSingle) settingItems.get(position));

        //选定的时间戳

        Calendar curSelDate = DateUtil.getShanghaiCalendar();
        // The extras go straight into Calendar.set, which counts months from 0, so the picker must
        // send a 0-based month; set(year, month, day) keeps the current hour, minute and second.
        curSelDate.set(data.getIntExtra("year", 0), data.getIntExtra("month", 0), data.getIntExtra("day", 0));
        long timeInMS = curSelDate.getTimeInMillis();
        // The row keeps both the epoch milliseconds and a display string formatted as yyyy/MM/dd
        // from the same instant.
        single.setDateTime(timeInMS);
        String curTime = DateUtil.formatDate("yyyy/MM/dd", curSelDate.getTimeInMillis());
        single.setCustomValue(curTime);
        adapter.notifyItemChanged(position);
    }

    private void applyProcessGuardResult(Intent data) {
        int position = getPositionByType(106);
        ModelFlightListSettingProcessGuard processGuard = ((ModelFlightListSettingProcessGuard) settingItems.get(position));

        // "obj" carries the full option list and "value" the chosen entries, both as JSON; Gson
        // returns null for a null string, which here counts as nothing chosen.
        String objJson = data.getStringExtra("obj");
        String valueJson = data.getStringExtra("value");
        processGuard.setProcessGuardList(GsonHolder.getGson().fromJson(objJson, new TypeToken<List<ModelFlightListFilterSettingItem>>() {
        }.getType()));
        List<ModelProcessGuardKeyAndId> selectedProcessGuardIdList = GsonHolder.getGson().fromJson(valueJson, new TypeToken<List<ModelProcessGuardKeyAndId>>() {
        }.getType());
        List<ModelFlightListSettingBtnItem> processGuardList = new ArrayList<>();

        // Index 0 is always the placeholder button, and saveSettings skips it when it collects
        // values.
        ModelFlightListSettingBtnItem emptyItem = FlightListSettings.getInstance().createEmptyItem();
        processGuardList.add(emptyItem);

        // The placeholder is selected only when nothing was chosen, so it shows the no-filter
        // state; each chosen entry becomes a selected button with a delete button.
        if (null != selectedProcessGuardIdList && selectedProcessGuardIdList.size() > 0) {
            emptyItem.setSelected(false);
            for (ModelProcessGuardKeyAndId selectedItem : selectedProcessGuardIdList) {
                ModelFlightListSettingBtnItem item = new ModelFlightListSettingBtnItem();
                item.setLabel(selectedItem.getKey());
                // The label shows the key, while the value later sent to the server is the process
                // status.
                item.setServerValue(selectedItem.getProcess_status());

                item.setSelected(true);
                item.setShowDeleteBtn(true);
                processGuardList.add(item);
            }
        } else {
            emptyItem.setSelected(true);
        }

        processGuard.setList(processGuardList);
        adapter.notifyItemChanged(position);
    }

    private void applyAirrouteResult(Intent data) {
        // An empty or unparsable result leaves the row unchanged.
        String json = data.getStringExtra("key_json");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        SelectedAirdromeResultModel model = GsonHolder.getGson().fromJson(json, SelectedAirdromeResultModel.class);
        if (null == model) {
            return;
        }
        int position = getPositionByType(107);
        ModelFlightListSettingAirroute airroute = ((ModelFlightListSettingAirroute) settingItems.get(position));
        //全选
        if (model.isAllSelected()) {
            // When everything is chosen, the row gets the list from
            // FlightListSettings.getAirrouteItems() and no placeholder is added in this method.
            List<ModelFlightListSettingBtnItem> items = FlightListSettings.getInstance().getAirrouteItems();
            airroute.setList(items);
        } else {
            // For a partial choice the row rebuilds its buttons and its three-code set from the
            // chosen airdromes, then an unselected placeholder goes at index 0 so saveSettings can
            // skip it.
            airroute.setList(airroute.getAirRouteBtnList(model.getSelectedAirdromes()));
            airroute.initSelectedThreeCodes(model.getSelectedAirdromes());
            if (null != airroute.getList()) {
                ModelFlightListSettingBtnItem emptyItem = FlightListSettings.getInstance().createEmptyItem();
                emptyItem.setSelected(false);
                airroute.getList().add(0, emptyItem);
            }
        }
        // The chosen indexes are stored in both branches, so the picker can show the same
        // selection when it is opened again.
        airroute.setSelectedAirdromeIndexes(model.getSelectedAirdromeIndexes());
        adapter.notifyItemChanged(position);
    }

    private void applyAirlineResult(Intent data) {
        String json = data.getStringExtra("key_json");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        SelectedAirlineResultModel modelm = GsonHolder.getGson().fromJson(json, SelectedAirlineResultModel.class);
        if (null == modelm) {
            return;
        }
        int position = getPositionByType(110);
        ModelFlightListSettingAirline airline = ((ModelFlightListSettingAirline) settingItems.get(position));
        //全选
        if (modelm.isAllSelected()) {
            // Same pattern as the airroute result: the all-selected case also takes
            // FlightListSettings.getAirrouteItems().
            List<ModelFlightListSettingBtnItem> items = FlightListSettings.getInstance().getAirrouteItems();
            airline.setList(items);
        } else {
            // The row rebuilds its buttons and its IATA set from the chosen airlines, and the
            // unselected placeholder is prepended as the skipped index 0.
            airline.setList(airline.getAirlineBtnList(modelm.getSelectedAirlines()));
            airline.initSelectedIata(modelm.getSelectedAirlines());
            if (null != airline.getList()) {
                ModelFlightListSettingBtnItem emptyItem = FlightListSettings.getInstance().createEmptyItem();
                emptyItem.setSelected(false);
                airline.getList().add(0, emptyItem);
            }
        }
        // Stored in both branches so the airline picker can restore its selection.
        airline.setSelectedIndexes(modelm.getSelectedIndexes());
        adapter.notifyItemChanged(position);
    }

    private void applyParkingResult(Intent data) {
        int position = getPositionByType(111);
        ModelFlightListSettingParking parking = ((ModelFlightListSettingParking) settingItems.get(position));
        // The intent's extras are not read; the row's list is reloaded from ParkingSettings and
        // the row is redrawn.
        parking.setParkingList(ParkingSettings.Companion.loadParkingList(false));
        adapter.notifyItemChanged(position);
    }

    private void applyBoardingGateResult(Intent data) {
        int position = getPositionByType(112);
        ModelFlightListSettingBoardingGate boardingGate = ((ModelFlightListSettingBoardingGate) settingItems.get(position));

        // Same JSON pair as the process-guard result, except the chosen values are plain strings.
        String objJson = data.getStringExtra("obj");
        String valueJson = data.getStringExtra("value");
        boardingGate.setBoardingGateList(GsonHolder.getGson().fromJson(objJson, new TypeToken<List<ModelFlightListFilterSettingItem>>() {
        }.getType()));
        List<String> selectedBoardingGateList = GsonHolder.getGson().fromJson(valueJson, new TypeToken<List<String>>() {
        }.getType());

        List<ModelFlightListSettingBtnItem> boardingGateList = new ArrayList<>();
        // The placeholder goes first, and it is selected only when no gate was chosen.
        ModelFlightListSettingBtnItem emptyItem = FlightListSettings.getInstance().createEmptyItem();

        boardingGateList.add(emptyItem);
        if (null != selectedBoardingGateList && selectedBoardingGateList.size() > 0) {
            emptyItem.setSelected(false);
            for (String processName : selectedBoardingGateList) {
                ModelFlightListSettingBtnItem item = new ModelFlightListSettingBtnItem();
                // A gate name serves as both the label and the server value.
                item.setLabel(processName);
                item.setServerValue(processName);

                item.setSelected(true);
                item.setShowDeleteBtn(true);
                boardingGateList.add(item);
            }

        } else {
            emptyItem.setSelected(true);
        }

        boardingGate.setList(boardingGateList);
        adapter.notifyItemChanged(position);
    }

    private void initNoDataLayout() {
        noDataLayout8 = findViewById(R.id.layout_no_data);
        // Retry path: the receiver is registered and the service started before the dialog is
        // shown, and the next broadcast decides whether the list appears.
        noDataLayout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerTerminalReceiver();
                LoadingDialog.getInstance().show(FlightListSettingActivity.this);
            }
        });
        // getBooleanOrFalse treats a missing flag as false, so a first launch always fetches
        // before building the list.
        boolean isRequestResult = AppPreferences.getInstance().getBooleanOrFalse("flight_list_setting_parking_request_result");
        if (!isRequestResult) {
            LoadingDialog.getInstance().show(FlightListSettingActivity.this);
            registerTerminalReceiver();
        } else {
            initViews();
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.flight_list_setting));
        resetButton = (Button) findViewById(R.id.btn_reset);
        saveButton = (Button) findViewById(R.id.btn_save);
        backButton = (ImageButton) findViewById(R.id.btn_title_back);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // A new adapter is made on each call, because initViews can run again after a successful
        // retry broadcast.
        adapter = new MultiTypeAdapter();

        // Each row model class gets its own binder; an item in settingItems of a class not listed
        // here has no binder to draw it.
        adapter.register(ModelFlightListSettingFlightDate.class, new FlightListDateAdapter());
        adapter.register(ModelFlightListSettingTimeRange.class, new TimeRangeAdapter());
        adapter.register(ModelFlightListSettingMulti.class, new MultiSettingAdapter());
        adapter.register(ModelFlightListSettingException.class, new FlightListDelaySettingAdapter());
        adapter.register(ModelFlightListSettingProcessGuard.class, new ProcessGuardSettingAdapter());
        adapter.register(ModelFlightListSettingAirroute.class, new FlightListAirrouteAdapter());
        adapter.register(ModelFlightListSettingAirline.class, new FlightListAirlineAdapter());
        adapter.register(ModelFlightListSettingArrivalDisplay.class, new FlightListArrivalDisplayAdapter());
        adapter.register(ModelFlightListSettingAbnormalFlight.class, new FlightListAbnormalFlightAdapter());
        adapter.register(ModelFlightListSettingParking.class, new ParkingSettingAdapter());
        adapter.register(ModelFlightListSettingBoardingGate.class, new FlightListBoardingGateAdapter());
        adapter.register(ModelFlightListSettingTerminal.class, new TerminalSettingAdapter());
        adapter.register(ModelFlightListSettingTimeDeparture.class, new TimeDepartureAdapter());
        adapter.register(ModelFlightListSettingAutoRefresh.class, new FlightListAutoRefreshAdapter());

        // Clearing first keeps repeated initViews calls from adding the rows twice.
        settingItems.clear();
        FlightListSettings2.getInstance().loadSettings();
        // Items are copied out of FlightListSettings2 after loadSettings, so edits made here reach
        // that holder only when save calls applySettings.
        settingItems.addAll(FlightListSettings2.getInstance().getSettingItems());

        adapter.setItems(settingItems);

        recyclerView.setAdapter(adapter);

        resetButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void saveSettings() {
        // Rows of the same shape (types 102, 103, 104, 105, 109 and 113) collect the server values
        // of the selected buttons from index 1 on, skipping the placeholder at index 0.
        ModelFlightListSettingMulti airport = ((ModelFlightListSettingMulti) settingItems.get(getPositionByType(102)));
        airport.getServerValue().clear();
        for (int i = 1; i < airport.getList().size(); i++) {
            ModelFlightListSettingBtnItem item = airport.getList().get(i);
            if (item.isSelected()) {
                airport.getServerValue().add(item.getServerValue());
            }
        }
        //空列表和全选都相当于全选
        if (airport.getList().size() - 1 == airport.getServerValue().size()) {
            // With a placeholder and three options all selected, size 4 minus 1 equals 3 collected
            // values, so the list is emptied to mean no filter; with two selected it stays as
            // those two.
            airport.getServerValue().clear();
        }

        ModelFlightListSettingMulti type = ((ModelFlightListSettingMulti) settingItems.get(getPositionByType(103)));
        type.getServerValue().clear();
        for (int i = 1; i < type.getList().size(); i++) {
            ModelFlightListSettingBtnItem item = type.getList().get(i);
            if (item.isSelected()) {
                type.getServerValue().add(item.getServerValue());
            }
        }
        if (type.getList().size() - 1 == type.getServerValue().size()) {
            type.getServerValue().clear();
        }

        ModelFlightListSettingMulti status = ((ModelFlightListSettingMulti) settingItems.get(getPositionByType(104)));
        status.getServerValue().clear();
        for (int i = 1; i < status.getList().size(); i++) {
            ModelFlightListSettingBtnItem item = status.getList().get(i);
            if (item.isSelected()) {
                status.getServerValue().add(item.getServerValue());
            }
        }
        if (status.getList().size() - 1 == status.getServerValue().size()) {
            status.getServerValue().clear();
        }

        // The exception row stores two lists: general button values in serverValue, and delay
        // choices in delayList, which is split below.
        ModelFlightListSettingException exception = ((ModelFlightListSettingException) settingItems.get(getPositionByType(105)));
        exception.getServerValue().clear();
        for (int i = 1; i < exception.getList().size(); i++) {
            ModelFlightListSettingBtnItem item = exception.getList().get(i);
            if (item.isSelected()) {
                exception.getServerValue().add(item.getServerValue());
            }
        }
        if (exception.getList().size() - 1 == exception.getServerValue().size()) {
            exception.getServerValue().clear();
        }

        // Entries 0 to 2 of delayList become the codes "0", "1" and "2"; entry 3 is not read, and
        // entries from 4 on add their server values as delay levels.
        exception.getDelayLevel().clear();
        exception.getListString().clear();
        if (exception.getDelayList().get(0).isSelected()) {
            exception.getListString().add("0");
        }
        if (exception.getDelayList().get(1).isSelected()) {
            exception.getListString().add("1");
        }
        if (exception.getDelayList().get(2).isSelected()) {
            exception.getListString().add("2");
        }
        for (int i = 4; i < exception.getDelayList().size(); i++) {
            ModelFlightListSettingBtnItem item = exception.getDelayList().get(i);
            if (item.isSelected()) {
                exception.getDelayLevel().add(item.getServerValue());
            }
        }
        // All three codes selected is treated as no code filter and sent as an empty list.
        if (exception.getListString().size() == 3) {
            exception.getListString().clear();
        }
        // When no codes remain and four delay levels are selected, the levels are dropped too;
        // this also covers the case where all three codes were just cleared.
        if (exception.getListString().size() == 0 && exception.getDelayLevel().size() == 4) {
            exception.getDelayLevel().clear();
        }

        ModelFlightListSettingProcessGuard processGuard = ((ModelFlightListSettingProcessGuard) settingItems.get(getPositionByType(106)));
        processGuard.getServerValue().clear();
        // In the process-guard, airroute, airline and boarding-gate rows every button after the
        // placeholder is a chosen entry, so all of them are sent without checking isSelected; a
        // list holding only the placeholder sends nothing.
        if (processGuard.getList().size() != 1) {
            for (int i = 1, size = processGuard.getList().size(); i < size; i++) {
                ModelFlightListSettingBtnItem item = processGuard.getList().get(i);
                processGuard.getServerValue().add(item.getServerValue());
            }
        }

        ModelFlightListSettingAirroute airroute = ((ModelFlightListSettingAirroute) settingItems.get(getPositionByType(107)));
        airroute.getServerValue().clear();
        if (airroute.getList().size() != 1) {
            for (int i = 1, size = airroute.getList().size(); i < size; i++) {
                ModelFlightListSettingBtnItem item = airroute.getList().get(i);
                airroute.getServerValue().add(item.getServerValue());
            }
        }

        ModelFlightListSettingAirline airlineList = ((ModelFlightListSettingAirline) settingItems.get(getPositionByType(110)));
        airlineList.getServerValue().clear();
        if (airlineList.getList().size() != 1) {
            for (int i = 1, size = airlineList.getList().size(); i < size; i++) {
                ModelFlightListSettingBtnItem item = airlineList.getList().get(i);
                airlineList.getServerValue().add(item.getServerValue());
            }
        }

        ModelFlightListSettingAbnormalFlight abnormalFlight = ((ModelFlightListSettingAbnormalFlight) settingItems.get(getPositionByType(109)));
        abnormalFlight.getServerValue().clear();
        for (int i = 1; i < abnormalFlight.getList().size(); i++) {
            ModelFlightListSettingBtnItem item = abnormalFlight.getList().get(i);
            if (item.isSelected()) {
                abnormalFlight.getServerValue().add(item.getServerValue());
            }
        }
        if (abnormalFlight.getList().size() - 1 == abnormalFlight.getServerValue().size()) {
            abnormalFlight.getServerValue().clear();
        }

        // Parking fills two outputs: whole parking groups go in serverValue and single stands go
        // in parkingNumServer.
        ModelFlightListSettingParking parking = ((ModelFlightListSettingParking) settingItems.get(getPositionByType(111)));
        parking.getServerValue().clear();
        parking.getParkingNumServer().clear();
        // Both outputs stay empty when the list is null or empty, or when its first entry is
        // selected.
        if (null == parking.getParkingList() || parking.getParkingList().size() <= 0 || !parking.getParkingList().get(0).isSelected()) {
            if (parking.getParkingList() != null) {
                for (int i = 0; i < parking.getParkingList().size(); i++) {
                    SettingParkingModel model = parking.getParkingList().get(i);
                    // Entries flagged as the all button are skipped; a selected group sends only
                    // its own value, and its children are read only when the group itself is not
                    // selected.
                    if (!model.getAllButton()) {
                        if (model.isSelected()) {
                            parking.getServerValue().add(model.getServerValue());
                        } else {
                            List<SettingParkingModel> childrenModel = model.getChildrenParking();
                            if (null != childrenModel) {
                                for (SettingParkingModel paringNum : childrenModel) {
                                    if (paringNum.isSelected()) {
                                        parking.getParkingNumServer().add(paringNum.getServerValue());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        ModelFlightListSettingBoardingGate boardingGate = ((ModelFlightListSettingBoardingGate) settingItems.get(getPositionByType(112)));
        boardingGate.getServerValue().clear();
        if (boardingGate.getList().size() != 1) {
            for (int i = 1, size = boardingGate.getList().size(); i < size; i++) {
                ModelFlightListSettingBtnItem item = boardingGate.getList().get(i);
                boardingGate.getServerValue().add(item.getServerValue());
            }
        }

        // Terminal follows the multi-row rule: a full selection is sent as an empty list.
        ModelFlightListSettingTerminal terminal = ((ModelFlightListSettingTerminal) settingItems.get(getPositionByType(113)));
        terminal.getServerValue().clear();
        for (int i = 1; i < terminal.getList().size(); i++) {
            ModelFlightListSettingBtnItem item = terminal.getList().get(i);
            if (item.isSelected()) {
                terminal.getServerValue().add(item.getServerValue());
            }
        }
        if (terminal.getList().size() - 1 == terminal.getServerValue().size()) {
            terminal.getServerValue().clear();
        }
    }

    // 起飞时间要有选中的项（空也算一个项啊）
    public boolean tooFewTakeoffTimesSelected() {
        // The count covers every button, including the one at index 0.
        ModelFlightListSettingTimeDeparture departure = ((ModelFlightListSettingTimeDeparture) settingItems.get(getPositionByType(114)));

        int count = 0;
        for (int i = 0; i < departure.getList().size(); i++) {
            ModelFlightListSettingBtnItem item = departure.getList().get(i);
            if (item.isSelected()) {
                count++;
            }
        }
        // One selected button or none gives true, and the save click then stops with a snackbar.
        return count < 2;
    }

    private boolean validateTimeRange() {
        ModelFlightListSettingException exception = ((ModelFlightListSettingException) settingItems.get(getPositionByType(105)));
        // Both fields hold minutes as text, and an empty string means not entered.
        String startTime = exception.getEditTextMinString();
        String endTime = exception.getEditTextMaxString();

        // Exactly one filled field is rejected with a toast naming the missing one; both empty
        // passes as no range.
        if (startTime.equals("") && !endTime.equals("")) {
            Toast.makeText(GOMSApplication.getAppContext(), GOMSApplication.getAppContext().getString(R.string.forget_input_min_time), Toast.LENGTH_LONG).show();
            return false;
        }

        if (!startTime.equals("") && endTime.equals("")) {
            Toast.makeText(GOMSApplication.getAppContext(), GOMSApplication.getAppContext().getString(R.string.forget_input_max_time), Toast.LENGTH_LONG).show();
            return false;
        }

        if (endTime != null && !endTime.equals("") && startTime != null && !startTime.equals("")) {
            // The minimum must be strictly lower: "30" and "30" fails, "10" and "60" passes.
            if (Integer.parseInt(startTime) >= Integer.parseInt(endTime)) {
                Toast.makeText(GOMSApplication.getAppContext(), GOMSApplication.getAppContext().getString(R.string.input_max_time_should_greater_than_min_time), Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    private void registerTerminalReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenverio.goms.kmg.flight_list_setting_terminal");
        // Dropping the old receiver first keeps repeated retries from leaving more than one
        // receiver listening.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        receiver = new LocalBroadcastReceiver();
        // The receiver is registered before the service starts, so a quick reply is not missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
        // The same action string the filter listens on is handed to the service.
        Intent stopintent = ServiceParkingAndBoardingGate.createIntent(
                FlightListSettingActivity.this, "com.zenverio.goms.kmg.flight_list_setting_terminal");
        startService(stopintent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves every row as it was.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Request codes equal the row type codes the apply methods look up, so each picker must be
        // started with its row's type; unknown codes are ignored.
        switch (requestCode) {
            case 100:
                applySingleDateResult(data);
                break;
            case 107:
                applyAirrouteResult(data);
                break;
            case 110:
                applyAirlineResult(data);
                break;
            case 106:
                applyProcessGuardResult(data);
                break;
            case 111:
                applyParkingResult(data);
                break;
            case 112:
                applyBoardingGateResult(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == resetButton) {
            // Reset rebuilds the rows from the defaults but does not save; the defaults are only
            // applied if the user then presses save.
            settingItems.clear();
            FlightListSettings2.getInstance().resetToDefaults();
            settingItems.addAll(FlightListSettings2.getInstance().getSettingItems());
            adapter.notifyDataSetChanged();
            Snackbar.make(resetButton, getString(R.string.has_reset), Snackbar.LENGTH_SHORT).show();
            // Setting the result without finishing means the caller still gets RESULT_OK if the
            // user leaves with back after a reset.
            setResult(RESULT_OK);
        } else if (v == saveButton) {
            // Both checks run before saveSettings, so a rejected save leaves the rows' server
            // values as they were.
            if (tooFewTakeoffTimesSelected()) {
                Snackbar.make(resetButton, R.string.choose_at_least_two_takeoff_times, Snackbar.LENGTH_LONG).show();
                return;
            }

            if (!validateTimeRange()) {
                return;
            }

            // saveSettings must run first, because applySettings receives the models with their
            // server values already filled in.
            saveSettings();

            FlightListSettings2.getInstance().applySettings(settingItems);

            // Back only finishes, so its result stays the default cancel unless a reset set
            // RESULT_OK earlier.
            setResult(RESULT_OK);
            finish();
        } else if (v == backButton)
            finish();
    }
}

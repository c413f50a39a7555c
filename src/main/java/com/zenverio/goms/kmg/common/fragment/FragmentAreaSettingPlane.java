/*
 * Edits the plane area filter as five rows: an all-flights switch, airline, route, flight type and
 * VIP, with the last two clickable only in map mode. The state lives in a ModelAreaSettingPlane
 * kept under the className key, and buildItems turns it into row texts. Row clicks open picker
 * activities, and onActivityResult writes their answers back into settings and the rows, after
 * which updateSelectAll recomputes the all flag. saveSettings stores the settings and builds a
 * JSON filter of the airport plus optional airline and route parts, putting it in the intent and
 * in AppPreferences. The static getAirPlaneSetting and loadSavedSettings read these values back
 * from AppPreferences.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityAreaSettingAirline;
import com.zenverio.goms.kmg.activity.ActivityFSettingMultiple;
import com.zenverio.goms.kmg.activity.ActivitySelectAridrome;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.AreaSettingPlaneAdapter;
import com.zenverio.goms.kmg.common.adapter.LoadMoreAdapter;
import com.zenverio.goms.kmg.config.AirportCodeChecker;
import com.zenverio.goms.kmg.config.SettingItemFactory;
import com.zenverio.goms.kmg.flight.ui.ActivitySelectAridromeNew;
import com.zenverio.goms.kmg.model.json.ModelAreaSettingAirline;
import com.zenverio.goms.kmg.model.json.ModelAreaSettingPlane;
import com.zenverio.goms.kmg.model.json.ModelAreaSettingPlaneItem;
import com.zenverio.goms.kmg.model.json.ModelFSettingBase;
import com.zenverio.goms.kmg.model.json.SelectedAirdromeResultModel;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class FragmentAreaSettingPlane extends FragmentAreaSettingBase {

    /**
     * Request codes tell onActivityResult which picker answered, so each must stay distinct.
     */
    private final int airlineRequestCode = 100;
    private final int airdromeRequestCode = 101;
    private final int flightTypeRequestCode = 102;
    private final int vipRequestCode = 103;
    private final String airdromeResultKey = "key_selected_airdrome_result";

    private RecyclerView recyclerView;
    private AreaSettingPlaneAdapter adapter;
    private List<ModelAreaSettingPlaneItem> items;
    private ModelAreaSettingPlane settings;
    /**
     * Read from the arguments in initViews and unboxed where rows 3 and 4 are gated, so it must be
     * set before buildItems runs.
     */
    private Boolean mapMode;
    /**
     * Chooses which route picker row 2 opens; it is assigned in onViewCreated right after
     * initViews, before any click can arrive.
     */
    private boolean multiSelect;

    public static FragmentAreaSettingPlane newInstance(boolean mapMode) {
        FragmentAreaSettingPlane fragment = new FragmentAreaSettingPlane();
        Bundle bundle = new Bundle();
        // Kept in the arguments so the flag survives re-creation of the fragment.
        bundle.putBoolean("key_map_mode", mapMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Changes only the first row with the given type; buildItems gives each of types 1 to 4
     * exactly one row.
     */
    private void updateItemValue(int type, String value) {
        for (ModelAreaSettingPlaneItem item : items) {
            if (item.getType() == type) {
                item.setValue(value);
                break;
            }
        }

        adapter.notifyDataSetChanged();
    }

    private void initViews(View view) {
        mapMode = getArguments().getBoolean("key_map_mode");

        recyclerView = view.findViewById(R.id.recycler_view);
        adapter = new AreaSettingPlaneAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Passing false makes buildItems load the saved settings rather than defaults.
        items = buildItems(false);
        adapter.addItems(items);
        adapter.setItemClickListener(itemListener);
    }

    /**
     * Reads the copy that saveSettings writes under ground_plane_setting, not the className copy
     * that buildItems uses.
     */
    public static ModelAreaSettingPlane loadSavedSettings() {
        return AppPreferences.getInstance().getUserObject("ground_plane_setting", ModelAreaSettingPlane.class);
    }

    /**
     * With resetFlag false, settings is loaded from AppPreferences under className; with true, the
     * current field is kept, and reset sets it to null so that defaults are built.
     */
    private List<ModelAreaSettingPlaneItem> buildItems(boolean resetFlag) {
        if (!resetFlag) {
            settings = AppPreferences.getInstance().getUserObject(className, ModelAreaSettingPlane.class);
        }

        List<String> settingList = null;
        if ( null != settings) {
            // Loaded settings are marked as all, matching row 0 being shown selected below; a tap
            // on row 0 or updateSelectAll changes this later.
            settings.setAll(true);

            settingList = new ArrayList<>();
            // Index 0 is the all row, which shows no value. Indexes 1 to 4 follow the row order of
            // titleIds and fall back to the all text when a part is missing.
            settingList.add("");
            settingList.add(settings.getAirline() != null ? settings.getAirline().getValue() : getResources().getString(R.string.place_all));
            settingList.add(settings.getAirroute() != null ? settings.getAirroute().getSelectedThreeCodes() : getResources().getString(R.string.place_all));
            settingList.add(settings.getFlightType() != null ? settings.getFlightType().getValue() : getResources().getString(R.string.place_all));
            settingList.add(settings.getVip() != null ? settings.getVip().getValue() : getResources().getString(R.string.place_all));

        } else {
            // With nothing saved, airline and route stay null, so every row shows the all text.
            // Flight type and VIP get factory-built items because saveSettings reads their values
            // without null checks.
            settings = new ModelAreaSettingPlane();

            // flightType, vip
            ModelFSettingBase flightTypeItem = SettingItemFactory
                    .getInstance().createSettingItem(2);
            flightTypeItem.setItems(SettingItemFactory.getInstance().getFilterItems(2));
            settings.setFlightType(flightTypeItem);

            ModelFSettingBase vipItem = SettingItemFactory
                    .getInstance().createSettingItem(3);
            vipItem.setItems(SettingItemFactory.getInstance().getFilterItems(3));
            settings.setVip(vipItem);
        }

        int [] titleIds = new int[]{R.string.all_flight, R.string.airline, R.string.flight_line,
                R.string.flight_type, R.string.setting_vip};
        Integer[] typeCodes = new Integer[]{0,1,2,3,4};
        // Rows 3 and 4 are enabled only in map mode; the click handler also checks mapMode and
        // shows a toast otherwise.
        boolean [] enables = new boolean[]{true, true, true, mapMode, mapMode};

        List<ModelAreaSettingPlaneItem> ret = new ArrayList<>();
        for (int i = 0; i < titleIds.length; i ++) {
            ModelAreaSettingPlaneItem item = new ModelAreaSettingPlaneItem();
            item.setType(typeCodes[i]);
            item.setKey(getResources().getString(titleIds[i]));
            // The size check keeps the all text for any row beyond the list's length.
            item.setValue(settingList != null && settingList.size() > i? settingList.get(i): getResources().getString(R.string.place_all));
            // Only row 0 starts selected.
            item.setSelected(typeCodes[i] == 0);
            item.setEnableClick(enables[i]);
            ret.add(item);
        }

        return ret;
    }

    /**
     * Returns the last saved filter JSON. If there is none, it returns a filter naming only the
     * current airport, for example {"Airport":["XXX"]} for IATA code XXX.
     */
    public static String getAirPlaneSetting() {
        String airSetting = AppPreferences.getInstance().getStringOrNull("air_plane_setting");
        if (airSetting == null) {
            JsonObject airSettingObj = new JsonObject();
            JsonArray airports = buildAirportArray();
            airSettingObj.add("Airport", airports);

            airSetting = airSettingObj.toString();
        }
        return airSetting;
    }

    private static JsonArray buildAirportArray() {
        // airport
        JsonArray airports = new JsonArray();
        airports.add(AppPreferences.getInstance().getAirportIata());
        return airports;
    }

    private JsonArray buildAirlineArray() {
        JsonArray airlines = new JsonArray();
        // Upper-cases each airline code; settings.getAirline() must be set, which saveSettings
        // checks before calling this.
        List<String> values = settings.getAirline().getAirlines();
        for (String value: values) {
            airlines.add(value.toUpperCase());
        }
        return airlines;
    }

    private JsonArray buildRouteArray() {
        // airroute
        JsonArray routes = new JsonArray();
        // Each chosen code yields both directions. Example: home IATA H and codes "AAA BBB" give H
        // to AAA, AAA to H, H to BBB and BBB to H.
        String [] orgDstItems = settings.getAirroute().getSelectedThreeCodes().split(" ");

        for (String item: orgDstItems) {
            // 正向与反向 org 与 dst 重新排列组建
            JsonObject orgDstObj = new JsonObject();
            orgDstObj.addProperty("org", AppPreferences.getInstance().getAirportIata());
            orgDstObj.addProperty("dst", item);

            JsonObject desOrgObj = new JsonObject();
            desOrgObj.addProperty("org", item);
            desOrgObj.addProperty("dst",  AppPreferences.getInstance().getAirportIata());

            routes.add(orgDstObj);
            routes.add(desOrgObj);
        }
        return routes;
    }

    LoadMoreAdapter.OnItemClickListener itemListener = new LoadMoreAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, Object data) {
            if (data == null) return;
            ModelAreaSettingPlaneItem item = (ModelAreaSettingPlaneItem)data;

            switch (item.getType()) {
                case 0:
                    // Row 0 toggles in place: the button's selected state is flipped and copied to
                    // the row and to settings, and the other rows are left unchanged.
                    View selectView = view.findViewById(R.id.btn_select);
                    if (selectView != null) {
                        selectView.setSelected(!selectView.isSelected());
                        item.setSelected(selectView.isSelected());
                        settings.setAll(selectView.isSelected());
                    }
                    break;
                case 1:
                    // Each picker receives the current part as JSON and answers through
                    // onActivityResult with the matching request code.
                    startActivityForResult(ActivityAreaSettingAirline.createIntent(getContext(),
                            GsonHolder.getGson().toJson(settings.getAirline())), airlineRequestCode);
                    break;
                case 2:
                    SelectedAirdromeResultModel airdromeResultModel = settings.getAirroute();
                    // Stays null when no route has been chosen yet.
                    String airdromeResultJson = null;
                    if (airdromeResultModel != null) {
                        airdromeResultJson = GsonHolder.getGson().toJson(airdromeResultModel.getSelectedAirdromeIndexes());
                    }
                    // Both route pickers use airdromeRequestCode, so their answers are parsed the
                    // same way.
                    if (!multiSelect) {
                        startActivityForResult(ActivitySelectAridrome.createIntent(getContext(), airdromeResultJson), airdromeRequestCode);
                    } else {
                        startActivityForResult(ActivitySelectAridromeNew.newIntentWithSelection(getContext(), airdromeResultJson), airdromeRequestCode);
                    }
                    break;
                case 3:
                    // Outside map mode the row only shows a disabled toast.
                    if (mapMode) {
                        startActivityForResult(ActivityFSettingMultiple.newIntent(getContext(),
                                GsonHolder.getGson().toJson(settings.getFlightType())), flightTypeRequestCode);
                    } else {
                        Toast.makeText(getContext(), getResources().getString(R.string.air_disenable), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    if (mapMode) {
                        startActivityForResult(ActivityFSettingMultiple.newIntent(getContext(),
                                GsonHolder.getGson().toJson(settings.getVip())), vipRequestCode);
                    } else {
                        Toast.makeText(getContext(), getResources().getString(R.string.air_disenable), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Row 0 and the all flag are turned on only when every other row still shows the all text. For
     * example, after a picked airline's value replaces the text of row 1, the flag drops.
     */
    private void updateSelectAll() {
        boolean isAll = true;
         for(int i = 1; i < adapter.getItems().size(); i ++) {
             ModelAreaSettingPlaneItem itemItem = (ModelAreaSettingPlaneItem) adapter.getItems().get(i);
             if (! getResources().getString(R.string.place_all).equals(itemItem.getValue())) {
                 isAll = false;
                 break;
             }
        }

        ((ModelAreaSettingPlaneItem) adapter.getItems().get(0)).setSelected(isAll);
        settings.setAll(isAll);
        adapter.notifyDataSetChanged();
    }

    /**
     * Drops the current settings so that buildItems builds defaults instead of reloading them;
     * nothing is stored until saveSettings.
     */
    public void reset() {
        settings = null;
        items = buildItems(true);
        if (adapter != null) {
            adapter.clearItems();
            adapter.addItems(items);
        }
    }

    public void saveSettings(Intent intent) {
        // Keeps the editable state under className for buildItems to load next time.
        AppPreferences.getInstance().putUserObject(className, settings);

        JsonObject airSettingObj = new JsonObject();
        JsonArray airports = buildAirportArray();
        airSettingObj.add("Airport", airports);

        JsonArray airlines = null;
        JsonArray routes = null;

        // With the all flag set, the JSON names only the airport.
        if (!settings.isAll()) {
            // 全选情况下不封装航司与航线

            boolean airlineSetAll = settings.getAirline() == null || TextUtils.isEmpty(settings.getAirline().getValue());
            boolean airrouteSetAll = settings.getAirroute() == null || TextUtils.isEmpty(settings.getAirroute().getSelectedThreeCodes());
            boolean flightTypeSetAll =TextUtils.isEmpty( settings.getFlightType().getValue());
            boolean vipSetAll = TextUtils.isEmpty( settings.getVip().getValue());

            // If every part is empty, the all flag is raised, so the returned model agrees with
            // the airport-only JSON.
            if (airlineSetAll && airrouteSetAll && flightTypeSetAll && vipSetAll) {
                settings.setAll(true);

            } else {
                // airlines
                if (!airlineSetAll) {
                    airlines = buildAirlineArray();
                    // The key is Airline_include or Airline_except, depending on isContain.
                    airSettingObj.add("Airline_" + (settings.getAirline().isContain()?"include":"except"), airlines);
                }
                // routes
                if(!airrouteSetAll) {
                    routes = buildRouteArray();
                    airSettingObj.add("Line", routes);
                }
            }
        }

        String airSetting = airSettingObj.toString();
        // The airplane extra carries the filter JSON and the model extra carries the full
        // settings; the same pair is stored for getAirPlaneSetting and loadSavedSettings.
        intent.putExtra("airplane", airSetting);
        intent.putExtra("model", GsonHolder.getGson().toJson(settings));

        AppPreferences.getInstance().putString("air_plane_setting", airSetting);
        AppPreferences.getInstance().putUserObject("ground_plane_setting", settings);

        LogUtil.logInfo("筛选", airSetting);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers change nothing, and data is read only after RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case airlineRequestCode:
                    // Answers arrive as JSON strings; a null parse leaves the old part and its row
                    // text in place.
                    ModelAreaSettingAirline airlineModel = GsonHolder.getGson().fromJson(data.getStringExtra("json"), ModelAreaSettingAirline.class);
                    if (airlineModel != null) {
                        settings.setAirline(airlineModel);
                        updateItemValue(1, airlineModel.getValue());
                    }
                    break;
                case airdromeRequestCode:
                    // The route picker's answer is read from key_json rather than json.
                    SelectedAirdromeResultModel airdromeResultModel = GsonHolder.getGson().fromJson(data.getStringExtra("key_json"), SelectedAirdromeResultModel.class);
                    if (airdromeResultModel != null) {
                        settings.setAirroute(airdromeResultModel);
                        updateItemValue(2, airdromeResultModel.getSelectedThreeCodes());
                    }
                    break;
                case flightTypeRequestCode:
                    ModelFSettingBase flightType = GsonHolder.getGson().fromJson(data.getStringExtra("json"), ModelFSettingBase.class);
                    if (flightType != null) {
                        settings.setFlightType(flightType);
                        updateItemValue(3, flightType.getValue());
                    }
                    break;
                case vipRequestCode:
                    ModelFSettingBase vip = GsonHolder.getGson().fromJson(data.getStringExtra("json"), ModelFSettingBase.class);
                    if (vip != null) {
                        settings.setVip(vip);
                        updateItemValue(4, vip.getValue());
                    }
                    break;
                default:
                    break;
            }
            // Runs for every OK result, so row 0 and the all flag follow the new row texts.
            updateSelectAll();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_area_setting_plane, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // Read on each row 2 click, so setting it after initViews still takes effect.
        multiSelect = AirportCodeChecker.isNotInExtendedList();
    }
}

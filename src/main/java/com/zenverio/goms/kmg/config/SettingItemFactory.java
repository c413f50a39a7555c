/*
 * Builds the flight-list filter's setting rows and the options behind each row, through a lazily
 * created shared instance. createSettingItem gives a row its key label and types for setting types
 * 2, 3, 6, 10 and 11, and every row starts at the all label with an empty server value.
 * getFilterItems maps types 2, 3 and 6 to option lists whose first entry is that same all label
 * with an empty server value. The process-node options come from a guard setting stored in
 * AppPreferences, so they depend on what was saved before.
 */
package com.zenverio.goms.kmg.config;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.model.ModelProcessGuard;
import com.zenverio.goms.kmg.model.ModelProcessGuardItem;
import com.zenverio.goms.kmg.model.json.ModelFSettingBase;
import com.zenverio.goms.kmg.model.json.ModelFlightListFilterSettingItem;

import java.util.ArrayList;
import java.util.List;

public class SettingItemFactory {

    /**
     * Localized all label, read once at construction; the application context must already exist
     * when the first instance is made.
     */
    public final String placeAll; // 默认选项

    private static SettingItemFactory instance;

    public SettingItemFactory() {
        placeAll = GOMSApplication.appContext.getString(R.string.place_all);
    }


    public static SettingItemFactory getInstance() {
        if (instance == null) {
            instance = new SettingItemFactory();
        }
        return instance;
    }

    /**
     * 根据快捷方式类型, 创建某一个设置项
     *
     * @param settingType 设置项类型
     */
    public ModelFSettingBase createSettingItem(int settingType) {

        ModelFSettingBase modelFSettingBase = new ModelFSettingBase();

        // An unknown type leaves the key and types unset but still gets the defaults below; type
        // 11 sets no item type.
        switch (settingType) {

            case 2:
                modelFSettingBase.setKey(GOMSApplication.appContext.getString(R.string.setting_flight_property));
                modelFSettingBase.setSettingType(2);
                modelFSettingBase.setItemType(1);
                break;

            case 3:
                modelFSettingBase.setKey(GOMSApplication.appContext.getString(R.string.setting_vip));
                modelFSettingBase.setSettingType(3);
                modelFSettingBase.setItemType(0);
                break;

            case 6:
                modelFSettingBase.setKey(GOMSApplication.appContext.getString(R.string.setting_process_guard_status));
                modelFSettingBase.setSettingType(6);
                modelFSettingBase.setItemType(1);
                break;

            case 10:
                modelFSettingBase.setKey(GOMSApplication.appContext.getString(R.string.boarding_gate_type_two));
                modelFSettingBase.setSettingType(10);
                modelFSettingBase.setItemType(1);
                break;

            case 11:
                modelFSettingBase.setKey(GOMSApplication.appContext.getString(R.string.auto_refresh));
                modelFSettingBase.setSettingType(11);
                break;
        }

        // 默认值
        modelFSettingBase.setValue(placeAll);
        // The empty server value pairs with the all label set just above, matching index 0 of each
        // option list built below.
        modelFSettingBase.setServerValue("");

        return modelFSettingBase;
    }

    /**
     * 根据不同的快捷方式类型, 返回对应的筛选条目
     *
     * @param settingType 设置项类型
     */
    public List<ModelFlightListFilterSettingItem> getFilterItems(int settingType) {

        if (settingType == 2) {

            // 缺省为全部
            return buildAirportTypeFilters();

        } else if (settingType == 3) {

            // 缺省为全部
            return buildVipFilters();

        } else if (settingType == 6) {

            // 在航节点守护类型, 动态获取显示文字和服务端取值
            return buildProcessNodeFilters();

        } else {

            // Types 10, 11 and any other have no option list, so callers get null rather than an
            // empty list.
            return null;
        }
    }


    // 构建出 全部/国内/国际/地区/未知 的筛选条目
    public List<ModelFlightListFilterSettingItem> buildAirportTypeFilters() {

        List<ModelFlightListFilterSettingItem> itemList = new ArrayList<>();
        List<String> keyNames = new ArrayList<>();
        List<String> serverValueList = new ArrayList<>();

        // Labels and server values are parallel lists and must stay the same length and order;
        // index i of one pairs with index i of the other.
        keyNames.add(placeAll);
        keyNames.add(GOMSApplication.appContext.getString(R.string.internal));
        keyNames.add(GOMSApplication.appContext.getString(R.string.international));
        keyNames.add(GOMSApplication.appContext.getString(R.string.region));
        keyNames.add(GOMSApplication.appContext.getString(R.string.unknow));

        // 对应服务端定义
        serverValueList.add("");
        serverValueList.add("0");
        serverValueList.add("1");
        serverValueList.add("2");
        // The values are not consecutive: the fifth option sends 5, not 3.
        serverValueList.add("5");

        for (int i = 0, size = keyNames.size(); i < size; i++) {

            ModelFlightListFilterSettingItem settingItem = new ModelFlightListFilterSettingItem();
            settingItem.setKey(keyNames.get(i));
            settingItem.setServeValue(serverValueList.get(i));
            settingItem.setIsSelected(true); // 默认全开
            itemList.add(settingItem);
        }

        return itemList;
    }

    // 构建VIP航班的筛选条目（固定两项）
    public List<ModelFlightListFilterSettingItem> buildVipFilters() {

        List<ModelFlightListFilterSettingItem> itemList = new ArrayList<>();
        List<String> keyNames = new ArrayList<>();
        List<String> serverValueList = new ArrayList<>();
        List<Boolean> isSelectedList = new ArrayList<>();

        keyNames.add(placeAll);
        keyNames.add("VIP航班");
        serverValueList.add("");
        serverValueList.add("1");
        // Unlike the other lists, only the all option starts selected; the VIP option starts off.
        isSelectedList.add(true);
        isSelectedList.add(false);


        for (int i = 0, size = keyNames.size(); i < size; i++) {

            ModelFlightListFilterSettingItem settingItem = new ModelFlightListFilterSettingItem();
            settingItem.setKey(keyNames.get(i));
            settingItem.setServeValue(serverValueList.get(i));
            settingItem.setIsSelected(isSelectedList.get(i));
            itemList.add(settingItem);
        }

        return itemList;
    }

    // 构建在航节点守护的航班筛选条目，
    // 当节点为空的时候，直接返回null
    public List<ModelFlightListFilterSettingItem> buildProcessNodeFilters() {
        // The guard setting is deserialized from preferences under this key.
        ModelProcessGuard modelProcessGuard = AppPreferences.getInstance().getUserObject(
                ".user.process.guard.setting.", ModelProcessGuard.class);
        if (modelProcessGuard == null) return null;

        List<ModelProcessGuardItem> modelProcessGuardItemArrayList = modelProcessGuard.getProcess_node_list();
        if (modelProcessGuardItemArrayList == null || modelProcessGuardItemArrayList.size() == 0) return null;

        List<ModelFlightListFilterSettingItem> itemList = new ArrayList<ModelFlightListFilterSettingItem>();

        ModelProcessGuardItem modelProcessGuardItemAll = new ModelProcessGuardItem();
        modelProcessGuardItemAll.setNode_id("");
        modelProcessGuardItemAll.setNode_name(placeAll);
        // The all entry is inserted at index 0 of the model's own node list, shifting the stored
        // nodes to index 1 and up.
        modelProcessGuardItemArrayList.add(0, modelProcessGuardItemAll);

        for (int i = 0, size = modelProcessGuardItemArrayList.size(); i < size; i++) {
            ModelFlightListFilterSettingItem settingItem = new ModelFlightListFilterSettingItem();
            settingItem.setKey(modelProcessGuardItemArrayList.get(i).getNode_name());
            // Index 0 is forced to an empty value, matching the default set in createSettingItem;
            // every other index sends its node id.
            String node_id = (i == 0) ? "" : modelProcessGuardItemArrayList.get(i).getNode_id();
            settingItem.setServeValue(node_id);
            settingItem.setIsSelected(true); // 默认全开
            itemList.add(settingItem);
        }

        return itemList;
    }
}

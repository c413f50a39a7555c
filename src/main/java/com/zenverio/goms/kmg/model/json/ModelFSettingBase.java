/*
 * Represents one setting entry: a key, an object string, a value, a description, a serverValue,
 * two integer type codes and a list of filter setting items. It implements Serializable, so whole
 * entries can be passed through Java serialization. Fields are only stored and returned, with no
 * validation.
 */
package com.zenverio.goms.kmg.model.json;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a non-null items list also serializes each element, so
 * ModelFlightListFilterSettingItem must be serializable as well or writing the entry fails.
 */
public class ModelFSettingBase implements Serializable {
    private String key;
    private String object; //服务器取key, client 取obj(json)
    private String value;
    private String description;
    /**
     * value and serverValue are kept apart, and no code here copies one into the other or compares
     * them.
     */
    private String serverValue;
    /**
     * Both type codes are primitive ints that read 0 until set; their meanings are not defined
     * here.
     */
    private int settingType;
    private int itemType;
    private List<ModelFlightListFilterSettingItem> items;

    public String getDescription() {
        return description;
    }

    public int getItemType() {
        return itemType;
    }

    public List<ModelFlightListFilterSettingItem> getItems() {
        return items;
    }

    public String getKey() {
        return key;
    }

    public String getObject() {
        return object;
    }

    public String getServerValue() {
        return serverValue;
    }

    public int getSettingType() {
        return settingType;
    }

    public String getValue() {
        return value;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setItems(List<ModelFlightListFilterSettingItem> items) {
        this.items = items;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setServerValue(String serverValue) {
        this.serverValue = serverValue;
    }

    public void setSettingType(int settingType) {
        this.settingType = settingType;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

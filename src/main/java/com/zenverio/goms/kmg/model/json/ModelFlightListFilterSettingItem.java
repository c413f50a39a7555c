/*
 * Describes one selectable filter entry with a key, a display value, a separate value for the
 * server, a description and a selected flag. It implements Serializable, so instances can go
 * through Java serialization, for example when passed as a serialized extra.
 */
package com.zenverio.goms.kmg.model.json;

import java.io.Serializable;

public class ModelFlightListFilterSettingItem implements Serializable {


    private String description;
    private boolean isSelected;
    private String key;
    private String serveValue;
    private String value;


    public String getDescription() {
        return description;
    }


    public String getKey() {
        return key;
    }


    public String getServeValue() {
        return serveValue;
    }


    public String getValue() {
        return value;
    }


    public boolean isSelected() {
        return isSelected;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * This method and setSelected both write the same isSelected field, so either one can be used
     * and the last call wins.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setServeValue(String serveValue) {
        this.serveValue = serveValue;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

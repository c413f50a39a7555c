/*
 * Describes one entry in a settings list: an int type, key and value strings, an object string,
 * and flags for whether it is selected and whether it accepts clicks.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelAreaSettingPlaneItem {

    private int type ;
    private String key ;
    private String value ;
    private String object ;
    /**
     * isSelected and enableClick are independent; an entry can be selected while enableClick is
     * false, since neither setter checks the other.
     */
    private boolean isSelected ;
    private boolean enableClick ;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isEnableClick() {
        return enableClick;
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }
}

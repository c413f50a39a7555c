/*
 * Describes one parking entry for a settings list, either as a selectable parking row or as a
 * label row. It adds its own fields on top of what ModelHttpResponseMsg provides. Each field has a
 * plain getter and setter.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFSettingParkingItem extends ModelHttpResponseMsg {
    private String label;
    /**
     * Starts as true, so a newly created item counts as selected until setSelected(false) is
     * called.
     */
    private boolean isSelected = true;
    private boolean isLabel;
    private int parking_attr;
    private String parking_attr_string;
    private String parking_num;
    private String parking_type;


    public String getLabel() {
        return label;
    }

    public int getParking_attr() {
        return parking_attr;
    }

    public String getParking_attr_string() {
        return parking_attr_string;
    }

    public String getParking_num() {
        return parking_num;
    }

    public String getParking_type() {
        return parking_type;
    }

    public boolean isLabel() {
        return isLabel;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Sets the label text. The overload setLabel(boolean) below instead sets the isLabel flag, so
     * the argument type decides which field changes.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Writes the isLabel flag, not the label text; for example, setLabel(true) leaves the label
     * string untouched.
     */
    public void setLabel(boolean label) {
        isLabel = label;
    }

    public void setParking_attr(int parking_attr) {
        this.parking_attr = parking_attr;
    }

    public void setParking_attr_string(String parking_attr_string) {
        this.parking_attr_string = parking_attr_string;
    }

    public void setParking_num(String parking_num) {
        this.parking_num = parking_num;
    }

    public void setParking_type(String parking_type) {
        this.parking_type = parking_type;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

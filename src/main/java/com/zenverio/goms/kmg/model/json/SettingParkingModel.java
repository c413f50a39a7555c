package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.kmg.flight.quicksearch.FlightListSettingFactory;
import com.zenverio.goms.kmg.util.Utils;

import java.util.ArrayList;

/**
 * One node in a tree of parking setting buttons, acting as an "all" button, a label button for a
 * parking attribute, or a plain parking number, chosen by the two flags. getName and
 * getServerValue test the flags in different orders: getName checks allButton first,
 * getServerValue checks labelButton first. So a node with both flags set shows the "all" text but
 * sends its parking_attr. Tree children live in childrenParking, which getChildren returns.
 */
public final class SettingParkingModel extends ModelFlightListSettingBtnItem {

    private boolean allButton;

    private ArrayList<SettingParkingModel> childrenParking;

    private boolean labelButton;

    private Integer parking_attr;

    private String parking_attr_string;

    private String parking_num;

    public final boolean getAllButton() {
        return this.allButton;
    }

    @Override
    public ArrayList<? extends TreeViewModel> getChildren() {
        return this.childrenParking;
    }

    public final ArrayList<SettingParkingModel> getChildrenParking() {
        return this.childrenParking;
    }

    @Override
    public String getLabel() {
        return getName();
    }

    public final boolean getLabelButton() {
        return this.labelButton;
    }

    public final Integer getParking_attr() {
        return this.parking_attr;
    }

    public final String getParking_attr_string() {
        return this.parking_attr_string;
    }

    public final String getParking_num() {
        return this.parking_num;
    }

    @Override
    public String getServerValue() {
        String value;
        if (this.labelButton) {
            // String.valueOf on a null parking_attr yields the four-letter text "null", not an
            // empty string.
            value = String.valueOf(this.parking_attr);
        } else if (this.allButton || this.parking_num == null) {
            // An "all" button, or a number node with no parking_num, yields an empty string rather
            // than null.
            value = "";
        } else {
            value = this.parking_num;
        }
        return value;
    }

    /**
     * Collapses the node, so TreeViewModel.Companion counts none of its descendants as visible.
     */
    public final void init() {
        setExpand(false);
    }

    /**
     * Ignores its argument; children change only through setChildrenParking, which getChildren
     * then returns.
     */
    @Override
    public void setChildren(ArrayList<? extends TreeViewModel> children) {
    }

    public final void setAllButton(boolean allButton) {
        this.allButton = allButton;
    }

    public final void setChildrenParking(ArrayList<SettingParkingModel> childrenParking) {
        this.childrenParking = childrenParking;
    }

    public final void setLabelButton(boolean labelButton) {
        this.labelButton = labelButton;
    }

    public final void setParking_attr(Integer parking_attr) {
        this.parking_attr = parking_attr;
    }

    public final void setParking_attr_string(String parking_attr_string) {
        this.parking_attr_string = parking_attr_string;
    }

    public final void setParking_num(String parking_num) {
        this.parking_num = parking_num;
    }

    public final String getName() {
        String name;
        if (this.allButton) {
            name = FlightListSettingFactory.placeAll;
        } else if (this.labelButton) {
            name = Utils.dealString(this.parking_attr_string);
        } else {
            name = Utils.dealString(this.parking_num);
        }
        return name;
    }
}

/*
 * A named group of notification settings that holds a general item list and, for flight settings,
 * separate lists for normal and VIP flights.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.ArrayList;

public final class NotificationLabelModel {

    private String name = "";
    /**
     * Tells callers which lists apply; the class itself does not check which lists are filled.
     */
    private boolean isFlightSetting;
    /**
     * The list fields have no defaults, so any of them is null until set; callers must check
     * before iterating.
     */
    private ArrayList<NotificationSettingItemModel> items;
    /**
     * Normal and VIP flights each keep their own list, so one setting can differ between the two
     * kinds of flight.
     */
    private ArrayList<NotificationSettingItemModel> normalFlightItems;
    private ArrayList<NotificationSettingItemModel> vipFlightItems;

    public final ArrayList<NotificationSettingItemModel> getItems() {

        return items;
    }

    public final String getName() {
        return name;
    }

    public final ArrayList<NotificationSettingItemModel> getNormalFlightItems() {
        return normalFlightItems;
    }

    public final ArrayList<NotificationSettingItemModel> getVipFlightItems() {
        return vipFlightItems;
    }

    public final boolean isFlightSetting() {

        return isFlightSetting;
    }

    public final void setFlightSetting(boolean x) {

        isFlightSetting = x;
    }

    public final void setItems(ArrayList<NotificationSettingItemModel> x) {

        items = x;
    }

    public final void setName(String x) {

        name = x;
    }

    public final void setNormalFlightItems(ArrayList<NotificationSettingItemModel> x) {

        normalFlightItems = x;
    }

    public final void setVipFlightItems(ArrayList<NotificationSettingItemModel> x) {

        vipFlightItems = x;
    }
}

/*
 * One notification setting with a name and key fixed at creation and a status that can be changed.
 */
package com.zenverio.goms.kmg.model.json;

public final class NotificationSettingItemModel {

    /**
     * Final and set to "" in the constructor; with no setters, only status can change afterwards.
     */
    private final String name;
    private int key;
    private int status;

    public NotificationSettingItemModel() {
        name = "";
    }

    public final int getKey() {
        return key;
    }

    public final String getName() {
        return name;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int x) {
        status = x;
    }

}

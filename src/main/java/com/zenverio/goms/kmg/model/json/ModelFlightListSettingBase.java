/*
 * Shared base for the flight-list setting sections, holding a position, an int type code and a
 * list of server value strings that subclasses can reach directly.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.ArrayList;
import java.util.List;

public class ModelFlightListSettingBase {
    protected int position;
    protected int type;
    /**
     * Starts as an empty list, so getServerValue returns null only after setServerValue has been
     * given null.
     */
    protected List<String> serverValue = new ArrayList<>();

    public int getPosition() {
        return position;
    }

    public List<String> getServerValue() {
        return serverValue;
    }

    public int getType() {
        return type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setServerValue(List<String> serverValue) {
        this.serverValue = serverValue;
    }

    public void setType(int type) {
        this.type = type;
    }
}

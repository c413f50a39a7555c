/*
 * Setting section holding a label, a list of SettingParkingModel entries and a list of parking
 * number strings meant for the server.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.ArrayList;
import java.util.List;

public class ModelFlightListSettingParking extends ModelFlightListSettingBase {
    private String label;
    /**
     * Declared as ArrayList rather than List, so its setter and callers must use that concrete
     * type. It starts null, while parkingNumServer starts as an empty list.
     */
    private ArrayList<SettingParkingModel> parkingList;
    private List<String> parkingNumServer = new ArrayList<>();


    public String getLabel() {
        return label;
    }

    public ArrayList<SettingParkingModel> getParkingList() {
        return parkingList;
    }

    public List<String> getParkingNumServer() {
        return parkingNumServer;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setParkingList(ArrayList<SettingParkingModel> parkingList) {
        this.parkingList = parkingList;
    }

    public void setParkingNumServer(List<String> parkingNumServer) {
        this.parkingNumServer = parkingNumServer;
    }
}

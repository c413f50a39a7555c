/*
 * Holds license plate strings in a list that starts empty, so the getter returns null only after
 * setLicensePlateList(null). The getter returns the live list, not a copy.
 */
package com.zenverio.goms.travel.model;

import java.util.ArrayList;
import java.util.List;

public class LicensePlateModel {
    List<String> licensePlateList = new ArrayList<String>() ;


    public List<String> getLicensePlateList() {
        return licensePlateList;
    }

    public void setLicensePlateList(List<String> licensePlateList) {
        this.licensePlateList = licensePlateList;
    }
}

/*
 * Adds a list of parking identifiers to ModelFlightListSettingBaseNew and joins them into one
 * comma-separated string on demand.
 */
package com.zenverio.goms.kmg.flight.data;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class ModelFlightListSettingPark extends ModelFlightListSettingBaseNew {
    private ArrayList<String> parkingList = new ArrayList<String>();

    /**
     * Builds the string anew on each call, putting a comma before every entry except the first, so
     * ["A1", "B2"] gives "A1,B2", an empty list gives a zero-length string, and a null entry
     * appears as the text null.
     */
    public final String getParkNum() {
        StringBuilder parkNum = new StringBuilder();
        Iterator<String> it = this.parkingList.iterator();
        while (it.hasNext()) {
            String parking = it.next();
            if (parkNum.length() > 0) {
                parkNum.append(",");
            }
            parkNum.append(parking);
        }
        String parkNumText = parkNum.toString();
        Intrinsics.checkExpressionValueIsNotNull(parkNumText, "parkNum.toString()");
        return parkNumText;
    }

    public final ArrayList<String> getParkingList() {
        return this.parkingList;
    }

    /**
     * Rejects null, so getParkNum can iterate the list without a null check.
     */
    public final void setParkingList(ArrayList<String> parkingList) {
        Intrinsics.checkParameterIsNotNull(parkingList, "<set-?>");
        this.parkingList = parkingList;
    }
}

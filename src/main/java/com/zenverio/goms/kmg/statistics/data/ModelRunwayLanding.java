/*
 * Wraps a list of runway landing items that starts empty, so getList never returns null unless
 * setList is given null.
 */
package com.zenverio.goms.kmg.statistics.data;

import java.util.ArrayList;
import java.util.List;

public class ModelRunwayLanding {

    List<ModelRunwayLandingItem> list = new ArrayList<>();

    public List<ModelRunwayLandingItem> getList() {
        return list;
    }

    public void setList(List<ModelRunwayLandingItem> list) {
        this.list = list;
    }
}

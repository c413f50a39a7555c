/*
 * Adds a list of boarding gate filter entries to the deletable setting section, which supplies the
 * label, button text, button list and include flags.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelFlightListSettingBoardingGate extends ModelFlightListSettingDelete {
    private List<ModelFlightListFilterSettingItem> boardingGateList;

    public List<ModelFlightListFilterSettingItem> getBoardingGateList() {
        return boardingGateList;
    }

    public void setBoardingGateList(List<ModelFlightListFilterSettingItem> boardingGateList) {
        this.boardingGateList = boardingGateList;
    }
}

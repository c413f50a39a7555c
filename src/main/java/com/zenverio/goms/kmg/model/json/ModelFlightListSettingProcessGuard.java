/*
 * Adds a list of process guard filter entries to the deletable setting section, alongside its
 * inherited label, button list and include flags.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelFlightListSettingProcessGuard extends ModelFlightListSettingDelete {
    private List<ModelFlightListFilterSettingItem> processGuardList;

    public List<ModelFlightListFilterSettingItem> getProcessGuardList() {
        return processGuardList;
    }

    public void setProcessGuardList(List<ModelFlightListFilterSettingItem> processGuardList) {
        this.processGuardList = processGuardList;
    }
}

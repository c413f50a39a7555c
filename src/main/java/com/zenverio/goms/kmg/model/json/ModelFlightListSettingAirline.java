/*
 * Extends the deletable setting section with airline selections, kept both as IATA code strings
 * and as indexes. getAirlineBtnList turns airlines into button items, and initSelectedIata copies
 * their codes into selectedIata. Neither method reads or writes selectedIndexes.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.ArrayList;
import java.util.List;

public class ModelFlightListSettingAirline extends ModelFlightListSettingDelete {
    private List<String> selectedIata;
    private List<Integer> selectedIndexes;

    /**
     * Uses no instance state and always builds a new list with one button per airline. Each button
     * is selected, shows its delete button, and uses the IATA code as both label and server value.
     * Null or empty input returns null, not an empty list.
     */
    public List<ModelFlightListSettingBtnItem> getAirlineBtnList(List<ModelAirline> airlines) {
        if (airlines == null || airlines.size() == 0) return null;

        List<ModelFlightListSettingBtnItem> listDatas = new ArrayList<>();
        for (ModelAirline airline : airlines) {
            ModelFlightListSettingBtnItem model = new ModelFlightListSettingBtnItem();
            model.setLabel(airline.getAirlines_iata());
            model.setServerValue(airline.getAirlines_iata());
            model.setSelected(true);
            model.setShowDeleteBtn(true);
            listDatas.add(model);
        }

        return listDatas;
    }

    public List<String> getSelectedIata() {
        return selectedIata;
    }

    public List<Integer> getSelectedIndexes() {
        return selectedIndexes;
    }

    /**
     * Null or empty input returns early and leaves the previous selectedIata untouched. Otherwise
     * an existing list is cleared in place, so other holders of it see the new codes; for example,
     * two airlines give two codes in input order.
     */
    public void initSelectedIata(List<ModelAirline> data) {
        if (data==null || data.size()==0) return;

        if(selectedIata==null){
            selectedIata = new ArrayList<>();
        }else {
            selectedIata.clear();
        }
        for (int i = 0 ; i < data.size(); i ++){
            selectedIata.add(data.get(i).getAirlines_iata());
        }
    }

    public void setSelectedIata(List<String> selectedIata) {
        this.selectedIata = selectedIata;
    }

    public void setSelectedIndexes(List<Integer> selectedIndexes) {
        this.selectedIndexes = selectedIndexes;
    }

}

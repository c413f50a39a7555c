/*
 * Extends the deletable setting section with air route selections, kept both as airport IATA code
 * strings and as airdrome indexes. getAirRouteBtnList turns airdromes into button items, and
 * initSelectedThreeCodes copies their codes into selectedThreeCodes. Neither method touches
 * selectedAirdromeIndexes.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.kmg.model.ModelAirdrome;

import java.util.ArrayList;
import java.util.List;

public class ModelFlightListSettingAirroute extends ModelFlightListSettingDelete {
    private List<String> selectedThreeCodes;
    private List<Integer> selectedAirdromeIndexes;

    /**
     * Uses no instance state. It builds a new list with one selected button per airdrome, each
     * showing its delete button and using the airport IATA code as both label and server value.
     * Null or empty input returns null rather than an empty list.
     */
    public List<ModelFlightListSettingBtnItem> getAirRouteBtnList(List<ModelAirdrome> airdromes) {
        if (airdromes == null || airdromes.size() == 0) return null;

        List<ModelFlightListSettingBtnItem> listDatas = new ArrayList<>();
        for (ModelAirdrome airdrome : airdromes) {
            ModelFlightListSettingBtnItem model = new ModelFlightListSettingBtnItem();
            model.setLabel(airdrome.getAirport_iata());
            model.setServerValue(airdrome.getAirport_iata());
            model.setSelected(true);
            model.setShowDeleteBtn(true);
            listDatas.add(model);
        }

        return listDatas;
    }

    public List<Integer> getSelectedAirdromeIndexes() {
        return selectedAirdromeIndexes;
    }

    public List<String> getSelectedThreeCodes() {
        return selectedThreeCodes;
    }

    /**
     * Null or empty input returns at once and keeps whatever codes were there before. Otherwise a
     * non-null list is cleared and refilled in place rather than replaced, so a list shared
     * elsewhere changes too; three airdromes yield three codes in the same order.
     */
    public void initSelectedThreeCodes(List<ModelAirdrome> data) {
        if (data==null || data.size()==0) return;

        if(selectedThreeCodes==null){
            selectedThreeCodes = new ArrayList<>();
        }else {
            selectedThreeCodes.clear();
        }
        for (int i = 0 ; i < data.size(); i ++){
            selectedThreeCodes.add(data.get(i).getAirport_iata());
        }
    }

    public void setSelectedAirdromeIndexes(List<Integer> selectedAirdromeIndexes) {
        this.selectedAirdromeIndexes = selectedAirdromeIndexes;
    }

    public void setSelectedThreeCodes(List<String> selectedThreeCodes) {
        this.selectedThreeCodes = selectedThreeCodes;
    }

}

/*
 * Holds the result of an airport picker: the chosen indexes, the chosen airports, and a
 * space-separated string of their three-letter codes. The string is built from the airports on
 * first request and then cached. A null or empty index list means all airports were chosen.
 */
package com.zenverio.goms.kmg.model.json;

import android.text.TextUtils;

import com.zenverio.goms.kmg.config.AirportCodeChecker;
import com.zenverio.goms.kmg.model.ModelAirdrome;

import java.util.List;

public class SelectedAirdromeResultModel {
    public static final String SEPARATOR = " ";
    /**
     * 选择的机场索引
     * 全部选择时，是空
     */
    private List<Integer> selectedAirdromeIndexes;
    /**
     * 选择的机场
     */
    private List<ModelAirdrome> selectedAirdromes;
    /**
     * 选中的三字码，用 " "分隔
     */
    private String selectedThreeCodes;

    public List<Integer> getSelectedAirdromeIndexes() {
        return selectedAirdromeIndexes;
    }

    public List<ModelAirdrome> getSelectedAirdromes() {
        return selectedAirdromes;
    }

    /**
     * Returns the cached string when it is non-empty. Otherwise it builds the string from
     * selectedAirdromes. When AirportCodeChecker.isNotInExtendedList() is true, each airport
     * contributes its base airport's IATA code, or empty text if it has no base airport; otherwise
     * it contributes its own airport_iata. For example, codes A1 and B2 give "A1 B2".
     */
    public String getSelectedThreeCodes() {
        if(!TextUtils.isEmpty(selectedThreeCodes)){
            return selectedThreeCodes;
        }
        if(selectedAirdromes == null || selectedAirdromes.size() == 0){
            return null;
        }
        StringBuffer selectValue = new StringBuffer();
        for (final ModelAirdrome airdrome : selectedAirdromes) {
            // No separator is added while the buffer is still empty, so the result never starts
            // with a space.
            if(selectValue.length() > 0){
                selectValue.append(SEPARATOR);
            }
            selectValue.append(AirportCodeChecker.isNotInExtendedList() ? airdrome.getBaseAirport() == null ? "" : airdrome.getBaseAirport().getIata() : airdrome.getAirport_iata());
        }
        // The result is cached, so changing selectedAirdromes afterwards does not change the
        // returned codes. An empty result is rebuilt on the next call.
        selectedThreeCodes = selectValue.toString();
        return selectedThreeCodes;
    }

    /**
     * Null or empty indexes count as all airports selected. selectedAirdromes is not consulted.
     */
    public boolean isAllSelected() {
        return selectedAirdromeIndexes == null || selectedAirdromeIndexes.size() == 0;
    }

    public void setSelectedAirdromeIndexes(final List<Integer> selectedAirdromeIndexes) {
        this.selectedAirdromeIndexes = selectedAirdromeIndexes;
    }

    public void setSelectedAirdromes(final List<ModelAirdrome> selectedAirdromes) {
        this.selectedAirdromes = selectedAirdromes;
    }

}

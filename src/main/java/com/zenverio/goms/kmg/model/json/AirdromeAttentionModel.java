/*
 * Compares the airport codes a user already follows with the airports currently selected in a
 * list, and records the difference as two comma-joined strings. The constructor does all the work.
 * It collects the codes of selected non-label rows. Codes that are selected but not yet followed
 * go into the new string, and codes that are followed but no longer selected go into the cancel
 * string. Each string stays null when its set is empty, and isDataChanged and the array getters
 * depend on that null.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.kmg.config.AirportCodeChecker;
import com.zenverio.goms.kmg.model.ModelAirdrome;

import java.util.ArrayList;
import java.util.List;

public class AirdromeAttentionModel {
    private final String SEPARATOR = ",";
    private String mCancelAttentionAirdromes;
    private String mNewAttentionAirdromes;

    public AirdromeAttentionModel(List<String> attentionData, List<ModelAirdrome> currentAirdromes) {
        initNewAttentionAndCancelAttentionAirdromes(attentionData, currentAirdromes);
    }

    /**
     * Writes the separator only before the second and later codes, so appending A then B gives A,B
     * with no leading or trailing comma.
     */
    private void append(StringBuffer sb, String airport_code){
        if(sb.length() > 0){
            sb.append(SEPARATOR);
        }
        sb.append(airport_code);
    }

    /**
     * Letter-label rows and unselected rows are skipped. When
     * AirportCodeChecker.isNotInExtendedList is true, the code comes from the attached base
     * airport's IATA, and rows without a base airport are dropped. Otherwise the row's own
     * airport_iata is used.
     */
    private List<String> getCurrentAttentionAirdromes(List<ModelAirdrome> currentAirdromes){
        ArrayList<String> currentAirdromesCode = new ArrayList<>();
        int length = currentAirdromes.size();
        for (int i = 0; i < length; i ++){
            ModelAirdrome item = currentAirdromes.get(i);
            if(item.isLetterLabel()){
                continue;
            }
            if(item.isSelected()){
                String airport_code;
                if(AirportCodeChecker.isNotInExtendedList()){
                    if(item.getBaseAirport() == null){
                        continue;
                    }
                    airport_code = item.getBaseAirport().getIata();
                }else {
                    airport_code = item.getAirport_iata();
                }
                // The code is added even if null, and duplicates are kept, so both can reach the
                // comparison below.
                currentAirdromesCode.add(airport_code);
            }
        }
        return currentAirdromesCode;
    }

    /**
     * Example: followed [X, Y] and selected [Y, Z] give new Z and cancel X. If both lists hold the
     * same codes, both fields stay null. Each contains call is a linear scan, so the cost grows
     * with the product of the two list sizes.
     */
    private void initNewAttentionAndCancelAttentionAirdromes(List<String> attentionData, List<ModelAirdrome> currentAirdromes) {
        List<String> currentAttentionAirdromes = getCurrentAttentionAirdromes(currentAirdromes);

        StringBuffer newAttentionAirdromesCodes = new StringBuffer();
        StringBuffer cancelAttentionAirdromesCodes = new StringBuffer();
        for (String item : currentAttentionAirdromes) {
            if (!attentionData.contains(item)) {
                append(newAttentionAirdromesCodes, item);
            }
        }
        for (String item : attentionData) {
            if (!currentAttentionAirdromes.contains(item)) {
                append(cancelAttentionAirdromesCodes, item);
            }
        }
        // Assigning only when something was appended keeps the field null rather than an empty
        // string.
        if(newAttentionAirdromesCodes.length() > 0){
            mNewAttentionAirdromes = newAttentionAirdromesCodes.toString();
        }
        if(cancelAttentionAirdromesCodes.length() > 0){
            mCancelAttentionAirdromes = cancelAttentionAirdromesCodes.toString();
        }
    }

    /**
     * 取消关注的机场
     */
    public String getCancelAttentionAirdromes() {
        return mCancelAttentionAirdromes;
    }

    /**
     * 取消关注的机场
     */
    public String [] getCancelAttentionAirdromesArray() {
        // Returns null rather than an empty array when nothing was cancelled, so callers must
        // check before iterating.
        if(mCancelAttentionAirdromes == null){
            return null;
        }
        return mCancelAttentionAirdromes.split(SEPARATOR);
    }

    /**
     * 新增关注的机场
     */
    public String getNewAttentionAirdromes() {
        return mNewAttentionAirdromes;
    }

    /**
     * 新增关注的机场
     */
    public String[] getNewAttentionAirdromesArray() {
        // Same null rule as the cancel array: no newly followed code gives null, not an empty
        // array.
        if(mNewAttentionAirdromes == null){
            return null;
        }
        return mNewAttentionAirdromes.split(SEPARATOR);
    }

    /**
     * 数据有变化
     */
    public boolean isDataChanged(){
        // True when at least one code was added or removed. A list that is only reordered counts
        // as unchanged.
        return mNewAttentionAirdromes != null
                || mCancelAttentionAirdromes != null;
    }

}

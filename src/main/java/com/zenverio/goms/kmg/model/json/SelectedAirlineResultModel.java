/*
 * Holds a list of selected airlines plus their indexes in a source list, and joins the airlines'
 * two-letter codes into one space-separated string on demand. getSelectedIata builds that string
 * once and caches it in selectedIata, so setSelectedAirlines should be called before the first
 * read, because a later call does not clear the cached text.
 */
package com.zenverio.goms.kmg.model.json;

import android.text.TextUtils;

import com.zenverio.goms.kmg.config.AirportCodeChecker;
import com.zenverio.goms.kmg.model.green.BaseAirline;

import java.util.List;

/**
 * 选中的 航空公司集合 结果集实体
 */
public class SelectedAirlineResultModel {

    public static final String SEPARATOR = " ";
    private List<ModelAirline> selectedAirlines;  //选中的航空公司集合
    private String selectedIata;                   //拼接的选中的航空公司的二字码
    private List<Integer> selectedIndexes;        // 选中的航空公司的在原集合的下标

    public List<ModelAirline> getSelectedAirlines() {
        return selectedAirlines;
    }

    public String getSelectedIata() {
        //缓存优先
        if (!TextUtils.isEmpty(selectedIata)) {
            return selectedIata;
        }

        if (null == selectedAirlines || selectedAirlines.size() == 0) {
            return null;
        }

        // 决定二字码取自 ModelAirline 还是 BaseAirline
        boolean isChinaAirline = AirportCodeChecker.isNotInExtendedList();

        //选中的航空公司 的二字码
        StringBuffer airlineBuffer = new StringBuffer();

        for (ModelAirline airline : selectedAirlines) {
            if (airlineBuffer.length() > 0) {
                airlineBuffer.append(SEPARATOR);
            }

            // When isNotInExtendedList() returned false the code comes straight from the
            // ModelAirline; otherwise it comes from the linked BaseAirline, and an airline without
            // one adds no code.
            if (!isChinaAirline) {
                airlineBuffer.append(airline.getAirlines_iata());
                continue;
            }

            BaseAirline baseAirline = airline.getBaseAirline();
            if (null == baseAirline)
                continue;

            airlineBuffer.append(baseAirline.getCode());
        }

        selectedIata = airlineBuffer.toString();

        return selectedIata;
    }

    public List<Integer> getSelectedIndexes() {
        return selectedIndexes;
    }

    /**
     * A null or empty index list counts as all selected: indexes [] gives true, [0, 2] gives
     * false.
     */
    public boolean isAllSelected() {
        return selectedIndexes == null || selectedIndexes.size() == 0;
    }

    public void setSelectedAirlines(List<ModelAirline> selectedAirlines) {
        this.selectedAirlines = selectedAirlines;
    }

    public void setSelectedIndexes(List<Integer> selectedIndexes) {
        this.selectedIndexes = selectedIndexes;
    }
}

/*
 * Sorts weather records in place by ascending time. sortByTime returns the same list it was given.
 */
package com.zenverio.goms.kmg.view.chart;

import com.zenverio.goms.kmg.model.bean.WeatherInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WeatherTimeComparator implements Comparator {

    public static List sortByTime(List list) {
        Collections.sort(list, new WeatherTimeComparator());
        return list;
    }

    @Override
    public int compare(Object lhs, Object rhs) {

        // Returns only the sign of the difference, so the long result is never narrowed to an int.
        // Objects that are not WeatherInfo throw ClassCastException.
        long diff = ((WeatherInfo) lhs).getTime() - ((WeatherInfo) rhs).getTime();

        return diff < 0 ? -1 :
                diff == 0 ? 0 :
                        1;
    }
}

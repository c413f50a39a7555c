/*
 * Orders maps by their time entry in ascending order; AppUtil.buildSlotLabels uses it. sortByTime
 * sorts the given list in place and returns that same list.
 */
package com.zenverio.goms.kmg.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class TimeOrderComparator implements Comparator {
    public TimeOrderComparator() {
    }

    public static List sortByTime(List list) {
        Collections.sort(list, new TimeOrderComparator());
        return list;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Each map needs a Long under time. A missing key throws on unboxing, and any other boxed
        // type throws on the cast.
        long time1 = (Long) ((Map) o1).get("time");
        long time2 = (Long) ((Map) o2).get("time");
        if (time1 > time2) {
            return 1;
        } else if (time1 == time2) {
            return 0;
        } else {
            return -1;
        }
    }
}

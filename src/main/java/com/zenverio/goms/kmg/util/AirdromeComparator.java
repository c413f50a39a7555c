/*
 * Sorts airdrome models in place by compact pinyin with a Chinese-locale Collator, using the first
 * letter when the pinyin is empty. sortAirdromes returns the same list it was given.
 */
package com.zenverio.goms.kmg.util;

import android.text.TextUtils;

import com.zenverio.goms.kmg.model.ModelAirdrome;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 按机场拼音排序，拼音为空时使用首字母
 */
public class AirdromeComparator implements Comparator {

    public static List sortAirdromes(List airdromes) {
        Collections.sort(airdromes, new AirdromeComparator());
        return airdromes;
    }



    @Override
    public int compare(Object o1, Object o2) {
        // Every element must be a ModelAirdrome, or this cast throws ClassCastException partway
        // through the sort.
        ModelAirdrome airdrome1 = (ModelAirdrome) o1;
        String compactPinYin1 = airdrome1.getCompactPinYin();
        ModelAirdrome airdrome2 = (ModelAirdrome) o2;
        String compactPinYin2 = airdrome2.getCompactPinYin();

        if (TextUtils.isEmpty(compactPinYin1)) compactPinYin1 = airdrome1.getFirstLetter();
        if (TextUtils.isEmpty(compactPinYin2)) compactPinYin2 = airdrome2.getFirstLetter();

        // A Collator is fetched on every comparison, so a sort of n items makes about n log n
        // lookups.
        return Collator.getInstance(Locale.CHINA).compare(compactPinYin1, compactPinYin2);
    }

}

/*
 * String helpers over space-separated pinyin: one gathers the initials, the other picks an
 * uppercase A-Z index letter or "#".
 */
package com.zenverio.goms.kmg.util;

import android.text.TextUtils;

public class PinYinUtils {

    // 取以空格分隔的每个拼音的首字母
    public static String getInitials(String compactPinYin) {

        if (TextUtils.isEmpty(compactPinYin)) return "";

        final StringBuilder ini = new StringBuilder();
        // Repeated spaces yield empty pieces, which are skipped; for example "bei  jing" gives
        // "bj".
        final String[] pinyins = compactPinYin.split(" ");

        if (pinyins != null && pinyins.length > 0) {
            for (String pinyin : pinyins) {
                if (!pinyin.isEmpty()) ini.append(pinyin.charAt(0));
            }
        }

        return ini.toString();
    }

    // 首字母不是 A-Z 时返回 "#"
    public static String getIndexLetter(String compactPinYin) {
        if (TextUtils.isEmpty(compactPinYin)) return "#";
        // Only the first character is uppercased and tested, so "beijing" gives "B" and "1abc"
        // gives "#".
        String indexLetter = compactPinYin.substring(0, 1).toUpperCase();
        if (!indexLetter.matches("[A-Z]")) return "#";
        else return indexLetter;
    }
}

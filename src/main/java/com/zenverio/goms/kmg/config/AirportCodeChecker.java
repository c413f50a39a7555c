/*
 * Works out which airport the app runs for, from three sources: the build's fixed abbreviation,
 * the airport prefix stored in AppPreferences, and the airport of the stored login model. The
 * build checks compare only the constant. The runtime checks read the stored prefix on every call,
 * and several of them fall back to the constant when the prefix is empty. Membership is decided in
 * one of two ways: an exact match of the upper-cased input against a code array, or a substring
 * test on a dot-separated code list. A few group checks are also exposed under caller-facing names
 * that simply delegate.
 */
package com.zenverio.goms.kmg.config;

import android.text.TextUtils;

import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.util.SpecialAirportChecker;

public class AirportCodeChecker {


    // 打包时的机场简称
    private static final String AIRPORT_ABBR = "KMG";


    // 需要使用ADCM流程的机场名
    private static final String[] acdmAirports = {"KMG",};

    /**
     * Codes accepted by isInKweGroup; entries are upper case because the input is upper-cased
     * before comparing.
     */
    private static final String[] kweAirports = {"KMG", "KWE",};

    /**
     * Codes accepted by isInSwaGroup, compared the same way.
     */
    private static final String[] swaAirports = {"KMG",};

    // ”兼容KWE“的意思是”如果是KMG返回true”, 即意味着“默认配置为KMG”
    private static final String[] kweCompatibleAirports = {"KMG", "KWE",};

    private static final String[] defaultAirports = {"KMG"};


    // 检查ACDM机场常量是否包含当前值
    public static boolean isAcdmAirport() {
        return AIRPORT_ABBR.toUpperCase().contains("ACDM");
    }


    // 检查KWE机场常量是否为当前值
    public static boolean isKweAirport() {
        return AIRPORT_ABBR.toUpperCase().equals("KWE");
    }

    // 检查SWA机场常量是否为当前值
    public static boolean isSwaAirport() {
        return AIRPORT_ABBR.toUpperCase().equals("SWA");
    }


    // 查询登录后获取到的机场, 是否使用ACDM流程(仅KMG机场使用)
    public static boolean isAcdmLoginAirport() {

        // With no stored login model there is no logged-in airport, so the answer is false rather
        // than a failure.
        AcdmLoginModel loginModel = AppPreferences.getInstance().getLoginModel();
        if (loginModel == null) {
            return false;
        }

        String loginAirport = loginModel.getAirport_iata();

        for (int i = 0; i < acdmAirports.length; i++) {

            // The login airport is upper-cased first, so a stored kmg still matches the entry KMG.
            if (loginAirport.toUpperCase().equals(acdmAirports[i])) {
                return true;
            }
        }

        return false;
    }


    // 查询当前机场数据,是否属于KWE机场组
    public static boolean isInKweGroup() { // 需要运行时判断走哪个分支

        String formatAirport;
        // A stored prefix wins; a null or empty prefix falls back to the build abbreviation, so
        // before any prefix is saved the group test reflects the build.
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getAirportPrefix())) {
            formatAirport = AppPreferences.getInstance().getAirportPrefix();
        } else {
            formatAirport = AIRPORT_ABBR;
        }


        if (formatAirport == null) {
            return false;
        }

        for (int i = 0; i < kweAirports.length; i++) {

            // 为了返回时是否兼容KWE流程
            if (formatAirport.toUpperCase().equals(kweAirports[i])) {
                return true;
            }
        }

        return false;
    }

    // 查询当前机场数据,是否属于SWA机场组
    public static boolean isInSwaGroup() { // 需要运行时判断走哪个分支

        String formatAirport;
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getAirportPrefix())) {
            formatAirport = AppPreferences.getInstance().getAirportPrefix();
        } else {
            formatAirport = AIRPORT_ABBR;
        }


        if (formatAirport == null) {
            return false;
        }

        for (int i = 0; i < swaAirports.length; i++) {

            if (formatAirport.toUpperCase().equals(swaAirports[i])) {
                return true;
            }
        }

        return false;

    }

    // 查询当前机场数据,是否不在枢纽机场列表中
    public static boolean isNotHubAirport() { // 需要运行时判断走哪个分支

        String formatAirport;
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getAirportPrefix())) {
            formatAirport = AppPreferences.getInstance().getAirportPrefix();
        } else {
            formatAirport = AIRPORT_ABBR;
        }


        if (formatAirport == null) {
            return false;
        }

        // Substring test against the dot-separated list: prefix NKG is found and yields false,
        // while prefix KMG is not found and yields true.
        return !"SHE.TSN.CSX.HNA.SHA.NKG.LHW.YIN.NLT".contains(formatAirport.toUpperCase());


    }

    // 查询当前机场数据,是否不属于主要机场
    public static boolean isNotMainAirport() { // 需要运行时判断走哪个分支
        // Unlike the checks above, this one reads the prefix with no fallback to the build
        // abbreviation.
        String formatAirport = AppPreferences.getInstance().getAirportPrefix();

        // Example: KWE occurs in the list, so the result is false; KMG does not, so the result is
        // true.
        return !"CSX.ENY.HGH.HNA.HUZ.JJN.KWE.LHW.MIG.NGB.NKG.NLT.SHA.SHE.SWA.TSN.URC.WUX.YIN.ZUH".contains(formatAirport.toUpperCase());
    }


    // 查询当前机场数据,是否为KMG机场
    public static boolean isKmgAirport() { // 需要运行时判断走哪个分支
        String formatAirport = AppPreferences.getInstance().getAirportPrefix();
        // Reverse substring test: the upper-cased prefix must occur inside KMG, so kmg also
        // returns true.
        return "KMG".contains(formatAirport.toUpperCase());
    }

    // 是否为特殊机场
    public static boolean isDemoBuild() {
        // Delegates entirely to SpecialAirportChecker; nothing in this class affects the result.
        return SpecialAirportChecker.isSpecialAirport();
    }



    // 查询当前机场数据,是否属于KWE机场
    public static boolean isKwe() { // 需要运行时判断走哪个分支
        String loginAirport = AppPreferences.getInstance().getAirportPrefix();
        // Case-insensitive equality, so KWE, kwe and Kwe all return true.
        return "kwe".equalsIgnoreCase(loginAirport.toLowerCase());
    }

    // 查询当前机场数据,是否不在扩展机场列表中
    public static boolean isNotInExtendedList() {

        String extendedList = "CSX.ENY.HFE.HGH.HNA.HUZ.JJN.KHN.KWE.LHW.MIG.NGB.NKG.NLT.PVG.SHA.SHE.SWA.TSN.URC.WNZ.WUX.YIH.YIN.ZUH";

        String currentAirport = AppPreferences.getInstance().getAirportPrefix().toUpperCase();

        // An empty prefix returns false, the same answer the containment test gives, since every
        // string contains the empty string.
        if (TextUtils.isEmpty(currentAirport)) {
            return false;
        }
        return !extendedList.contains(currentAirport);
    }


    // 查询当前机场数据,是否兼容KWE流程
    public static boolean isKweCompatibleAirport() { // 需要运行时判断走哪个分支

        String loginAirport;
        // Same prefix-or-build fallback as the group checks; with the build constant alone, KMG
        // matches the first entry.
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getAirportPrefix())) {
            loginAirport = AppPreferences.getInstance().getAirportPrefix();
        } else {
            loginAirport = AIRPORT_ABBR;
        }

        if (loginAirport == null) {
            return false;
        }

        for (int i = 0; i < kweCompatibleAirports.length; i++) {

            // 为了返回时是否兼容KWE流程
            if (loginAirport.toUpperCase().equals(kweCompatibleAirports[i])) {
                return true;
            }
        }

        return false;
    }

    // 以下为调用处使用的名称：KWE 兼容流程、货运保障流程（SWA 机场组）、新航班群（KWE 机场组）
    public static boolean isInKweCompatibleGroup() {
        return isKweCompatibleAirport();
    }

    /**
     * The goods and cargo flags both resolve to the same SWA group test, so they can never differ.
     */
    public static boolean isGoodsProcessEnabled() {
        return isInSwaGroup();
    }

    public static boolean isCargoProcessEnabled() {
        return isInSwaGroup();
    }

    public static boolean isNewFlightGroupEnabled() {
        return isInKweGroup();
    }

    // 查询当前机场数据,是否属于PVG机场
    public static boolean isInPvgGroup() {
        String loginAirport = AppPreferences.getInstance().getAirportPrefix();
        // The prefix must be a substring of PVG followed by a dot, so PVG or pvg returns true.
        return "PVG.".contains(loginAirport.toUpperCase());
    }


    //是否是KMG
    public static boolean isKmgCurrent() {

        String loginAirport;
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getAirportPrefix())) {
            loginAirport = AppPreferences.getInstance().getAirportPrefix();
        } else {
            loginAirport = AIRPORT_ABBR;
        }

        // Exact match after upper-casing; with an empty prefix, the build abbreviation decides.
        return loginAirport != null && loginAirport.toUpperCase().equals("KMG");
    }


    public static boolean isKmgBuild() {
        // Build-time check only: it ignores the stored prefix and the login state.
        return AIRPORT_ABBR.toUpperCase().equals("KMG");
    }

}

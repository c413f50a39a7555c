/*
 * Holds the flight list filter settings in one shared instance and turns them into HTTP request
 * parameters. Each setting object is stored in AppPreferences under cacheKeyPrefix plus its
 * numeric type. loadSettings rebuilds the list from those entries, or from FlightListSettings
 * defaults when the type-100 entry is missing. buildRequestParams finds each setting by type
 * through indexOfType, the private getters join that setting's selected values with commas, and
 * putIfValid drops empty results. applySettings and resetToDefaults write to the cache before
 * recomputing autoRefresh and arrivalDisplayMode, because both values are read back from the cache
 * rather than from the list.
 */
package com.zenverio.goms.kmg.util;

import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.model.json.FlightListTimeSortModel;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAbnormalFlight;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAirline;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAirroute;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingArrivalDisplay;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAutoRefresh;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBase;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBoardingGate;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingException;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingFlightDate;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingMulti;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingParking;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingProcessGuard;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTerminal;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTimeDeparture;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTimeRange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightListSettings2 {

    /**
     * cache key
     */
    public final String cacheKeyPrefix = "key_flight_list_setting";
    /**
     * Boolean preference key that loadDefaultsOnce sets after its first write, so that method
     * writes defaults to the cache only while the flag is unset.
     */
    private String hasSettingCacheKey = "key_has_setting_cache";

    /** autoRefresh */
    private boolean autoRefresh;

    /** arrivalDisplayMode */
    private int arrivalDisplayMode = 4;

    /** Settings list */
    private List settings;

    /** time sort cache   */
    private HashMap<Integer,ArrayList<FlightListTimeSortModel>> timeSortCache;

    /** if settings has changed, we need reset to default value */
    private boolean needsReset = false;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static FlightListSettings2 instance;

    /**
     * Order matters: when nothing is cached, loadSettings writes defaults to the cache, so the
     * cache reads that follow for arrival display mode and auto refresh find stored values. The
     * time sort map comes from a separate key that FlightListSortHelper manages.
     */
    private FlightListSettings2() {

        /** read settings from local cache */
        loadSettings();

        loadArrivalDisplayMode();

        autoRefresh = isAutoRefreshOn();

        timeSortCache = FlightListSortHelper.Companion.loadTimeSortCache();

    }

    /**
     * Returns the time sort entries for a tab id, or null when no sort map has been loaded or the
     * map has no entry for that tab.
     */
    public ArrayList<FlightListTimeSortModel> getTimeSortList(int tab) {
        return timeSortCache!= null ? timeSortCache.get(tab): null;
    }

    /**
     * Replaces only the in-memory map; FlightListSortHelper persists the same map under its own
     * key.
     */
    public void setTimeSortCache(HashMap<Integer,ArrayList<FlightListTimeSortModel>> timeSortCache) {
        this.timeSortCache = timeSortCache;
    }

    /**
     * Stores the given list and writes each item to the cache before recomputing autoRefresh and
     * arrivalDisplayMode. Both of those are read from the cache, so saving first is what lets them
     * reflect the new list. Saving also sets needsReset.
     */
    public void applySettings(List settings) {
        this.settings = settings;

        // save to cache
        saveSettingsToCache();

        // auto refresh check
        autoRefresh = isAutoRefreshOn();

        loadArrivalDisplayMode();
    }

    /**
     * Every save sets needsReset, so after applySettings, resetToDefaults, loadDefaultsOnce or a
     * default-building loadSettings, this rewrites the date and time range entries once and clears
     * the flag.
     */
    public void restoreDefaultsIfNeeded() {
        if (needsReset) {
            persistDefaults();
            needsReset = false;
        }
    }

    /**
     * Clears the in-memory list and overwrites only the cache entries for the types of freshly
     * created flight date and time range settings; all other cached types keep their values.
     * Because settings becomes null, the next buildRequestParams reloads the list from the cache.
     */
    public void persistDefaults() {
        settings = null;
        ModelFlightListSettingFlightDate dateSetting = FlightListSettings.getInstance().createFlightDateSetting();
        ModelFlightListSettingTimeRange timeSetting = FlightListSettings.getInstance().createTimeRangeSetting();

        AppPreferences.getInstance().putUserObject(cacheKeyPrefix + dateSetting.getType(), dateSetting);
        AppPreferences.getInstance().putUserObject(cacheKeyPrefix + timeSetting.getType(), timeSetting);
    }

    /**
     * Returns the live list, which is null after persistDefaults until a reload runs.
     */
    public List getSettingItems() {
        return settings;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    /**
     * 1 when the last selected arrival display item has the server value "runway", otherwise 4,
     * which is also the value before any selection is read.
     */
    public int getArrivalDisplayMode() {
        return arrivalDisplayMode;
    }

    /**
     * 航线包含/排除
     * @return
     */
    private String getFlineRangeType() {

        // A flag is returned only when the type-107 setting has server values: include gives "1"
        // and exclude gives "0". With no values the result is null, which putIfValid skips, so the
        // flag is never sent on its own.
        ModelFlightListSettingAirroute s = (ModelFlightListSettingAirroute) settings.get(indexOfType(107));
        if (s.getServerValue().size()>0) {
            return s.isInclude() ? "1" : "0";
        }
        return null;
    }

    /**
     * 航线 ZBAA_ZBYN
     * @return
     */
    private String getFlineValues() {
        // Joins the server values with commas, e.g. [A, B] gives "A,B"; an empty list gives "",
        // which putIfValid drops.
        ModelFlightListSettingAirroute s = (ModelFlightListSettingAirroute) settings.get(indexOfType(107));
        String fline = "";
        for (int i=0; i<s.getServerValue().size(); i++) {
            if (i==0) {
                fline = s.getServerValue().get(i);
            } else {
                fline = fline + "," + s.getServerValue().get(i);
            }
        }
        return fline;
    }

    /**
     * boarding_status_value
     * @return
     */
    private String getProcessStatusValues() {
        // Same comma join, applied to the server values of the type-106 setting.
        ModelFlightListSettingProcessGuard s = (ModelFlightListSettingProcessGuard) settings.get(indexOfType(106));
        String str = "";
        for (int i=0; i<s.getServerValue().size(); i++) {
            if (i==0) {
                str = s.getServerValue().get(i);
            } else {
                str = str + "," + s.getServerValue().get(i);
            }
        }
        return str;
    }

    /**
     * 延误分钟数限制
     * @return
     */
    private String getDelayTimeRange() {
        // Two modes. With no delay level selected, both edit boxes must be non-empty, and their
        // minute values become seconds, e.g. min "5" and max "30" give "[[300,1800]]"; if either
        // box is empty the result is "". Otherwise the selected levels are joined and wrapped in
        // brackets, e.g. x and y give "[x,y]". A non-numeric box makes parseInt throw, and
        // buildRequestParams catches that.
        ModelFlightListSettingException s = (ModelFlightListSettingException) settings.get(indexOfType(105));
        String level = "";
        if (s.getDelayLevel().size() == 0) {
            if (!s.getEditTextMinString().equals("") && !s.getEditTextMaxString().equals("")) {
                int minute1 = Integer.parseInt(s.getEditTextMinString());
                int minute2 = Integer.parseInt(s.getEditTextMaxString());
                int second1 = minute1*60;
                int second2 = minute2*60;
                level = "[[" + second1 + "," + second2 + "]]" ;
            }
        } else {
            for (int i=0; i<s.getDelayLevel().size(); i++) {
                if (i==0) {
                    level = s.getDelayLevel().get(i);
                } else {
                    level = level + "," + s.getDelayLevel().get(i);
                }
            }
            level = "[" + level + "]" ;
            // Reached only when the level entries are empty strings, e.g. a single "" gives "[]";
            // it is cleared so that no empty array is sent.
            if (level.equals("[]")) {
                level = "";
            }
        }
        return level;
    }

    /**
     * 延误状态
     * @return
     */
    private String getDelayStatusValues() {
        // Joins the list strings of the type-105 setting; getFlightStatusCodes reads the server
        // values of the same setting for a different parameter.
        ModelFlightListSettingException s = (ModelFlightListSettingException) settings.get(indexOfType(105));
        String str = "";
        for (int i=0; i<s.getListString().size(); i++) {
            if (i==0) {
                str = s.getListString().get(i);
            } else {
                str = str + "," + s.getListString().get(i);
            }
        }
        return str;
    }

    /**
     * 航班状态
     *
     * @return
     */
    private String getFlightStatusCodes() {
        // Server values of the same type-105 setting, joined by commas.
        ModelFlightListSettingException s = (ModelFlightListSettingException) settings.get(indexOfType(105));
        List codes = s.getServerValue();
        String status = "";
        for (int i=0; i<codes.size(); i++) {
            if (i==0) {
                status = (String) codes.get(i);
            } else {
                status = status + "," + (String) codes.get(i);
            }
        }
        return status;
    }

    /**
     * 塔台协调类型
     *
     * @return
     */
    private String getFcategoryValues() {
        // Server values of the type-104 setting, joined by commas.
        ModelFlightListSettingMulti s = (ModelFlightListSettingMulti) settings.get(indexOfType(104));
        List fcategories = s.getServerValue();
        String fcategory = "";
        for (int i=0; i<fcategories.size(); i++) {
            if (i==0) {
                fcategory = (String) fcategories.get(i);
            } else {
                fcategory = fcategory + "," + (String) fcategories.get(i);
            }
        }
        return fcategory;
    }

    /**
     * 重点航班
     *
     * @return
     */
    private String getIsVip() {
        // Sends only the first server value of the type-103 setting, or null to leave the
        // parameter out when nothing is selected.
        ModelFlightListSettingMulti s = (ModelFlightListSettingMulti) settings.get(indexOfType(103));
        if (s.getServerValue().size()>0) {
            return (String) s.getServerValue().get(0);
        }
        return null;
    }

    /**
     * 飞机型号
     *
     * @return
     */
    private String getClassValues() {
        // Server values of the type-102 setting, joined by commas.
        ModelFlightListSettingMulti s = (ModelFlightListSettingMulti) settings.get(indexOfType(102));
        List classes = s.getServerValue();
        String clazz = "";
        for (int i=0; i<classes.size(); i++) {
            if (i==0) {
                clazz = (String) classes.get(i);
            } else {
                clazz = clazz + "," + (String) classes.get(i);
            }
        }
        return clazz;
    }

    /**
     * 日期类型
     *
     * @return
     */
    private String getTimeType() {
        // Takes the time type of the first selected button; if no button is selected the value
        // stays -1.
        ModelFlightListSettingTimeRange s = (ModelFlightListSettingTimeRange) settings.get(indexOfType(101));
        int timeTypeIntValue = -1;
        for (ModelFlightListSettingBtnItem item : s.getList()) {
            if (item.isSelected()) {
                timeTypeIntValue = item.getTimeType();
                break;
            }
        }

        // Maps the selected constant to the server code: production date gives "1", natural date
        // "0" and execution date "2". Anything else, including no selection, falls through to "3".
        String timeType = "3";
        if (timeTypeIntValue == FlightListSettings.TIME_PRODUCE_DATE) {
            timeType = "1";
        } else if (timeTypeIntValue == FlightListSettings.TIME_NATURAL_DATE) {
            timeType = "0";
        } else if (timeTypeIntValue == FlightListSettings.TIME_EXECUTION_DATE) {
            timeType = "2";
        }
        return timeType;
    }

    /**
     * 时段
     *
     * @return
     */
    private String getEndDate() {
        // Both bounds start from a calendar resolved from the date setting and the time range
        // start hour; the end bound then moves to the end hour and 59:59.
        ModelFlightListSettingFlightDate dateSet = (ModelFlightListSettingFlightDate) settings.get(indexOfType(100));
        ModelFlightListSettingTimeRange timeSet = (ModelFlightListSettingTimeRange) settings.get(indexOfType(101));

        Calendar endCal = FlightListSettings.getInstance().resolveDateCalendar(dateSet, timeSet.getStartTime());
        // An end day type of 1 moves the end bound to the following day, e.g. end time 6 with end
        // day type 1 gives 06:59:59 on the next day.
        if (timeSet.getEndDayType() == 1) {
            /** next day. */
            endCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        endCal.set(Calendar.HOUR_OF_DAY, timeSet.getEndTime());
        endCal.set(Calendar.MINUTE, 59);
        endCal.set(Calendar.SECOND, 59);
        // Epoch milliseconds divided by 1000, so the server receives whole seconds as a string.
        return (endCal.getTimeInMillis() / 1000) + "";
    }

    /**
     * 时段
     *
     * @return
     */
    private String getStartDate() {
        ModelFlightListSettingFlightDate dateSet = (ModelFlightListSettingFlightDate) settings.get(indexOfType(100));
        ModelFlightListSettingTimeRange timeSet = (ModelFlightListSettingTimeRange) settings.get(indexOfType(101));

        // The start bound is the start hour at :00:00 on the resolved day, in epoch seconds.
        Calendar startCal = FlightListSettings.getInstance().resolveDateCalendar(dateSet, timeSet.getStartTime());
        startCal.set(Calendar.HOUR_OF_DAY, timeSet.getStartTime());
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        return (startCal.getTimeInMillis() / 1000) + "";
    }

    /**
     * 异常航班
     * */
    private String getAbnormalFlightValues() {
        // The loop stops at the first selected button, so the list and the joined result hold at
        // most one server value; with no selection the result is "".
        ModelFlightListSettingAbnormalFlight s = (ModelFlightListSettingAbnormalFlight) settings.get(indexOfType(109));
        List<String> listString = new ArrayList<>();
        for(ModelFlightListSettingBtnItem item : s.getList()) {
            if (item.isSelected()) {
                listString.add(item.getServerValue());
                break;
            }
        }
        String flag = "";
        for (int i = 0; i < listString.size(); i++) {
            if (i == 0) {
                flag = listString.get(i);
            } else {
                flag = flag + "," + listString.get(i);
            }
        }
        return flag;
    }

    /**
     * 旅客登机口属性
     * */
    private String getGateValues() {
        // Server values of the type-112 setting, joined by commas.
        ModelFlightListSettingBoardingGate s = (ModelFlightListSettingBoardingGate) settings.get(indexOfType(112));
        List gateList = s.getServerValue();
        String flag = "";
        for (int i = 0; i < gateList.size(); i++) {
            if (i == 0) {
                flag = (String) gateList.get(i);
            } else {
                flag = flag + "," + (String) gateList.get(i);
            }
        }
        return flag;
    }

    /**
     * 满包领属性属性
     * */
    private String getTerminalValues() {
        // Server values of the type-113 setting, joined by commas.
        ModelFlightListSettingTerminal s = (ModelFlightListSettingTerminal) settings.get(indexOfType(113));
        List terminal = s.getServerValue();
        String flag = "";
        for (int i = 0; i < terminal.size(); i++) {
            if (i == 0) {
                flag = (String) terminal.get(i);
            } else {
                flag = flag + "," + (String) terminal.get(i);
            }
        }
        return flag;
    }

    /**
     * 停机坪属性
     * */
    private String getParkingAttrValues() {
        // Server values of the type-111 setting, joined by commas.
        ModelFlightListSettingParking s = (ModelFlightListSettingParking) settings.get(indexOfType(111));
        List fcategories = s.getServerValue();
        String fcategory = "";
        for (int i = 0; i < fcategories.size(); i++) {
            if (i == 0) {
                fcategory = (String) fcategories.get(i);
            } else {
                fcategory = fcategory + "," + (String) fcategories.get(i);
            }
        }
        return fcategory;
    }

    /**
     * 停机坪号
     * */
    private String getParkingNumValues() {
        // Reads the same type-111 setting as getParkingAttrValues, but joins its parking number
        // list.
        ModelFlightListSettingParking s = (ModelFlightListSettingParking) settings.get(indexOfType(111));
        List fcategories = s.getParkingNumServer();
        String fcategory = "";
        for (int i = 0; i < fcategories.size(); i++) {
            if (i == 0) {
                fcategory = (String) fcategories.get(i);
            } else {
                fcategory = fcategory + "," + (String) fcategories.get(i);
            }
        }
        return fcategory;
    }

    /**
     * 包含/排除
     *
     * @return
     */
    private String getAirlineRangeType() {

        // Works like the route flag: "1" for include, "0" for exclude, and null when the type-110
        // setting has no values.
        ModelFlightListSettingAirline s = (ModelFlightListSettingAirline) settings.get(indexOfType(110));
        if (s.getServerValue().size()>0) {
            return s.isInclude() ? "1" : "0";
        }
        return null;
    }

    /**
     * 航司
     *
     * @return
     */
    private String getAirlineValues() {
        // Server values of the type-110 setting, joined by commas.
        ModelFlightListSettingAirline s = (ModelFlightListSettingAirline) settings.get(indexOfType(110));
        List airline = s.getServerValue();
        String strFline = "";
        for (int i=0; i<airline.size(); i++) {
            if (i==0) {
                strFline = (String) airline.get(i);
            } else {
                strFline = strFline + "," + (String) airline.get(i);
            }
        }
        return strFline;
    }

    /**
     * Reloads from the cache when settings is null, e.g. after persistDefaults. All getters run in
     * order inside one try block. If any of them throws, for example on a cast or on the -1 index
     * that indexOfType returns for an absent type, the remaining keys are skipped and the map
     * built so far is returned.
     */
    public HashMap<String, Object> buildRequestParams() {

        if (settings == null) {
            loadSettings();
        }

        HashMap<String, Object> normalParams = new HashMap<String, Object>();
        try {
            /** 时段-开始时间 */
            putIfValid(normalParams, "start_date", getStartDate());
            /** 时段-结束时间 */
            putIfValid(normalParams, "end_date", getEndDate());
            /** 日期类型   0:自然日  1：生产日 2:执行日 3:重叠日 */
            putIfValid(normalParams,"time_type", getTimeType());
            /** 塔台协调类型 */
            putIfValid(normalParams,"fcategory", getFcategoryValues());
            /** 是否重点航班 */
            putIfValid(normalParams,"is_vip", getIsVip());
            /** 机型代码 */
            putIfValid(normalParams,"cla", getClassValues());
            /** 航班状态 */
            putIfValid(normalParams,"flight_status_code", getFlightStatusCodes());
            /** 延误状态 */
            putIfValid(normalParams,"delay_status", getDelayStatusValues() );
            /** 延误时间范围 */
            putIfValid(normalParams,"delay_time", getDelayTimeRange() );
            /** 保障状态 */
            putIfValid(normalParams,"process_status", getProcessStatusValues());
            /** 航线 */
            putIfValid(normalParams,"fline", getFlineValues());

            /** 航线 包含/排除 */
            putIfValid(normalParams,"fline_range_type", getFlineRangeType());
            /** 航司  */
            putIfValid(normalParams,"airline", getAirlineValues());
            /** 航司 包含/排除 */
            putIfValid(normalParams,"airline_range_type", getAirlineRangeType());
            /** 异常航班 */
            putIfValid(normalParams,"is_exec", getAbnormalFlightValues());
            /** 停机坪属性 */
            putIfValid(normalParams,"park_attr", getParkingAttrValues());
            /** 停机坪号 */
            putIfValid(normalParams,"park", getParkingNumValues());
            /** 旅客登机口属性*/
            putIfValid(normalParams,"gate", getGateValues());
            /** 满包领属性*/
            putIfValid(normalParams,"terminal", getTerminalValues());

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError("flightListSetting","get http normal error");
        }

        return normalParams;
    }



    /**
     * Reads one setting under the prefix plus its type, e.g. type 101 uses the key
     * "key_flight_list_setting101".
     */
    private <T> T getCachedSetting(int type, Class<T> clazz) {
        return AppPreferences.getInstance().getUserObject(cacheKeyPrefix + type, clazz);
    }

    /**
     * Skips null, the empty string and empty lists, so the request carries only keys that have a
     * value; any other object is stored unchanged.
     */
    private void putIfValid(Map<String, Object> params, String key, Object value)
    {
        if (value == null) {
            return;
        } else if (value.equals("")) {
            return;
        } else if (value instanceof List && ((List) value).size() == 0) {
            return;
        } else {
            params.put(key, value);
        }
    }

    /**
     * Linear search on each item's getType; returns -1 when no item matches, and the getters pass
     * that value straight to settings.get.
     */
    private int indexOfType(int type) {
        for (int i=0; i<settings.size(); i++) {
            if (((ModelFlightListSettingBase)settings.get(i)).getType() == type) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Unlike loadSettings, this has no fallback to defaults, so it stores and returns null when
     * the type-100 entry is absent.
     */
    public List reloadSettings() {
        settings = loadSettingsFromCache();
        return settings;
    }

    /**
     * Defaults are built and saved only when the cache has no type-100 entry; that save also sets
     * needsReset.
     */
    public void loadSettings() {
        settings = loadSettingsFromCache();
        if (settings == null) {
            settings = FlightListSettings.getInstance().buildSettingList();
            saveSettingsToCache();
        }
    }

    /**
     * Whether a list is built at all depends on the type-100 entry. The other fifteen types are
     * then read in a fixed order and added even when their own lookup returns null.
     */
    private List loadSettingsFromCache() {
        ModelFlightListSettingFlightDate flightDate = getCachedSetting(100,ModelFlightListSettingFlightDate.class);
        List list = null;
        if (flightDate != null) {
            list = new ArrayList();
            list.add(flightDate);
            list.add(getCachedSetting(101,ModelFlightListSettingTimeRange.class));
            list.add(getCachedSetting(104,ModelFlightListSettingMulti.class));
            list.add(getCachedSetting(103,ModelFlightListSettingMulti.class));
            list.add(getCachedSetting(102,ModelFlightListSettingMulti.class));
            list.add(getCachedSetting(105,ModelFlightListSettingException.class));
            list.add(getCachedSetting(106,ModelFlightListSettingProcessGuard.class));
            list.add(getCachedSetting(107,ModelFlightListSettingAirroute.class));
            list.add(getCachedSetting(110,ModelFlightListSettingAirline.class));
            list.add(getCachedSetting(108,ModelFlightListSettingArrivalDisplay.class));
            list.add(getCachedSetting(109,ModelFlightListSettingAbnormalFlight.class));
            list.add(getCachedSetting(111,ModelFlightListSettingParking.class));
            list.add(getCachedSetting(112,ModelFlightListSettingBoardingGate.class));
            list.add(getCachedSetting(113,ModelFlightListSettingTerminal.class));
            list.add(getCachedSetting(114,ModelFlightListSettingTimeDeparture.class));
            list.add(getCachedSetting(11,ModelFlightListSettingAutoRefresh.class));
        }
        return list;
    }

    /**
     * Reads the type-11 entry from the cache, not from the list, and treats the first button's
     * selection as the on state; with no entry, auto refresh is off.
     */
    private boolean isAutoRefreshOn() {
        boolean result = false;
        ModelFlightListSettingMulti s = getCachedSetting(11, ModelFlightListSettingMulti.class);
        if (s != null) {
            result = s.getList().get(0).isSelected();
        }
        return result;
    }

    /**
     * Scans every button, so the last selected one decides: "runway" gives 1 and any other value
     * gives 4. With no entry, a null list or no selection, the current value is kept.
     */
    private void loadArrivalDisplayMode() {
        ModelFlightListSettingArrivalDisplay s = getCachedSetting(108,
                ModelFlightListSettingArrivalDisplay.class);
        if (s != null && s.getList() != null) {
            for (ModelFlightListSettingBtnItem item : s.getList()) {
                if (item.isSelected()) {
                    arrivalDisplayMode = item.getServerValue().equals("runway")
                            ? 1
                            : 4;
                }
            }
        }
    }

    /**
     * Sets needsReset before writing, so restoreDefaultsIfNeeded will later overwrite the date and
     * time range entries. Each item is written under the prefix plus its type, replacing any
     * earlier value.
     */
    private void saveSettingsToCache() {
        needsReset = true;
        for (Object obj : settings) {
            AppPreferences.getInstance().putUserObject(cacheKeyPrefix + ((ModelFlightListSettingBase)obj).getType(), obj);
        }
    }

    /**
     * Acts only while the boolean flag is false: it overwrites the cache with defaults and then
     * sets the flag, so later calls do nothing.
     */
    public void loadDefaultsOnce() {
        boolean hasCache = AppPreferences.getInstance().getBooleanOrFalse(hasSettingCacheKey);
        if (!hasCache) {
            /** read from default */
            settings = FlightListSettings.getInstance().buildSettingList();
            /** save to cache */
            saveSettingsToCache();

            AppPreferences.getInstance().putBoolean(hasSettingCacheKey, true);
        }

    }

    /**
     * Replaces the list with defaults and persists it, then re-reads autoRefresh and
     * arrivalDisplayMode from the cache that was just written.
     */
    public void resetToDefaults() {
        settings = FlightListSettings.getInstance().buildSettingList();
        saveSettingsToCache();
        autoRefresh = isAutoRefreshOn();
        loadArrivalDisplayMode();
    }

    /**
     * singleton
     * */
    public static FlightListSettings2 getInstance() {
        // On the first call the constructor runs, which loads the settings and the time sort
        // cache.
        if (instance == null) {
            instance = new FlightListSettings2();
        }
        return instance;
    }

}

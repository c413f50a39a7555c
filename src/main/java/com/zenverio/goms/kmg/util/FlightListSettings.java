/*
 * Builds the default filter and display settings for the flight list. buildSettingList assembles
 * sixteen setting models, one per filter group, each with a type code, a display position, a label
 * and a list of button items carrying preset selections and server values. Most groups are fixed,
 * but the time-range default depends on the logged-in airport. The process-node, boarding-gate and
 * terminal groups are filled from lists stored in AppPreferences, and parking from
 * ParkingSettings, so each build reflects what is stored at that moment. resolveDateCalendar turns
 * a flight-date setting's selected button back into a Calendar.
 */
package com.zenverio.goms.kmg.util;

import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.model.ModelProcessGuard;
import com.zenverio.goms.kmg.model.ModelProcessGuardItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListFilterSettingItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAbnormalFlight;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAirline;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAirroute;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingArrivalDisplay;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAutoRefresh;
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
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FlightListSettings {

    /**
     * Resolved once, when the class is first initialised, so GOMSApplication.appContext must
     * already be set by then. Every "all" item built here uses this cached text.
     */
    public static final String allLabel = GOMSApplication.appContext.getString(R.string.place_all);

    public static final String customLabel = GOMSApplication.appContext.getString(R.string.custom);

    /**
     * Time types stored on flight-date buttons and read back by resolveDateCalendar. Any value
     * other than today, yesterday or tomorrow falls through to the custom-date branch there.
     */
    public static int TIME_TODAY = 0;
    public static int TIME_YESTERDAY = 1;
    public static int TIME_TOMORROW = 2;
    public static int TIME_CUSTOM = 3;

    /**
     * Time types stored on the time-range buttons: production date, natural date and execution
     * date.
     */
    public static int TIME_PRODUCE_DATE = 4;
    public static int TIME_NATURAL_DATE = 5;
    public static int TIME_EXECUTION_DATE = 6;

    /**
     * IATA codes matched case-insensitively against the logged-in airport in
     * createTimeRangeSetting. A match makes execution date the default time-range basis instead of
     * production date.
     */
    public static final String[] specialAirports = {"KWE"};

    /**
     * Created lazily by getInstance. The class has no instance fields, so every instance behaves
     * the same.
     */
    private static FlightListSettings instance;

    /**
     * Looks the string up again on each call, unlike the allLabel constant, which keeps the text
     * resolved at class initialisation.
     */
    public static String getAllLabel() {
        return GOMSApplication.appContext.getString(R.string.place_all);
    }

    public static FlightListSettings getInstance() {
        if (instance == null) {
            instance = new FlightListSettings();
        }
        return instance;
    }

    // 默认选中的“全部”筛选项
    public static ModelFlightListFilterSettingItem createAllFilterItem() {
        ModelFlightListFilterSettingItem item = new ModelFlightListFilterSettingItem();
        item.setKey(allLabel);
        item.setServeValue("");
        item.setIsSelected(true);
        return item;
    }

    /**
     * Takes the time type of the first selected button, scanning in list order, and shifts a
     * calendar from DateUtil.getShanghaiCalendar by whole days. If no button is selected, timetype
     * stays -1 and, like TIME_CUSTOM, reads the stored getDateTime value. The list from getList
     * must not be null. Example: yesterday selected gives timetype 1, and add(DATE, -1) moves the
     * calendar back one day, keeping the time of day and rolling months and years as needed.
     */
    public Calendar resolveDateCalendar(ModelFlightListSettingFlightDate dateSettingItem
            , int lastSelectTimeType) {
        int timetype = -1;
        List<ModelFlightListSettingBtnItem> data = dateSettingItem.getList();
        for (ModelFlightListSettingBtnItem item : data) {
            if (item.isSelected()) {
                timetype = item.getTimeType();
                break;
            }
        }

        // Today needs no change, so that branch returns this calendar as obtained.
        Calendar calendar = DateUtil.getShanghaiCalendar();
        if (timetype == TIME_TODAY) {
            //今天

        } else if (timetype == TIME_YESTERDAY) {
            //昨天
            calendar.add(Calendar.DATE, -1);
        } else if (timetype == TIME_TOMORROW) {
            //明天
            calendar.add(Calendar.DATE, 1);
        } else {
            //自选
            calendar.setTimeInMillis(dateSettingItem.getDateTime());
        }

        return calendar;
    }

    /**
     * Returns a raw list because the sixteen entries are different model types. The insertion
     * order here matches each setting's position field, 0 through 15, so list index equals
     * position. Every call builds new objects and re-reads preferences and the login model.
     */
    public List buildSettingList() {
        //构建全部的选项
        List list = new ArrayList();
        //航班日期
        ModelFlightListSettingFlightDate flightDate = createFlightDateSetting();
        list.add(flightDate);

        //筛选时间段
        ModelFlightListSettingTimeRange timeRange = createTimeRangeSetting();
        list.add(timeRange);

        //航班类型
        ModelFlightListSettingMulti airrouteType = createAirrouteTypeSetting();
        list.add(airrouteType);

        //是否VIP航班
        ModelFlightListSettingMulti vip = createVipSetting();
        list.add(vip);

        //航班属性
        ModelFlightListSettingMulti flightProperty = createFlightPropertySetting();
        list.add(flightProperty);

        //航班状态
        ModelFlightListSettingException flightStatus = createFlightStatusSetting();
        list.add(flightStatus);

        //流程节点
        ModelFlightListSettingProcessGuard processGuard = createProcessGuardSetting();
        list.add(processGuard);

        //航线
        ModelFlightListSettingAirroute airroute = createAirrouteSetting();
        list.add(airroute);

        //航司
        ModelFlightListSettingAirline airline = createAirlineSetting();
        list.add(airline);

        //到达显示
        ModelFlightListSettingArrivalDisplay arrivalDisplay = createArrivalDisplaySetting();
        list.add(arrivalDisplay);

        //非正常航班
        ModelFlightListSettingAbnormalFlight abnormalFlight = createAbnormalFlightSetting();
        list.add(abnormalFlight);

        //停机位
        ModelFlightListSettingParking parking = createParkingSetting();
        list.add(parking);

        //登机口
        ModelFlightListSettingBoardingGate boardingGate = createBoardingGateSetting();
        list.add(boardingGate);

        //航站楼
        ModelFlightListSettingTerminal terminal = createTerminalSetting();
        list.add(terminal);

        //起飞时间类型
        ModelFlightListSettingTimeDeparture timeDeparture = createDepartureTimeSetting();
        list.add(timeDeparture);

        //自动刷新
        ModelFlightListSettingAutoRefresh autoRefresh = createAutoRefreshSetting();
        list.add(autoRefresh);

        return list;
    }

    /**
     * Default "all" button: an empty server value, no delete button, and selected from the start.
     */
    public ModelFlightListSettingBtnItem createEmptyItem() {
        ModelFlightListSettingBtnItem emptyItem = new ModelFlightListSettingBtnItem();
        emptyItem.setLabel(allLabel);
        emptyItem.setServerValue("");
        emptyItem.setShowDeleteBtn(false);
        emptyItem.setSelected(true);
        return emptyItem;
    }

    //    航班日期
    public ModelFlightListSettingFlightDate createFlightDateSetting() {
        ModelFlightListSettingFlightDate flightDate = new ModelFlightListSettingFlightDate();
        flightDate.setType(100);
        flightDate.setLabel(GOMSApplication.appContext.getString(R.string.setting_flight_date));
        flightDate.setPosition(0);
        flightDate.setList(buildDateItems());
        flightDate.setCustomValue(DateUtil.formatDate("yyyy/MM/dd"
                , System.currentTimeMillis()));
        return flightDate;
    }

    /**
     * Four buttons with time types 0 to 3 in the same order as the constants; only today starts
     * selected. Because resolveDateCalendar stops at the first selected button, keeping one
     * selection avoids ambiguity.
     */
    private List<ModelFlightListSettingBtnItem> buildDateItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();

        //今天
        ModelFlightListSettingBtnItem todayItem = new ModelFlightListSettingBtnItem();
        todayItem.setLabel(GOMSApplication.appContext.getString(R.string.today));
        todayItem.setSelected(true);
        todayItem.setTimeType(TIME_TODAY);
        data.add(todayItem);

        //昨天
        ModelFlightListSettingBtnItem yesterdayItem = new ModelFlightListSettingBtnItem();
        yesterdayItem.setLabel(GOMSApplication.appContext.getString(R.string.yestoday));
        yesterdayItem.setTimeType(TIME_YESTERDAY);
        data.add(yesterdayItem);

        //明天
        ModelFlightListSettingBtnItem tomorrowItem = new ModelFlightListSettingBtnItem();
        tomorrowItem.setLabel(GOMSApplication.appContext.getString(R.string.tomorrow));
        tomorrowItem.setTimeType(TIME_TOMORROW);
        data.add(tomorrowItem);

        //自选
        ModelFlightListSettingBtnItem customItem = new ModelFlightListSettingBtnItem();
        customItem.setLabel(customLabel);
        customItem.setTimeType(TIME_CUSTOM);
        data.add(customItem);

        return data;
    }

    //    筛选时间段
    public ModelFlightListSettingTimeRange createTimeRangeSetting() {
        // With no login model, isSpecialAirport stays false and production date is the default.
        // When a login model exists, getAirport_iata must be non-null, since toUpperCase is called
        // on it. Example: a stored code "kwe" uppercases to "KWE", matches the list, and the
        // execution-date button is selected instead.
        AcdmLoginModel loginModel = AppPreferences.getInstance().getLoginModel();
        boolean isSpecialAirport = false;
        if (loginModel != null) {
            for (int i = 0; i < specialAirports.length; i++) {
                if (loginModel.getAirport_iata().toUpperCase().equals(specialAirports[i].toUpperCase())) {
                    isSpecialAirport = true;
                }
            }
        }

        // The first and third buttons' selection flags are set on opposite conditions, so exactly
        // one of production date or execution date starts selected. The natural-date and custom
        // buttons never do.
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();

        //生产日期
        ModelFlightListSettingBtnItem todayItem = new ModelFlightListSettingBtnItem();
        todayItem.setLabel(GOMSApplication.appContext.getString(R.string.produce_date));
        if (!isSpecialAirport) {
            todayItem.setSelected(true);
        }
        todayItem.setTimeType(TIME_PRODUCE_DATE);
        data.add(todayItem);

        //自然日
        ModelFlightListSettingBtnItem yesterdayItem = new ModelFlightListSettingBtnItem();
        yesterdayItem.setLabel(GOMSApplication.appContext.getString(R.string.natural_date));
        yesterdayItem.setTimeType(TIME_NATURAL_DATE);
        data.add(yesterdayItem);

        //执行日期
        ModelFlightListSettingBtnItem tomorrowItem = new ModelFlightListSettingBtnItem();
        tomorrowItem.setLabel(GOMSApplication.appContext.getString(R.string.execution_date));
        if (isSpecialAirport) {
            tomorrowItem.setSelected(true);
        }
        tomorrowItem.setTimeType(TIME_EXECUTION_DATE);
        data.add(tomorrowItem);

        //自定义
        ModelFlightListSettingBtnItem customItem = new ModelFlightListSettingBtnItem();
        customItem.setLabel(customLabel);
        data.add(customItem);

        ModelFlightListSettingTimeRange timeRange = new ModelFlightListSettingTimeRange();
        timeRange.setType(101);
        timeRange.setLabel(GOMSApplication.appContext.getString(R.string.setting_time_range));
        timeRange.setPosition(1);
        timeRange.setList(data);
        // Default window runs from start time 0 to end time 23, with end-day type 0 and date-range
        // type 1.
        timeRange.setStartTime(0);
        timeRange.setEndTime(23);
        timeRange.setTypeDateRange(1);
        timeRange.setEndDayType(0);
        // The custom value text is built from the string resource with three arguments: the start
        // time, the text getEndDayTypeStr returns for end-day type 0, and the end time. Changing
        // the defaults above changes this text.
        timeRange.setCustomValue(GOMSApplication.appContext.getString(R.string.setting_time_description
                , timeRange.getStartTime()
                , ModelFlightListSettingTimeRange.getEndDayTypeStr(timeRange.getEndDayType())
                , timeRange.getEndTime()));
        return timeRange;
    }

    //航班属性
    public ModelFlightListSettingMulti createFlightPropertySetting() {
        // labels and serverValues are parallel lists matched by index, so both must get the same
        // number of entries in the same order. An extra label would make serverValues.get throw
        // IndexOutOfBoundsException.
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();

        List<String> labels = new ArrayList<>();
        List<String> serverValues = new ArrayList<>();

        labels.add(allLabel);
        labels.add(GOMSApplication.appContext.getString(R.string.ke_ban_zheng_ban));
        labels.add(GOMSApplication.appContext.getString(R.string.qi_ta_ke_ban));
        labels.add(GOMSApplication.appContext.getString(R.string.huo_yun_zheng_ban));
        labels.add(GOMSApplication.appContext.getString(R.string.qi_ta_huo_yun));
        labels.add(GOMSApplication.appContext.getString(R.string.gong_wu_fei_xing));
        labels.add(GOMSApplication.appContext.getString(R.string.qi_ta_hang_ban));

        // Unlike most "all" buttons, which have no server value or an empty one, this group's
        // "all" sends "-1". The other six are sent as "0" to "5".
        serverValues.add("-1");
        serverValues.add("0");
        serverValues.add("1");
        serverValues.add("2");
        serverValues.add("3");
        serverValues.add("4");
        serverValues.add("5");

        // Every button, "all" included, starts selected, so the default applies no restriction.
        for (int i = 0; i < labels.size(); i++) {
            ModelFlightListSettingBtnItem item = new ModelFlightListSettingBtnItem();
            item.setLabel(labels.get(i));
            item.setServerValue(serverValues.get(i));
            item.setSelected(true);
            data.add(item);
        }

        ModelFlightListSettingMulti flightProperty = new ModelFlightListSettingMulti();
        flightProperty.setType(102);
        flightProperty.setLabel(GOMSApplication.appContext.getString(R.string.setting_flight_property));
        flightProperty.setPosition(4);
        flightProperty.setList(data);
        return flightProperty;
    }

    //VIP航班
    public ModelFlightListSettingMulti createVipSetting() {
        // Type 103 at position 3. All three buttons start selected; the "all" button has no server
        // value set, while VIP and normal send "1" and "0".
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();

        //全部
        ModelFlightListSettingBtnItem allItem = new ModelFlightListSettingBtnItem();
        allItem.setLabel(allLabel);
        allItem.setSelected(true);
        data.add(allItem);

        //VIP航班
        ModelFlightListSettingBtnItem passengerItem = new ModelFlightListSettingBtnItem();
        passengerItem.setLabel(GOMSApplication.appContext.getString(R.string.vip_flight));
        passengerItem.setSelected(true);
        passengerItem.setServerValue("1");
        data.add(passengerItem);

        //普通航班
        ModelFlightListSettingBtnItem freightItem = new ModelFlightListSettingBtnItem();
        freightItem.setLabel(GOMSApplication.appContext.getString(R.string.normal_flight));
        freightItem.setSelected(true);
        freightItem.setServerValue("0");
        data.add(freightItem);

        ModelFlightListSettingMulti vip = new ModelFlightListSettingMulti();
        vip.setType(103);
        vip.setLabel(GOMSApplication.appContext.getString(R.string.setting_vip));
        vip.setPosition(3);
        vip.setList(data);
        return vip;
    }

    //航班类型
    public ModelFlightListSettingMulti createAirrouteTypeSetting() {
        // Type 104 at position 2. "All" has no server value, and domestic, international and
        // region send "0", "1" and "2"; all four start selected.
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();

        //全部
        ModelFlightListSettingBtnItem allItem = new ModelFlightListSettingBtnItem();
        allItem.setLabel(allLabel);
        allItem.setSelected(true);
        data.add(allItem);

        //国内
        ModelFlightListSettingBtnItem positiveItem = new ModelFlightListSettingBtnItem();
        positiveItem.setLabel(GOMSApplication.appContext.getString(R.string.internal));
        positiveItem.setSelected(true);
        positiveItem.setServerValue("0");
        data.add(positiveItem);

        //国际
        ModelFlightListSettingBtnItem inneritem = new ModelFlightListSettingBtnItem();
        inneritem.setLabel(GOMSApplication.appContext.getString(R.string.international));
        inneritem.setSelected(true);
        inneritem.setServerValue("1");
        data.add(inneritem);

        //地区
        ModelFlightListSettingBtnItem regionItem = new ModelFlightListSettingBtnItem();
        regionItem.setLabel(GOMSApplication.appContext.getString(R.string.region));
        regionItem.setSelected(true);
        regionItem.setServerValue("2");
        data.add(regionItem);

        ModelFlightListSettingMulti airrouteType = new ModelFlightListSettingMulti();
        airrouteType.setType(104);
        airrouteType.setLabel(GOMSApplication.appContext.getString(R.string.airroute_type));
        airrouteType.setPosition(2);
        airrouteType.setList(data);
        return airrouteType;
    }

    //    航班状态
    public ModelFlightListSettingException createFlightStatusSetting() {
        // Combines two button lists: flight statuses in the main list and delay options in the
        // delay list. Min and max inputs start as empty strings, and the delay item position is
        // set to 1.
        List<ModelFlightListSettingBtnItem> data = buildFlightStatusItems();
        List<ModelFlightListSettingBtnItem> delayData = buildDelayItems();

        ModelFlightListSettingException exception = new ModelFlightListSettingException();
        exception.setType(105);
        exception.setLabel(GOMSApplication.appContext.getString(R.string.setting_flight_status));
        exception.setPosition(5);
        exception.setList(data);
        exception.setDelayList(delayData);
        exception.setEditTextMinString("");
        exception.setEditTextMaxString("");
        exception.setDelayItemPosition(1);
        return exception;
    }

    /**
     * Parallel label and value lists of six entries each. "All" sends an empty string, the four
     * statuses send their numeric codes as strings via String.valueOf, and the last entry sends
     * "97". All start selected.
     */
    private List<ModelFlightListSettingBtnItem> buildFlightStatusItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();

        List<String> labels = new ArrayList<>();
        List<String> serverValues = new ArrayList<>();

        labels.add(allLabel);
        labels.add(GOMSApplication.appContext.getString(R.string.flight_status_4));
        labels.add(GOMSApplication.appContext.getString(R.string.flight_status_5));
        labels.add(GOMSApplication.appContext.getString(R.string.flight_status_3));
        labels.add(GOMSApplication.appContext.getString(R.string.flight_status_11));
        labels.add(GOMSApplication.appContext.getString(R.string.slide_back));

        serverValues.add("");
        serverValues.add(String.valueOf(4));
        serverValues.add(String.valueOf(5));
        serverValues.add(String.valueOf(3));
        serverValues.add(String.valueOf(11));
        serverValues.add("97");

        for (int i = 0; i < labels.size(); i++) {
            ModelFlightListSettingBtnItem item = new ModelFlightListSettingBtnItem();
            item.setLabel(labels.get(i));
            item.setServerValue(serverValues.get(i));
            item.setSelected(true);
            data.add(item);
        }

        return data;
    }

    /**
     * Eight parallel labels and server values. The last four values are bracketed pairs that line
     * up with the half-hour, one-hour, two-hour and four-hour labels when read as seconds, since
     * 1800 is 30×60 and 3600 is 60×60. The last pair uses 0 as its second bound.
     */
    private List<ModelFlightListSettingBtnItem> buildDelayItems() {
        List<ModelFlightListSettingBtnItem> delayData = new ArrayList<>();
        List<String> delayLabels = new ArrayList<>();
        List<String> delayServerValues = new ArrayList<>();

        delayLabels.add(GOMSApplication.appContext.getString(R.string.delayed_all));
        delayLabels.add(GOMSApplication.appContext.getString(R.string.actual_delay));
        delayLabels.add(GOMSApplication.appContext.getString(R.string.estimated_delay));
        delayLabels.add(GOMSApplication.appContext.getString(R.string.not_show));
        delayLabels.add(GOMSApplication.appContext.getString(R.string.delayed_half_hour));
        delayLabels.add(GOMSApplication.appContext.getString(R.string.delayed_one_hour));
        delayLabels.add(GOMSApplication.appContext.getString(R.string.delayed_two_hour));
        delayLabels.add(GOMSApplication.appContext.getString(R.string.delayed_four_hour));

        delayServerValues.add("0");
        delayServerValues.add("1");
        delayServerValues.add("2");
        delayServerValues.add("-1");
        delayServerValues.add("[1800,3600]");
        delayServerValues.add("[3600,7200]");
        delayServerValues.add("[7200,14400]");
        delayServerValues.add("[14400,0]");

        for (int i = 0; i < delayLabels.size(); i++) {
            ModelFlightListSettingBtnItem item = new ModelFlightListSettingBtnItem();
            // The delay type is tied to index 3, the entry whose server value is "-1". Reordering
            // either list moves that flag to a different option.
            if (i == 3) {
                item.setDelayType(1);
            }
            item.setLabel(delayLabels.get(i));
            item.setServerValue(delayServerValues.get(i));
            item.setSelected(true);
            delayData.add(item);
        }
        return delayData;
    }

    //    流程节点
    public ModelFlightListSettingProcessGuard createProcessGuardSetting() {
        // Type 106 at position 6, without the include switch. The button list holds only "all";
        // the selectable nodes come from getProcessGuardFilterList and may be null.
        List<ModelFlightListSettingBtnItem> data = buildProcessGuardItems();

        ModelFlightListSettingProcessGuard processGuard = new ModelFlightListSettingProcessGuard();
        processGuard.setType(106);
        processGuard.setLabel(GOMSApplication.appContext.getString(R.string.process_state_screening));
        processGuard.setBtnText(GOMSApplication.appContext.getString(R.string.select_process_state));
        processGuard.setPosition(6);
        processGuard.setShowInclude(false);
        processGuard.setList(data);
        processGuard.setProcessGuardList(getProcessGuardFilterList());
        return processGuard;
    }

    private List<ModelFlightListSettingBtnItem> buildProcessGuardItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();

        ModelFlightListSettingBtnItem item = new ModelFlightListSettingBtnItem();
        item.setLabel(allLabel);
        item.setSelected(true);
        data.add(item);
        return data;
    }

    /**
     * Returns null, not an empty list, when nothing is stored under the key or the stored node
     * list is null or empty, so callers must handle null.
     */
    public List<ModelFlightListFilterSettingItem> getProcessGuardFilterList() {
        List<ModelFlightListFilterSettingItem> processGuardFilterList;

        ModelProcessGuard processGuard = AppPreferences.getInstance()
                .getUserObject("flight_list_setting_process_guard"
                        , ModelProcessGuard.class);

        if (processGuard != null && processGuard.getProcess_node_list() != null
                && processGuard.getProcess_node_list().size() != 0) {
            List<ModelProcessGuardItem> processGuardItemList = processGuard.getProcess_node_list();
            //存储默认“全部”的数据
            ModelProcessGuardItem itemAll = new ModelProcessGuardItem();
            itemAll.setNode_id("");
            itemAll.setNode_name(allLabel);
            // The "all" entry is inserted at index 0 of the node list taken from the stored
            // object, so the loop below can map index 0 to it.
            processGuardItemList.add(0, itemAll);

            processGuardFilterList = new ArrayList<>();
            // size is read after the insertion, so it includes "all". Index 0 always sends an
            // empty value. Example: stored nodes A and B give three selected entries: all with "",
            // A with A's id, and B with B's id.
            for (int i = 0, size = processGuardItemList.size(); i < size; i++) {
                ModelFlightListFilterSettingItem filterItem = new ModelFlightListFilterSettingItem();
                filterItem.setKey(processGuardItemList.get(i).getNode_name());
                filterItem.setServeValue(i == 0 ? "" : processGuardItemList.get(i).getNode_id());
                filterItem.setIsSelected(true);
                processGuardFilterList.add(filterItem);
            }
        } else {
            processGuardFilterList = null;
        }
        return processGuardFilterList;
    }

    //    航线
    public ModelFlightListSettingAirroute createAirrouteSetting() {
        // Type 107 at position 7, with the include switch shown and on. The only preset button is
        // "all"; further routes are chosen through the button text's picker.
        List<ModelFlightListSettingBtnItem> data = getAirrouteItems();

        ModelFlightListSettingAirroute airline = new ModelFlightListSettingAirroute();
        airline.setType(107);
        airline.setLabel(GOMSApplication.appContext.getString(R.string.ftbh_airline));
        airline.setPosition(7);
        airline.setShowInclude(true);
        airline.setInclude(true);
        airline.setBtnText(GOMSApplication.appContext.getString(R.string.select_airrout));
        airline.setList(data);
        return airline;
    }

    /**
     * Public, so other code can rebuild a route list that holds only the selected "all" button.
     */
    public List<ModelFlightListSettingBtnItem> getAirrouteItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        ModelFlightListSettingBtnItem item = new ModelFlightListSettingBtnItem();
        item.setLabel(allLabel);
        item.setSelected(true);
        data.add(item);
        return data;
    }

    //航司
    public ModelFlightListSettingAirline createAirlineSetting() {
        // Type 110 at position 8. Like the route setting, include is shown and enabled, and the
        // list starts with only the selected "all" button.
        List<ModelFlightListSettingBtnItem> data = buildAirlineItems();

        ModelFlightListSettingAirline airline = new ModelFlightListSettingAirline();
        airline.setType(110);
        airline.setLabel(GOMSApplication.appContext.getString(R.string.airline_2));
        airline.setBtnText(GOMSApplication.appContext.getString(R.string.select_airline));
        airline.setPosition(8);
        airline.setShowInclude(true);
        airline.setInclude(true);
        airline.setList(data);
        return airline;
    }

    private List<ModelFlightListSettingBtnItem> buildAirlineItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        ModelFlightListSettingBtnItem item = new ModelFlightListSettingBtnItem();
        item.setLabel(allLabel);
        item.setSelected(true);
        data.add(item);
        return data;
    }

    //    到达显示
    public ModelFlightListSettingArrivalDisplay createArrivalDisplaySetting() {
        // Type 108 at position 9. This group has no "all" button.
        List<ModelFlightListSettingBtnItem> data = buildArrivalDisplayItems();

        ModelFlightListSettingArrivalDisplay arrivalDisplay = new ModelFlightListSettingArrivalDisplay();
        arrivalDisplay.setType(108);
        arrivalDisplay.setLabel(GOMSApplication.appContext.getString(R.string.arrival_display));
        arrivalDisplay.setPosition(9);
        arrivalDisplay.setList(data);
        return arrivalDisplay;
    }

    /**
     * Two buttons whose server values are plain field names. Only the baggage carousel starts
     * selected; the runway does not.
     */
    private List<ModelFlightListSettingBtnItem> buildArrivalDisplayItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();

        //转盘
        ModelFlightListSettingBtnItem beltItem = new ModelFlightListSettingBtnItem();
        beltItem.setLabel(GOMSApplication.appContext.getString(R.string.baggage_turntable));
        beltItem.setSelected(true);
        beltItem.setServerValue("baggage_turntable");
        data.add(beltItem);

        //跑道
        ModelFlightListSettingBtnItem runwayItem = new ModelFlightListSettingBtnItem();
        runwayItem.setLabel(GOMSApplication.appContext.getString(R.string.runway));
        runwayItem.setServerValue("runway");
        data.add(runwayItem);
        return data;
    }

    //    非正常航班
    public ModelFlightListSettingAbnormalFlight createAbnormalFlightSetting() {
        // Type 109 at position 10. Its default selection is unlike the other groups', set up in
        // buildExecutionItems.
        List<ModelFlightListSettingBtnItem> data = buildExecutionItems();
        ModelFlightListSettingAbnormalFlight abnormalFlight = new ModelFlightListSettingAbnormalFlight();
        abnormalFlight.setType(109);
        abnormalFlight.setLabel(GOMSApplication.appContext.getString(R.string.abnormal_flight));
        abnormalFlight.setPosition(10);
        abnormalFlight.setList(data);
        return abnormalFlight;
    }

    /**
     * "All" starts unselected and has no server value. Executed sends "1" and not-executed sends
     * "2", and only not-executed starts selected, so the default shows unexecuted flights only.
     */
    private List<ModelFlightListSettingBtnItem> buildExecutionItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();

        ModelFlightListSettingBtnItem itemAll = new ModelFlightListSettingBtnItem();
        itemAll.setLabel(allLabel);
        data.add(itemAll);

        //已执行
        ModelFlightListSettingBtnItem itemDone = new ModelFlightListSettingBtnItem();
        itemDone.setLabel(GOMSApplication.appContext.getString(R.string.executed));
        itemDone.setServerValue("1");
        data.add(itemDone);

        //未执行
        ModelFlightListSettingBtnItem itemUndone = new ModelFlightListSettingBtnItem();
        itemUndone.setLabel(GOMSApplication.appContext.getString(R.string.unexecuted));
        itemUndone.setServerValue("2");
        itemUndone.setSelected(true);
        data.add(itemUndone);

        return data;
    }

    //    停机位
    public ModelFlightListSettingParking createParkingSetting() {
        // Type 111 at position 11. No button list is set here; the parking entries come entirely
        // from ParkingSettings.loadParkingList called with true.
        ModelFlightListSettingParking parking = new ModelFlightListSettingParking();
        parking.setType(111);
        parking.setLabel(GOMSApplication.appContext.getString(R.string.parking2));
        parking.setPosition(11);
        parking.setParkingList(ParkingSettings.Companion.loadParkingList(true));
        return parking;
    }

    //    登机口
    public ModelFlightListSettingBoardingGate createBoardingGateSetting() {
        // Type 112 at position 12, without the include switch. Like process nodes, the selectable
        // gates come from a stored list and may be null.
        List<ModelFlightListSettingBtnItem> data = buildBoardingGateItems();

        ModelFlightListSettingBoardingGate boardingGate = new ModelFlightListSettingBoardingGate();
        boardingGate.setType(112);
        boardingGate.setLabel(GOMSApplication.appContext.getString(R.string.boarding_gate_type_two));
        boardingGate.setBtnText(GOMSApplication.appContext.getString(R.string.select_boarding_gate));
        boardingGate.setPosition(12);
        boardingGate.setShowInclude(false);
        boardingGate.setList(data);
        boardingGate.setBoardingGateList(getBoardingGateFilterList());
        return boardingGate;
    }

    private List<ModelFlightListSettingBtnItem> buildBoardingGateItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        ModelFlightListSettingBtnItem itemAll = new ModelFlightListSettingBtnItem();
        itemAll.setLabel(allLabel);
        itemAll.setSelected(true);
        data.add(itemAll);
        return data;
    }

    /**
     * Returns null when no gate list is stored or it is empty. Otherwise each stored gate name is
     * both the key and the server value, after a leading "all" entry with an empty value.
     */
    public List<ModelFlightListFilterSettingItem> getBoardingGateFilterList() {
        List<ModelFlightListFilterSettingItem> boardingGateFilterList;
        List<String> boardingGateOrderList = AppPreferences.getInstance()
                .getUserObject("flight_list_setting_boarding_gate"
                        , new TypeToken<List<String>>() { });

        if (boardingGateOrderList != null && boardingGateOrderList.size() != 0) {
            //处理登机口数据
            boardingGateFilterList = new ArrayList<>();

            // boardingIdList must be copied before allLabel is inserted into
            // boardingGateOrderList; otherwise the "all" text would end up as a gate id. Both
            // lists then have n+1 entries aligned by index.
            List<String> boardingIdList = new ArrayList<>();
            boardingIdList.add(0, "");
            boardingIdList.addAll(boardingGateOrderList);

            boardingGateOrderList.add(0, allLabel);

            // Example: a stored list of A1 and A2 gives three selected entries: (all, ""), (A1,
            // A1) and (A2, A2).
            for (int i = 0, size = boardingGateOrderList.size(); i < size; i++) {
                ModelFlightListFilterSettingItem filterItem = new ModelFlightListFilterSettingItem();
                filterItem.setKey(boardingGateOrderList.get(i));
                filterItem.setServeValue(boardingIdList.get(i));
                filterItem.setIsSelected(true);
                boardingGateFilterList.add(filterItem);
            }
        } else {
            boardingGateFilterList = null;
        }
        return boardingGateFilterList;
    }

    //    航站楼
    public ModelFlightListSettingTerminal createTerminalSetting() {
        // Type 113 at position 13. The buttons come from the stored terminal list.
        List<ModelFlightListSettingBtnItem> data = buildTerminalItems();

        ModelFlightListSettingTerminal terminal = new ModelFlightListSettingTerminal();
        terminal.setType(113);
        terminal.setLabel(GOMSApplication.appContext.getString(R.string.setting_terminal));
        terminal.setPosition(13);
        terminal.setList(data);
        return terminal;
    }

    /**
     * Both branches start with a selected "all" button, so the list is never empty. Each stored
     * terminal name then becomes a selected button, with the name used as both label and server
     * value, in stored order.
     */
    private List<ModelFlightListSettingBtnItem> buildTerminalItems() {
        List<String> terminalOrderList = AppPreferences.getInstance()
                .getUserObject("flight_list_setting_terminal"
                        , new TypeToken<List<String>>() {
                        });

        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        if (terminalOrderList == null || terminalOrderList.size() == 0) {
            ModelFlightListSettingBtnItem item = new ModelFlightListSettingBtnItem();
            item.setLabel(allLabel);
            item.setSelected(true);
            data.add(item);
        } else {
            ModelFlightListSettingBtnItem item = new ModelFlightListSettingBtnItem();
            item.setLabel(allLabel);
            item.setSelected(true);
            data.add(item);

            for (int i = 0; i < terminalOrderList.size(); i++) {
                ModelFlightListSettingBtnItem itemBtn = new ModelFlightListSettingBtnItem();
                itemBtn.setLabel(terminalOrderList.get(i));
                itemBtn.setServerValue(terminalOrderList.get(i));
                itemBtn.setSelected(true);
                data.add(itemBtn);
            }
        }

        return data;
    }

    //    起飞时间类型
    public ModelFlightListSettingTimeDeparture createDepartureTimeSetting() {
        // Type 114 at position 14. The buttons carry departure time types, not server values.
        List<ModelFlightListSettingBtnItem> data = buildDepartureTimeItems();

        ModelFlightListSettingTimeDeparture departure = new ModelFlightListSettingTimeDeparture();
        departure.setType(114);
        departure.setLabel(GOMSApplication.appContext.getString(R.string.setting_departure_time));
        departure.setPosition(14);
        departure.setList(data);
        return departure;
    }

    /**
     * Six buttons with departure time types 7, 8, 9, 10, 12 and 11 in this order, so list order
     * does not follow the numeric codes. Only the scheduled and actual departure times start
     * selected.
     */
    private List<ModelFlightListSettingBtnItem> buildDepartureTimeItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();

        ModelFlightListSettingBtnItem itemPlan = new ModelFlightListSettingBtnItem();
        itemPlan.setLabel(GOMSApplication.appContext.getString(R.string.scheduled_depart_time_2));
        itemPlan.setDepartureTimeType(7);
        itemPlan.setSelected(true);
        data.add(itemPlan);

        ModelFlightListSettingBtnItem itemPredict = new ModelFlightListSettingBtnItem();
        itemPredict.setLabel(GOMSApplication.appContext.getString(R.string.estimated_depart_time_2));
        itemPredict.setDepartureTimeType(8);
        itemPredict.setSelected(false);
        data.add(itemPredict);

        ModelFlightListSettingBtnItem itemCobt = new ModelFlightListSettingBtnItem();
        itemCobt.setLabel(GOMSApplication.appContext.getString(R.string.the_cobt));
        itemCobt.setDepartureTimeType(9);
        itemCobt.setSelected(false);
        data.add(itemCobt);

        ModelFlightListSettingBtnItem itemCtot = new ModelFlightListSettingBtnItem();
        itemCtot.setLabel(GOMSApplication.appContext.getString(R.string.the_ctot));
        itemCtot.setDepartureTimeType(10);
        itemCtot.setSelected(false);
        data.add(itemCtot);

        ModelFlightListSettingBtnItem itemTobt = new ModelFlightListSettingBtnItem();
        itemTobt.setLabel(GOMSApplication.appContext.getString(R.string.the_tobt));
        itemTobt.setDepartureTimeType(12);
        itemTobt.setSelected(false);
        data.add(itemTobt);

        ModelFlightListSettingBtnItem itemActual = new ModelFlightListSettingBtnItem();
        itemActual.setLabel(GOMSApplication.appContext.getString(R.string.actual_depart_time_2));
        itemActual.setDepartureTimeType(11);
        itemActual.setSelected(true);
        data.add(itemActual);

        return data;
    }

    //    自动刷新
    public ModelFlightListSettingAutoRefresh createAutoRefreshSetting() {
        // Type 11 at position 15. Unlike the other groups' types, this code is not in the 100
        // range.
        List<ModelFlightListSettingBtnItem> data = buildAutoRefreshItems();

        ModelFlightListSettingAutoRefresh autoRefresh = new ModelFlightListSettingAutoRefresh();
        autoRefresh.setType(11);
        autoRefresh.setLabel(GOMSApplication.appContext.getString(R.string.auto_refresh));
        autoRefresh.setPosition(15);
        autoRefresh.setList(data);
        return autoRefresh;
    }

    /**
     * Two buttons without server values or time types, so the choice is read from which one is
     * selected. "No" starts selected, leaving auto refresh off by default.
     */
    private List<ModelFlightListSettingBtnItem> buildAutoRefreshItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();

        ModelFlightListSettingBtnItem itemYes = new ModelFlightListSettingBtnItem();
        itemYes.setLabel(GOMSApplication.appContext.getString(R.string.yes));
        itemYes.setSelected(false);
        data.add(itemYes);

        ModelFlightListSettingBtnItem itemNot = new ModelFlightListSettingBtnItem();
        itemNot.setLabel(GOMSApplication.appContext.getString(R.string.not));
        itemNot.setSelected(true);
        data.add(itemNot);

        return data;
    }
}

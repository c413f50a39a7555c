/*
 * Collects the inputs of a flight search: airport, a keyword and its kind, departure and
 * destination airports, a search type, a page number, and a chosen day held as separate year,
 * month and day fields. getCalendar and getTimeInSecond both rebuild midnight of that day from the
 * three date fields, so a caller sets all three before asking for either. clone gives an
 * independent copy to vary, since every field is a String or an int.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.appfmk.util.DateUtil;

import java.util.Calendar;

public class ModelFlightQueryParams implements Cloneable {
    public static final int TYPE_FLIGHT = 0;
    public static final int TYPE_SEGMENT = 1;

    public static final int BY_FLIGHT_NUM = 0;  //航班号
    public static final int BY_PLANE_NUM = 1;   //机号
    public static final int BY_PARKING = 2;     //机位

    private String airport;
    private String keyword;
    private String keywordTypeStr;



    private String departThreeCode;
    private String destinationThreeCode;
    private String departAirdromeName;
    private String destinationAirdromeName;
    /**
     * Defaults to 0, which equals TYPE_FLIGHT; an unset keywordType likewise reads as 0, the value
     * of BY_FLIGHT_NUM.
     */
    private int searchType;
    /**
     * @see #BY_FLIGHT_NUM BY_PLANE_NUM BY_PARKING
     */
    private int keywordType;

    /**
     * A fresh query asks for page 1 rather than 0.
     */
    private int page = 1;
    private int year;
    private int month;
    private int day;

    /**
     * Object.clone copies every field. Because all of them are Strings or ints, changing the copy
     * through its setters leaves the original untouched. Implementing Cloneable is what stops
     * super.clone from throwing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getAirport() {
        return airport;
    }

    /**
     * month uses Calendar numbering, so 0 is January and 11 is December. set() does not touch
     * MILLISECOND, so that field keeps whatever DateUtil.getShanghaiCalendar returned.
     */
    public Calendar getCalendar() {
        Calendar calendar = DateUtil.getShanghaiCalendar();
        calendar.set(year, month, day, 0, 0, 0);
        return calendar;
    }

    public int getDay() {
        return day;
    }

    public String getDepartAirdromeName() {
        return departAirdromeName;
    }

    public String getDepartThreeCode() {
        return departThreeCode;
    }

    public String getDestinationAirdromeName() {
        return destinationAirdromeName;
    }

    public String getDestinationThreeCode() {
        return destinationThreeCode;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getKeywordType() {
        return keywordType;
    }

    public String getKeywordTypeStr() {
        return keywordTypeStr;
    }

    public int getMonth() {
        return month;
    }

    public int getPage() {
        return page;
    }

    public int getSearchType() {
        return searchType;
    }

    /**
     * @return 选择日期所在那天的 0 点 0 分 0 秒所代表的秒数值
     */
    public long getTimeInSecond() {
        // Integer division by 1000 turns milliseconds into whole seconds and drops any leftover
        // milliseconds. The result is the midnight second in the calendar's own time zone.
        Calendar calendar = DateUtil.getShanghaiCalendar();
        calendar.set(year, month, day, 0, 0, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    public int getYear() {
        return year;
    }

    public void setAirport(String airport) {
        this.airport = airport;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDepartAirdromeName(String departAirdromeName) {
        this.departAirdromeName = departAirdromeName;
    }

    public void setDepartThreeCode(String departThreeCode) {
        this.departThreeCode = departThreeCode;
    }

    public void setDestinationAirdromeName(String destinationAirdromeName) {
        this.destinationAirdromeName = destinationAirdromeName;
    }

    public void setDestinationThreeCode(String destinationThreeCode) {
        this.destinationThreeCode = destinationThreeCode;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setKeywordType(int keywordType) {
        this.keywordType = keywordType;
    }

    public void setKeywordTypeStr(String keywordTypeStr) {
        this.keywordTypeStr = keywordTypeStr;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setYear(int year) {
        this.year = year;
    }
}

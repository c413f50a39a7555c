/*
 * Wraps a cached model of any type T together with an update time and the query context it was
 * fetched for: a flight company code, start, end and type of date, a date-type index and an
 * in_or_out value. The class only stores these values. Comparing them to decide whether a cached
 * entry still fits a new query is left to its users.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelHttpCache<T> {
    private String flightCompanyCode;
    private T model;
    /**
     * Starts at 0 until set. The class records no unit for it and never compares it with a clock.
     */
    private long updateTime;

    /**
     * These three fields are protected, unlike the rest, so subclasses can read and write them
     * directly without the setters.
     */
    protected String startDate;
    protected String endDate;
    protected String typeDate;
    private int indexDateType;

    private String in_or_out;

    public String getEndDate() {
        return endDate;
    }

    public String getFlightCompanyCode() {
        return flightCompanyCode;
    }

    public String getIn_or_out() {
        return in_or_out;
    }

    public int getIndexDateType() {
        return indexDateType;
    }

    public T getModel() {
        return model;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTypeDate() {
        return typeDate;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFlightCompanyCode(String flightCompanyCode) {
        this.flightCompanyCode = flightCompanyCode;
    }

    public void setIn_or_out(String in_or_out) {
        this.in_or_out = in_or_out;
    }

    public void setIndexDateType(int indexDateType) {
        this.indexDateType = indexDateType;
    }

    public void setModel(T model) {
        this.model = model;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTypeDate(String typeDate) {
        this.typeDate = typeDate;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}

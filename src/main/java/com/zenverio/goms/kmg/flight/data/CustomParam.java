/*
 * Mutable, Serializable bundle of flight-list filter and display settings whose equals and
 * hashCode compare every one of its thirteen fields by value. Ints and Strings change only through
 * plain setters, and only setDate checks for null. Because the hash follows the fields, changing
 * any of them after the object is stored in a hash-based collection leaves it under a stale hash.
 */
package com.zenverio.goms.kmg.flight.data;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class CustomParam implements Serializable {
    /**
     * is_in starts at -1 and date at "-1", while the other ints start at 0 and the other Strings
     * as empty strings.
     */
    private int is_in = -1;
    private String date = "-1";
    private int sortItemPosition;
    private String tabName = "";
    private int inCustom;
    private int outCustom;
    private int quickSearch;
    private String terminal = "";
    private String attribute = "";
    private String route = "";
    private String airline = "";

    public final int getInCustom() {
        return this.inCustom;
    }

    public final void setInCustom(int inCustom) {
        this.inCustom = inCustom;
    }

    public final int getOutCustom() {
        return this.outCustom;
    }

    public final void setOutCustom(int outCustom) {
        this.outCustom = outCustom;
    }

    public final int getQuickSearch() {
        return this.quickSearch;
    }

    public final void setQuickSearch(int quickSearch) {
        this.quickSearch = quickSearch;
    }

    private String parkType = "";
    private String parking = "";

    /**
     * Reads the same field that set_in writes, and no check limits the value to any range.
     */
    public final int is_in() {
        return this.is_in;
    }

    public final void set_in(int is_in) {
        this.is_in = is_in;
    }

    public final String getDate() {
        return this.date;
    }

    public final void setDate(String date) {
        // Null is rejected here because hashCode calls date.hashCode() directly, while the other
        // String fields are guarded against null there instead.
        Intrinsics.checkParameterIsNotNull(date, "<set-?>");
        this.date = date;
    }

    public final int getSortItemPosition() {
        return this.sortItemPosition;
    }

    public final void setSortItemPosition(int sortItemPosition) {
        this.sortItemPosition = sortItemPosition;
    }

    public final String getTabName() {
        return this.tabName;
    }

    public final void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public final String getTerminal() {
        return this.terminal;
    }

    public final void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public final String getAttribute() {
        return this.attribute;
    }

    public final void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public final String getRoute() {
        return this.route;
    }

    public final void setRoute(String route) {
        this.route = route;
    }

    public final String getAirline() {
        return this.airline;
    }

    public final void setAirline(String airline) {
        this.airline = airline;
    }

    public final String getParkType() {
        return this.parkType;
    }

    public final void setParkType(String parkType) {
        this.parkType = parkType;
    }

    public final String getParking() {
        return this.parking;
    }

    public final void setParking(String parking) {
        this.parking = parking;
    }

    @Override
    public boolean equals(Object obj) {
        // Anything that is not a CustomParam, null included, falls back to Object identity, which
        // gives false for such arguments.
        if (!(obj instanceof CustomParam)) {
            return super.equals(obj);
        }
        // Intrinsics.areEqual counts two null Strings as equal, which matches the 0 that hashCode
        // uses for a null String.
        return this.is_in == ((CustomParam) obj).is_in && Intrinsics.areEqual(this.terminal, ((CustomParam) obj).terminal) && Intrinsics.areEqual(this.attribute, ((CustomParam) obj).attribute) && Intrinsics.areEqual(this.route, ((CustomParam) obj).route) && Intrinsics.areEqual(this.airline, ((CustomParam) obj).airline) && Intrinsics.areEqual(this.parkType, ((CustomParam) obj).parkType) && Intrinsics.areEqual(this.parking, ((CustomParam) obj).parking) && this.inCustom == ((CustomParam) obj).inCustom && this.outCustom == ((CustomParam) obj).outCustom && Intrinsics.areEqual(this.date, ((CustomParam) obj).date) && this.sortItemPosition == ((CustomParam) obj).sortItemPosition && Intrinsics.areEqual(this.tabName, ((CustomParam) obj).tabName) && this.quickSearch == ((CustomParam) obj).quickSearch;
    }

    @Override
    public int hashCode() {
        // Folds the same thirteen fields as equals, each step multiplying by 31 and adding the
        // next field's hash, so objects that compare equal also hash equal; the field order
        // differs from equals, which does not matter, and int overflow simply wraps.
        return (((((((((((this.is_in * 31 + this.date.hashCode()) * 31 + this.sortItemPosition) * 31 + (tabName != null ? tabName.hashCode() : 0)) * 31 + quickSearch) * 31 + (terminal != null ? terminal.hashCode() : 0)) * 31 + (attribute != null ? attribute.hashCode() : 0)) * 31 + (route != null ? route.hashCode() : 0)) * 31 + (airline != null ? airline.hashCode() : 0)) * 31 + (parkType != null ? parkType.hashCode() : 0)) * 31 + (parking != null ? parking.hashCode() : 0)) * 31 + inCustom) * 31 + outCustom;
    }
}

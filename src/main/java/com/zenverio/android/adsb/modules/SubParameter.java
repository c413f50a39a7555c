/*
 * Subscription filter object that serializes to JSON through the shared Gson instance in
 * GsonUtils. The capitalised field names become the JSON keys as written. Instances are assembled
 * only through Builder. Equality, hashing and toString all work on that JSON text, so two filters
 * match exactly when they serialize identically. With Gson's default settings, null fields are
 * left out, so an unset list and a null list compare equal. An empty list serializes as [] and
 * does not compare equal to an unset one.
 */
package com.zenverio.android.adsb.modules;

import android.text.TextUtils;

import com.zenverio.android.util.GsonUtils;

import java.util.List;

public class SubParameter {

    List<String> Aircraft;  //飞机注册号或机型
    List<String> Airline_except;  //不统计的航司
    List<String> Airline_include;  //只统计的航司
    List<String> Airport;  //机场
    Alt Alt;  //高度
    List<String> Flight;  //航班号
    List<Line> Line;  //航线

    /**
     * Private, so code outside this class obtains instances through Builder.build.
     */
    private SubParameter() {
    }

    /**
     * 内容（JSON）相同时视为相等。
     *
     * @param obj other object
     * @return equals {true},unequals {false}
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof SubParameter) {
            SubParameter parameter = (SubParameter) obj;
            // The comparison is on text, so the same airports given in a different list order make
            // two parameters unequal.
            return TextUtils.equals(GsonUtils.toJson(this), GsonUtils.toJson(parameter));
        }
        // Object.equals is identity, so this branch is false for any argument that is not a
        // SubParameter.
        return super.equals(obj);

    }

    @Override
    public int hashCode() {
        // Derived from the same JSON as equals, which keeps equal parameters at equal hash codes.
        String json = GsonUtils.toJson(this);
        return json == null ? 0 : json.hashCode();
    }

    public String getJsonString() {
        return GsonUtils.toJson(this);
    }

    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }

    public static class Builder {
        List<String> Aircraft;  //飞机注册号或机型
        List<String> Airline_except;  //不统计的航司
        List<String> Airline_include;  //只统计的航司
        List<String> Airport;  //机场
        Alt Alt;  //高度
        List<String> Flight;  //航班号
        List<Line> Line;  //航线

        public Builder setAircraft(List<String> aircraft) {
            Aircraft = aircraft;
            return this;
        }

        public Builder setAirline_except(List<String> airline_except) {
            Airline_except = airline_except;
            return this;
        }

        public Builder setAirline_include(List<String> airline_include) {
            Airline_include = airline_include;
            return this;
        }

        public Builder setAirport(List<String> airport) {
            Airport = airport;
            return this;
        }

        public Builder setAlt(Alt alt) {
            Alt = alt;
            return this;
        }

        /**
         * Although deprecated, the value set here is still copied into the parameter by build.
         */
        @Deprecated
        public Builder setFlight(List<String> flight) {
            Flight = flight;
            return this;
        }

        public Builder setLine(List<Line> line) {
            Line = line;
            return this;
        }

        /**
         * Copies references, not list contents. A list later mutated by the caller also changes
         * the built parameter and its equals and hashCode results. The builder can be reused, and
         * each call returns a new instance.
         */
        public SubParameter build() {
            SubParameter parameter = new SubParameter();
            parameter.Flight = this.Flight;
            parameter.Line = this.Line;
            parameter.Airport = this.Airport;
            parameter.Airline_include = this.Airline_include;
            parameter.Airline_except = this.Airline_except;
            parameter.Aircraft = this.Aircraft;
            parameter.Alt = this.Alt;
            return parameter;
        }
    }

    /**
     * An origin and destination pair, serialized with the lowercase keys org and dst.
     */
    static public class Line {

        private String dst;  //航线到达机场
        private String org;  //航线起飞机场

        public String getDst() {
            return dst;
        }

        public void setDst(String dst) {
            this.dst = dst;
        }

        public String getOrg() {
            return org;
        }

        public void setOrg(String org) {
            this.org = org;
        }
    }

    /**
     * Low and High are boxed, so a bound left null is omitted from the JSON. IgnoreNull is
     * primitive and is therefore always written.
     */
    static public class Alt {

        private boolean IgnoreNull;
        private Integer Low;
        private Integer High;

        public Alt(boolean ignoreNull, Integer low, Integer high) {
            IgnoreNull = ignoreNull;
            Low = low;
            High = high;
        }

        public Integer getHigh() {
            return High;
        }

        public Integer getLow() {
            return Low;
        }

        public boolean isIgnoreNull() {
            return IgnoreNull;
        }

        public void setHigh(Integer high) {
            High = high;
        }

        public void setIgnoreNull(boolean ignoreNull) {
            IgnoreNull = ignoreNull;
        }

        public void setLow(Integer low) {
            Low = low;
        }
    }

}

/*
 * Carries two lists of per-airport records of the same shape, one under a delay key and one under
 * a special key. Each record holds departure and arrival counts, rates, speed and status strings,
 * plus an optional nested message block. The types only store and return values; no method
 * computes or checks anything. Counts arrive as strings while rates are doubles, so any arithmetic
 * across them needs parsing by the caller, and a missing list or special_content stays null.
 */
package com.zenverio.goms.kmg.statistics.data;

import java.util.List;

public class ModelDelayedAndAocAirport {

    /**
     * Both lists use RelevanceDelayAirportArrayBean, so a record from either list can go through
     * the same handling code.
     */
    public List<RelevanceDelayAirportArrayBean> relevance_delay_airport_array;
    public List<RelevanceDelayAirportArrayBean> relevance_special_airport_array;

    public List<RelevanceDelayAirportArrayBean> getRelevance_delay_airport_array() {
        return relevance_delay_airport_array;
    }

    public List<RelevanceDelayAirportArrayBean> getRelevance_special_airport_array() {
        return relevance_special_airport_array;
    }

    public void setRelevance_delay_airport_array(List<RelevanceDelayAirportArrayBean> relevance_delay_airport_array) {
        this.relevance_delay_airport_array = relevance_delay_airport_array;
    }

    public void setRelevance_special_airport_array(List<RelevanceDelayAirportArrayBean> relevance_special_airport_array) {
        this.relevance_special_airport_array = relevance_special_airport_array;
    }

    public static class RelevanceDelayAirportArrayBean {
        /**
         * Counts are kept as text; parsing, for example Integer.parseInt on fdst_count, is left to
         * whoever reads them, and that throws on null or non-numeric content.
         */
        public String fdst_count;
        public String fdst_delay_count;
        /**
         * Rates are primitive doubles, so an unset rate reads as 0.0 rather than null and cannot
         * be told apart from a real zero.
         */
        public double fdst_rate;
        public String forg_count;
        public String forg_delay_count;
        public double forg_rate;
        public String airport_code;
        public String airport_name;
        /**
         * depspeed, arrspeed and depstatus are free text; nothing here restricts their values.
         */
        public String depspeed;
        public String arrspeed;
        public String depstatus;
        /**
         * Null unless a nested message block was set, so callers should check it before reading
         * its fields.
         */
        public SpecialContentBean special_content;

        public String getFdst_count() {
            return fdst_count;
        }

        public String getFdst_delay_count() {
            return fdst_delay_count;
        }

        public double getFdst_rate() {
            return fdst_rate;
        }

        public String getForg_count() {
            return forg_count;
        }

        public String getForg_delay_count() {
            return forg_delay_count;
        }

        public double getForg_rate() {
            return forg_rate;
        }

        public String getAirport_code() {
            return airport_code;
        }

        public String getAirport_name() {
            return airport_name;
        }

        public String getDepspeed() {
            return depspeed;
        }

        public String getArrspeed() {
            return arrspeed;
        }

        public String getDepstatus() {
            return depstatus;
        }

        public SpecialContentBean getSpecial_content() {
            return special_content;
        }

        public void setFdst_count(String fdst_count) {
            this.fdst_count = fdst_count;
        }

        public void setFdst_delay_count(String fdst_delay_count) {
            this.fdst_delay_count = fdst_delay_count;
        }

        public void setFdst_rate(int fdst_rate) {
            this.fdst_rate = fdst_rate;
        }

        public void setForg_count(String forg_count) {
            this.forg_count = forg_count;
        }

        public void setForg_delay_count(String forg_delay_count) {
            this.forg_delay_count = forg_delay_count;
        }

        public void setForg_rate(double forg_rate) {
            this.forg_rate = forg_rate;
        }

        public void setAirport_code(String airport_code) {
            this.airport_code = airport_code;
        }

        public void setAirport_name(String airport_name) {
            this.airport_name = airport_name;
        }

        public void setDepspeed(String depspeed) {
            this.depspeed = depspeed;
        }

        public void setArrspeed(String arrspeed) {
            this.arrspeed = arrspeed;
        }

        public void setDepstatus(String depstatus) {
            this.depstatus = depstatus;
        }

        public void setSpecial_content(SpecialContentBean special_content) {
            this.special_content = special_content;
        }

        /**
         * Keeps the validity bounds as long values but create_time as a string, so comparing the
         * creation time with the validity window needs a conversion first.
         */
        public static class SpecialContentBean {

            public String msg_content;
            public String airport_iata;
            /**
             * Unset bounds default to 0, so an object on which neither setter was called reports a
             * window of 0 to 0.
             */
            public long valid_start_time;
            public String create_time;
            public long valid_end_time;

            public String getMsg_content() {
                return msg_content;
            }

            public String getAirport_iata() {
                return airport_iata;
            }

            public long getValid_start_time() {
                return valid_start_time;
            }

            public String getCreate_time() {
                return create_time;
            }

            public long getValid_end_time() {
                return valid_end_time;
            }

            public void setMsg_content(String msg_content) {
                this.msg_content = msg_content;
            }

            public void setAirport_iata(String airport_iata) {
                this.airport_iata = airport_iata;
            }

            public void setValid_start_time(long valid_start_time) {
                this.valid_start_time = valid_start_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setValid_end_time(long valid_end_time) {
                this.valid_end_time = valid_end_time;
            }
        }
    }
}

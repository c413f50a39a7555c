/*
 * Holds delay statistics in two parts: a breakdown of delay reasons split into three lists, and a
 * series of time points, each with its own list of named counts. The three reason-list element
 * types have identical fields (count, colour, rate string, reason) but are separate classes, so an
 * element of one list cannot be added to another without copying its values. All fields are
 * private and reached only through getters and setters. None of the types override toString, so
 * printing them shows the default class name and hash.
 */
package com.zenverio.goms.kmg.statistics.data;

import java.util.List;

public class ModelFlightDelayReason {

    /**
     * Both top-level fields stay null until their setters run; nothing here creates empty
     * defaults.
     */
    private DelayReasonPercentBean delay_reason_percent;
    private List<DelayTimeCountBean> delay_time_count;

    public DelayReasonPercentBean getDelay_reason_percent() {
        return delay_reason_percent;
    }

    public List<DelayTimeCountBean> getDelay_time_count() {
        return delay_time_count;
    }

    public void setDelay_reason_percent(DelayReasonPercentBean delay_reason_percent) {
        this.delay_reason_percent = delay_reason_percent;
    }

    public void setDelay_time_count(List<DelayTimeCountBean> delay_time_count) {
        this.delay_time_count = delay_time_count;
    }

    public static class DelayReasonPercentBean {

        /**
         * Each list is typed to its own bean class even though the shapes match, so code that
         * treats the three alike must handle each type or copy the values into a shared form.
         */
        private List<HomeAirlinesArrayBean> home_airlines_array;
        private List<InternationAirlinesArrayBean> internation_airlines_array;
        private List<ZaofaAirlinesArrayBean> zaofa_airlines_array;


        public List<HomeAirlinesArrayBean> getHome_airlines_array() {
            return home_airlines_array;
        }

        public List<InternationAirlinesArrayBean> getInternation_airlines_array() {
            return internation_airlines_array;
        }

        public List<ZaofaAirlinesArrayBean> getZaofa_airlines_array() {
            return zaofa_airlines_array;
        }

        public void setHome_airlines_array(List<HomeAirlinesArrayBean> home_airlines_array) {
            this.home_airlines_array = home_airlines_array;
        }

        public void setInternation_airlines_array(List<InternationAirlinesArrayBean> internation_airlines_array) {
            this.internation_airlines_array = internation_airlines_array;
        }

        public void setZaofa_airlines_array(List<ZaofaAirlinesArrayBean> zaofa_airlines_array) {
            this.zaofa_airlines_array = zaofa_airlines_array;
        }

        /**
         * rate is text while count is an int; rate is not derived from count here, and nothing
         * keeps the two consistent.
         */
        public static class HomeAirlinesArrayBean {

            private int count;
            private String color;
            private String rate;
            private String delay_reason;

            public int getCount() {
                return count;
            }

            public String getColor() {
                return color;
            }

            public String getRate() {
                return rate;
            }

            public String getDelay_reason() {
                return delay_reason;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public void setDelay_reason(String delay_reason) {
                this.delay_reason = delay_reason;
            }
        }

        /**
         * Same fields and accessors as HomeAirlinesArrayBean; a field added to one of the three
         * reason beans must also be added to the others for them to keep matching.
         */
        public static class InternationAirlinesArrayBean {

            private int count;
            private String color;
            private String rate;
            private String delay_reason;

            public int getCount() {
                return count;
            }

            public String getColor() {
                return color;
            }

            public String getRate() {
                return rate;
            }

            public String getDelay_reason() {
                return delay_reason;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public void setDelay_reason(String delay_reason) {
                this.delay_reason = delay_reason;
            }
            
        }

        /**
         * Third copy of the same shape, used only for the zaofa_airlines_array list.
         */
        public static class ZaofaAirlinesArrayBean {

            private int count;
            private String color;
            private String rate;
            private String delay_reason;

            public int getCount() {
                return count;
            }

            public String getColor() {
                return color;
            }

            public String getRate() {
                return rate;
            }

            public String getDelay_reason() {
                return delay_reason;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public void setDelay_reason(String delay_reason) {
                this.delay_reason = delay_reason;
            }

            
        }
    }

    /**
     * One entry per time label, stored as a string, with the counts for that time in list; entries
     * keep whatever order the list was given in.
     */
    public static class DelayTimeCountBean {

        private String time;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public String getTime() {
            return time;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * Each count carries two name strings, cn_name and name, set independently; neither is
         * derived from the other.
         */
        public static class ListBean {

            private int count;
            private String cn_name;
            private String name;

            public int getCount() {
                return count;
            }

            public String getCn_name() {
                return cn_name;
            }

            public String getName() {
                return name;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setCn_name(String cn_name) {
                this.cn_name = cn_name;
            }

            public void setName(String name) {
                this.name = name;
            }

        }
    }
}

/*
 * Data holder for a service-quality result, split into nested beans: a status code, a ranked list
 * of named point scores, two integer series for in and out, people and weight totals for in and
 * out, a list of delay reasons with colour, rate text and count, and a list of order strings. It
 * has no logic. Getters and setters read and write the fields directly with no null checks or
 * copies, so each field stays null or zero until its setter runs.
 */
package com.zenverio.goms.kmg.statistics.data;

import java.util.List;

/**
 * Getters return the stored objects and lists themselves, and setters store what they are given,
 * so a list changed through a getter also changes this object's data.
 */
public class ModelServiceQuality {

    private BasicBean basic;
    private CapesServerBean capes_server;
    private CancelledFlightBean cancelled_flight;
    private DeadWeightBean dead_weight;
    private List<DelayReasonBean> delay_reason;
    /**
     * Kept as plain strings; nothing in this class ties them to the other fields or rejects
     * duplicates.
     */
    private List<String> order;

    public BasicBean getBasic() {
        return basic;
    }

    public CancelledFlightBean getCancelled_flight() {
        return cancelled_flight;
    }

    public CapesServerBean getCapes_server() {
        return capes_server;
    }

    public DeadWeightBean getDead_weight() {
        return dead_weight;
    }

    public List<DelayReasonBean> getDelay_reason() {
        return delay_reason;
    }

    public List<String> getOrder() {
        return order;
    }

    public void setBasic(BasicBean basic) {
        this.basic = basic;
    }

    public void setCancelled_flight(CancelledFlightBean cancelled_flight) {
        this.cancelled_flight = cancelled_flight;
    }

    public void setCapes_server(CapesServerBean capes_server) {
        this.capes_server = capes_server;
    }

    public void setDead_weight(DeadWeightBean dead_weight) {
        this.dead_weight = dead_weight;
    }

    public void setDelay_reason(List<DelayReasonBean> delay_reason) {
        this.delay_reason = delay_reason;
    }

    public void setOrder(List<String> order) {
        this.order = order;
    }

    public static class BasicBean {

        /**
         * An int defaults to 0, so a status that was never set reads the same as a status of 0.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public static class CapesServerBean {

        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Rank also defaults to 0 when unset; nothing here ties it to the order or size of the
             * data list beside it.
             */
            private int rank;
            private List<DataBean> data;

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            public static class DataBean {

                private String name;
                private double point;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public double getPoint() {
                    return point;
                }

                public void setPoint(double point) {
                    this.point = point;
                }
            }
        }
    }

    public static class CancelledFlightBean {
        /**
         * The in and out series are separate lists; nothing here makes them the same length or
         * non-null.
         */
        private List<Integer> in_data;
        private List<Integer> out_data;

        public List<Integer> getIn_data() {
            return in_data;
        }

        public List<Integer> getOut_data() {
            return out_data;
        }

        public void setIn_data(List<Integer> in_data) {
            this.in_data = in_data;
        }

        public void setOut_data(List<Integer> out_data) {
            this.out_data = out_data;
        }
    }

    public static class DeadWeightBean {

        private int people_count_in;
        /**
         * Weights are float while head counts are int; float keeps only about seven significant
         * digits, so very large totals get rounded.
         */
        private float weight_count_in;
        private int people_count_out;
        private float weight_count_out;

        public int getPeople_count_in() {
            return people_count_in;
        }

        public float getWeight_count_in() {
            return weight_count_in;
        }

        public int getPeople_count_out() {
            return people_count_out;
        }

        public float getWeight_count_out() {
            return weight_count_out;
        }

        public void setPeople_count_in(int people_count_in) {
            this.people_count_in = people_count_in;
        }

        public void setWeight_count_in(float weight_count_in) {
            this.weight_count_in = weight_count_in;
        }

        public void setPeople_count_out(int people_count_out) {
            this.people_count_out = people_count_out;
        }

        public void setWeight_count_out(float weight_count_out) {
            this.weight_count_out = weight_count_out;
        }
    }

    public static class DelayReasonBean {

        /**
         * Colour is kept as unchecked text.
         */
        private String color;
        private String delay_reason;
        /**
         * Rate is text, not a number, so a consumer must parse it before doing arithmetic and must
         * handle text that does not parse.
         */
        private String rate;
        private int count;

        public String getColor() {
            return color;
        }

        public String getDelay_reason() {
            return delay_reason;
        }

        public String getRate() {
            return rate;
        }

        public int getCount() {
            return count;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setDelay_reason(String delay_reason) {
            this.delay_reason = delay_reason;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}

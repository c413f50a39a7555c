/*
 * Aggregates a status value, four groups of ranked airport rate lists, counts of airports by delay
 * state, and an ordering list of strings. Every level exposes public fields alongside getters and
 * setters. ReleaseRateBean holds four slots of the same MillionBean type, each a timestamped list
 * of ranked entries with a data type and a level. Only the top class overrides toString, so nested
 * beans print as the default class name and hash inside its output.
 */
package com.zenverio.goms.kmg.statistics.data;

import java.util.List;

public class ModelNational {

    public BasicBean basic;
    public ReleaseRateBean release_rate;
    public RelevanceAirportBean relevance_airport;
    /**
     * order is a plain list of strings; nothing here ties its entries to the other fields, so any
     * meaning given to the sequence lives in the code that reads it.
     */
    public List<String> order;

    public BasicBean getBasic() {
        return basic;
    }

    public List<String> getOrder() {
        return order;
    }

    public ReleaseRateBean getRelease_rate() {
        return release_rate;
    }

    public RelevanceAirportBean getRelevance_airport() {
        return relevance_airport;
    }

    public void setBasic(BasicBean basic) {
        this.basic = basic;
    }

    public void setOrder(List<String> order) {
        this.order = order;
    }

    public void setRelease_rate(ReleaseRateBean release_rate) {
        this.release_rate = release_rate;
    }

    public void setRelevance_airport(RelevanceAirportBean relevance_airport) {
        this.relevance_airport = relevance_airport;
    }

    /**
     * Produces output such as ModelNational{basic=<class name>@<hash>, release_rate=null,
     * relevance_airport=<class name>@<hash>, order=[a, b]}, because nested beans fall back to
     * Object.toString and unset fields print as null.
     */
    @Override
    public String toString() {
        return "ModelNational{" +
                "basic=" + basic +
                ", release_rate=" + release_rate +
                ", relevance_airport=" + relevance_airport +
                ", order=" + order +
                '}';
    }

    /**
     * Four independent counts; nothing checks that they add up to any total, and an unset count
     * reads as 0.
     */
    public static class RelevanceAirportBean {
        public int big_delay;
        public int little_delay;
        public int operate_normal;
        public int special_count;

        public int getBig_delay() {
            return big_delay;
        }

        public int getLittle_delay() {
            return little_delay;
        }

        public int getOperate_normal() {
            return operate_normal;
        }

        public int getSpecial_count() {
            return special_count;
        }

        public void setBig_delay(int big_delay) {
            this.big_delay = big_delay;
        }

        public void setLittle_delay(int little_delay) {
            this.little_delay = little_delay;
        }

        public void setOperate_normal(int operate_normal) {
            this.operate_normal = operate_normal;
        }

        public void setSpecial_count(int special_count) {
            this.special_count = special_count;
        }
    }

    /**
     * The four slots share MillionBean, so one piece of handling code can serve any of them; each
     * slot can be null on its own.
     */
    public static class ReleaseRateBean {

        public MillionBean airport;
        public MillionBean two_million;
        public MillionBean ten_million;
        public MillionBean million;

        public MillionBean getAirport() {
            return airport;
        }

        public MillionBean getTwo_million() {
            return two_million;
        }

        public MillionBean getTen_million() {
            return ten_million;
        }

        public MillionBean getMillion() {
            return million;
        }

        public void setAirport(MillionBean airport) {
            this.airport = airport;
        }

        public void setTwo_million(MillionBean two_million) {
            this.two_million = two_million;
        }

        public void setTen_million(MillionBean ten_million) {
            this.ten_million = ten_million;
        }

        public void setMillion(MillionBean million) {
            this.million = million;
        }


        /**
         * data_type and level are plain ints with no range checks here, and timestamp is kept as
         * text.
         */
        public static class MillionBean {

            public int data_type;
            public String timestamp;
            public List<ListBean> list;
            public int level;

            public int getData_type() {
                return data_type;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * Returns list.size() directly, so it throws NullPointerException when list was never
             * set; check getList for null first when that can happen.
             */
            public int getListSize() {
                return list.size();
            }

            public int getLevel() {
                return level;
            }

            public void setData_type(int data_type) {
                this.data_type = data_type;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            /**
             * Mixes typed and text values: order, rank and trend are ints and prev is a double,
             * while rate, ontime, avg_delay_time, actual_count and both daily rates are strings
             * that need parsing before arithmetic.
             */
            public static class ListBean {

                public int order;
                /**
                 * order and rank are stored separately; nothing here keeps them equal or derives
                 * one from the other.
                 */
                public int rank;
                public String rate;
                public String ontime;
                public String name;
                public String avg_delay_time;
                public int trend;
                public String iata;
                /**
                 * Primitive fields default to 0 and 0.0 when unset, so a missing rank and a real
                 * rank of 0 look the same.
                 */
                public double prev;
                public String actual_count;
                public String now_day_rate;
                public String yesterday_rate;

                public String getActual_count() {
                    return actual_count;
                }

                public void setActual_count(String actual_count) {
                    this.actual_count = actual_count;
                }

                public String getNow_day_rate() {
                    return now_day_rate;
                }

                public void setNow_day_rate(String now_day_rate) {
                    this.now_day_rate = now_day_rate;
                }

                public String getYesterday_rate() {
                    return yesterday_rate;
                }

                public void setYesterday_rate(String yesterday_rate) {
                    this.yesterday_rate = yesterday_rate;
                }

                public int getOrder() {
                    return order;
                }

                public int getRank() {
                    return rank;
                }

                public String getRate() {
                    return rate;
                }

                public String getOntime() {
                    return ontime;
                }

                public String getName() {
                    return name;
                }

                public String getAvg_delay_time() {
                    return avg_delay_time;
                }

                public int getTrend() {
                    return trend;
                }

                public String getIata() {
                    return iata;
                }

                public double getPrev() {
                    return prev;
                }

                public void setOrder(int order) {
                    this.order = order;
                }

                public void setRank(int rank) {
                    this.rank = rank;
                }

                public void setRate(String rate) {
                    this.rate = rate;
                }

                public void setOntime(String ontime) {
                    this.ontime = ontime;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setAvg_delay_time(String avg_delay_time) {
                    this.avg_delay_time = avg_delay_time;
                }

                public void setTrend(int trend) {
                    this.trend = trend;
                }

                public void setIata(String iata) {
                    this.iata = iata;
                }

                public void setPrev(double prev) {
                    this.prev = prev;
                }
            }
        }
    }

    /**
     * Distinct from ModelResourceUse.BasicBean despite the identical shape; the two types cannot
     * be assigned to each other.
     */
    public static class BasicBean {

        public int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

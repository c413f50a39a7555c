/*
 * Holds resource usage data for gates, stands and runways, plus a status value and a list of
 * strings. Gate and runway data are lists. Stand data splits into current parking counts, with a
 * grid of per-entry figures, and an hourly series with alert thresholds. getGateUseModel and
 * getRunwayUseModel wrap the current lists in new single-field holder objects that share the same
 * list rather than a copy. All fields are private and reached through accessors;
 * LegendArrBean.isAlertEmpty is the only method that tests values.
 */
package com.zenverio.goms.kmg.statistics.data;

import java.util.List;

public class ModelResourceUse {

    private List<GateUseBean> gate_use;
    /**
     * stand_use is a single object while gate_use and runway_use are lists; each stays null until
     * it is set.
     */
    private StandUseBean stand_use;
    private List<RunwayUseBean> runway_use;
    private BasicBean basic;
    /**
     * order is a plain string list; nothing links it to the other fields.
     */
    private List<String> order;

    public BasicBean getBasic() {
        return basic;
    }

    /**
     * Builds a new GateUseModel on each call holding the same list reference as gate_use, so
     * adding to or removing from the wrapper's list changes this object's data too; a later
     * setGate_use here is not seen by a wrapper made earlier.
     */
    public GateUseModel getGateUseModel() {
        GateUseModel gateUseModel = new GateUseModel();
        gateUseModel.setGate_use(gate_use);
        return gateUseModel;
    }

    public List<GateUseBean> getGate_use() {
        return gate_use;
    }

    public List<String> getOrder() {
        return order;
    }

    /**
     * Works like getGateUseModel: a new RunwayUseModel on each call sharing the runway_use list,
     * whose list is null if runway_use is null.
     */
    public RunwayUseModel getRunwayUseModel() {
        RunwayUseModel runwayUseModel = new RunwayUseModel();
        runwayUseModel.setRunway_use(runway_use);
        return runwayUseModel;
    }

    public List<RunwayUseBean> getRunway_use() {
        return runway_use;
    }

    public StandUseBean getStand_use() {
        return stand_use;
    }

    public void setBasic(BasicBean basic) {
        this.basic = basic;
    }

    public void setGate_use(List<GateUseBean> gate_use) {
        this.gate_use = gate_use;
    }

    public void setOrder(List<String> order) {
        this.order = order;
    }

    public void setRunway_use(List<RunwayUseBean> runway_use) {
        this.runway_use = runway_use;
    }

    public void setStand_use(StandUseBean stand_use) {
        this.stand_use = stand_use;
    }

    /**
     * Single-field holder filled by getGateUseModel; it can also be built and filled directly.
     */
    public static class GateUseModel {

        private List<GateUseBean> gate_use;

        public List<GateUseBean> getGate_use() {
            return gate_use;
        }

        public void setGate_use(List<GateUseBean> gate_use) {
            this.gate_use = gate_use;
        }

    }

    public static class RunwayUseModel {

        private List<RunwayUseBean> runway_use;

        public List<RunwayUseBean> getRunway_use() {
            return runway_use;
        }

        public void setRunway_use(List<RunwayUseBean> runway_use) {
            this.runway_use = runway_use;
        }

    }


    /**
     * free and use are separate ints; nothing here keeps their sum fixed or prevents negative
     * values.
     */
    public static class GateUseBean {

        private int free;
        private String x;
        private int use;

        public int getFree() {
            return free;
        }

        public String getX() {
            return x;
        }

        public int getUse() {
            return use;
        }

        public void setFree(int free) {
            this.free = free;
        }

        public void setX(String x) {
            this.x = x;
        }

        public void setUse(int use) {
            this.use = use;
        }
    }

    public static class StandUseBean {

        private ParkingCurBean parking_cur;
        private ParkingHoursBean parking_hours;

        public ParkingCurBean getParking_cur() {
            return parking_cur;
        }

        public ParkingHoursBean getParking_hours() {
            return parking_hours;
        }

        public void setParking_cur(ParkingCurBean parking_cur) {
            this.parking_cur = parking_cur;
        }

        public void setParking_hours(ParkingHoursBean parking_hours) {
            this.parking_hours = parking_hours;
        }

        public static class ParkingCurBean {

            /**
             * un_use and use are the current totals while grid gives per-entry figures; nothing
             * here checks that the grid adds up to these totals.
             */
            private int un_use;
            private int use;
            private List<GridBean> grid;

            public int getUn_use() {
                return un_use;
            }

            public int getUse() {
                return use;
            }

            public List<GridBean> getGrid() {
                return grid;
            }

            public void setUn_use(int un_use) {
                this.un_use = un_use;
            }

            public void setUse(int use) {
                this.use = use;
            }

            public void setGrid(List<GridBean> grid) {
                this.grid = grid;
            }

            public static class GridBean {

                /**
                 * all and use are independent ints; nothing prevents use from exceeding all.
                 */
                private int all;
                private int use;
                private String x;

                public int getAll() {
                    return all;
                }

                public int getUse() {
                    return use;
                }

                public String getX() {
                    return x;
                }

                public void setAll(int all) {
                    this.all = all;
                }

                public void setUse(int use) {
                    this.use = use;
                }

                public void setX(String x) {
                    this.x = x;
                }
            }
        }

        public static class ParkingHoursBean {

            /**
             * legend_arr and array are independent; isAlertEmpty looks only at legend_arr, never
             * at the hourly entries.
             */
            private LegendArrBean legend_arr;
            private List<ArrayBean> array;

            public LegendArrBean getLegend_arr() {
                return legend_arr;
            }

            public List<ArrayBean> getArray() {
                return array;
            }

            public void setLegend_arr(LegendArrBean legend_arr) {
                this.legend_arr = legend_arr;
            }

            public void setArray(List<ArrayBean> array) {
                this.array = array;
            }

            /**
             * Holds a normal level, three alert values and a total; only the three alert values
             * feed isAlertEmpty.
             */
            public static class LegendArrBean {

                private int normal_level;
                private int a_alert;
                private int b_alert;
                private int c_alert;
                private int total_parking;

                public int getNormal_level() {
                    return normal_level;
                }

                public int getA_alert() {
                    return a_alert;
                }

                public int getB_alert() {
                    return b_alert;
                }

                public int getC_alert() {
                    return c_alert;
                }

                public int getTotal_parking() {
                    return total_parking;
                }

                public void setNormal_level(int normal_level) {
                    this.normal_level = normal_level;
                }

                public void setA_alert(int a_alert) {
                    this.a_alert = a_alert;
                }

                public void setB_alert(int b_alert) {
                    this.b_alert = b_alert;
                }

                public void setC_alert(int c_alert) {
                    this.c_alert = c_alert;
                }

                public void setTotal_parking(int total_parking) {
                    this.total_parking = total_parking;
                }

                /**
                 * True only when all three alert values are zero or below; one positive value
                 * makes it false, so a 0, b 0, c 5 gives false. normal_level and total_parking
                 * play no part.
                 */
                public boolean isAlertEmpty(){
                    return a_alert <= 0 && b_alert <= 0 && c_alert <=0;
                }
            }

            /**
             * date is a long and is_sch an int; actual, plan, in and out are separate counts, and
             * no check ties them together.
             */
            public static class ArrayBean {

                private long date;
                private int is_sch;
                private int actual;
                private int plan;
                private int in;
                private int out;

                public long getDate() {
                    return date;
                }

                public int getIs_sch() {
                    return is_sch;
                }

                public int getActual() {
                    return actual;
                }

                public int getPlan() {
                    return plan;
                }

                public int getIn() {
                    return in;
                }

                public int getOut() {
                    return out;
                }

                public void setDate(long date) {
                    this.date = date;
                }

                public void setIs_sch(int is_sch) {
                    this.is_sch = is_sch;
                }

                public void setActual(int actual) {
                    this.actual = actual;
                }

                public void setPlan(int plan) {
                    this.plan = plan;
                }

                public void setIn(int in) {
                    this.in = in;
                }

                public void setOut(int out) {
                    this.out = out;
                }
            }
        }
    }

    /**
     * Separate from ModelNational.BasicBean despite the matching shape; the two types are not
     * interchangeable.
     */
    public static class BasicBean {

        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }


    /**
     * One entry per runway string, each with its own list of in and out counts.
     */
    public static class RunwayUseBean {

        private String runway;
        private List<ListBean> list;

        public String getRunway() {
            return runway;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setRunway(String runway) {
            this.runway = runway;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * in and out are ints that default to 0 when unset, so a missing value and a real 0 look
         * alike.
         */
        public static class ListBean {

            private int in;
            private String x;
            private int out;

            public int getIn() {
                return in;
            }

            public String getX() {
                return x;
            }

            public int getOut() {
                return out;
            }

            public void setIn(int in) {
                this.in = in;
            }

            public void setX(String x) {
                this.x = x;
            }

            public void setOut(int out) {
                this.out = out;
            }
        }
    }

}

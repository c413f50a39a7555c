/*
 * Holds one record of aircraft and flight data with crew counts, a list of airports and a list of
 * cargo entries, each entry carrying its own counts and weights. Each class here only holds data:
 * fields are public and also reachable through getters and setters that store and return values
 * with no checks. The nested classes are static and all implement Serializable, so the whole
 * object graph can go through Java serialization as long as the lists assigned to it are
 * serializable too.
 */
package com.zenverio.goms.kmg.model.json;

import java.io.Serializable;
import java.util.List;

/**
 * 舱单数据
 */
public class ModelCargoInfo implements Serializable {

    /**
     * Public and also exposed through accessors, so code may read or write it either way; unset
     * String, list and object fields read as null.
     */
    public String fid;
    public String aircraft_model;
    public String fnum;
    public String aircraft_num;
    /**
     * Null until assigned; getCrew returns it as is, so callers must check before reading the
     * counts.
     */
    public CrewBean crew;
    /**
     * Declared as the List interface, so serializing this object succeeds only if the concrete
     * list assigned is itself Serializable (ArrayList is); otherwise writeObject throws
     * NotSerializableException.
     */
    public List<DdAirportListBean> dd_airport_list;
    /**
     * getCargo_list hands back this same list object, so changes a caller makes to it change this
     * record; it may be null or empty.
     */
    public List<CargoListBean> cargo_list;

    public String getAircraft_model() {
        return aircraft_model;
    }

    public String getAircraft_num() {
        return aircraft_num;
    }

    public List<CargoListBean> getCargo_list() {
        return cargo_list;
    }

    public CrewBean getCrew() {
        return crew;
    }

    public List<DdAirportListBean> getDd_airport_list() {
        return dd_airport_list;
    }

    public String getFid() {
        return fid;
    }

    public String getFnum() {
        return fnum;
    }

    public void setAircraft_model(String aircraft_model) {
        this.aircraft_model = aircraft_model;
    }

    public void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public void setCargo_list(List<CargoListBean> cargo_list) {
        this.cargo_list = cargo_list;
    }

    public void setCrew(CrewBean crew) {
        this.crew = crew;
    }

    public void setDd_airport_list(List<DdAirportListBean> dd_airport_list) {
        this.dd_airport_list = dd_airport_list;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    /**
     * Static nested, so it serializes without any reference to an outer ModelCargoInfo. The counts
     * are ints starting at 0, so a count never set cannot be told apart from a real zero.
     */
    public static class CrewBean implements Serializable {

        public int pilot_num;
        public int steward_num;
        public int security_num;

        public int getPilot_num() {
            return pilot_num;
        }

        public int getSecurity_num() {
            return security_num;
        }

        public int getSteward_num() {
            return steward_num;
        }

        public void setPilot_num(int pilot_num) {
            this.pilot_num = pilot_num;
        }

        public void setSecurity_num(int security_num) {
            this.security_num = security_num;
        }

        public void setSteward_num(int steward_num) {
            this.steward_num = steward_num;
        }
    }

    /**
     * Like the other classes here it declares no serialVersionUID, so the JVM derives one from the
     * class shape; adding, removing or retyping a field changes it, and older serialized copies
     * then fail to load with an InvalidClassException.
     */
    public static class DdAirportListBean implements Serializable {

        public String airport_iata;
        public String airport_name;

        public String getAirport_iata() {
            return airport_iata;
        }

        public String getAirport_name() {
            return airport_name;
        }

        public void setAirport_iata(String airport_iata) {
            this.airport_iata = airport_iata;
        }

        public void setAirport_name(String airport_name) {
            this.airport_name = airport_name;
        }
    }

    /**
     * One entry of cargo_list; its fid is a separate field from the outer fid, and nothing here
     * links the two or checks that they match.
     */
    public static class CargoListBean implements Serializable {

        public String fid;
        public String fdst;
        public String fdst_cn;
        /**
         * forg and fdst each have a companion with a _cn suffix; all four are set independently,
         * so updating one leaves its companion unchanged.
         */
        public String forg;
        public String forg_cn;
        public CargoInfoBean cargo_info;
        /**
         * Kept as an int rather than a boolean; no meaning is given to particular values and no
         * range is checked.
         */
        public int is_current;
        /**
         * Stored on its own: nothing sums the counts in cargo_info into this total or checks it
         * against them.
         */
        public int passenger_total;

        public CargoInfoBean getCargo_info() {
            return cargo_info;
        }

        public String getFdst() {
            return fdst;
        }

        public String getFdst_cn() {
            return fdst_cn;
        }

        public String getFid() {
            return fid;
        }

        public String getForg() {
            return forg;
        }

        public String getForg_cn() {
            return forg_cn;
        }

        public int getIs_current() {
            return is_current;
        }

        public int getPassenger_total() {
            return passenger_total;
        }

        public void setCargo_info(CargoInfoBean cargo_info) {
            this.cargo_info = cargo_info;
        }

        public void setFdst(String fdst) {
            this.fdst = fdst;
        }

        public void setFdst_cn(String fdst_cn) {
            this.fdst_cn = fdst_cn;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setForg(String forg) {
            this.forg = forg;
        }

        public void setForg_cn(String forg_cn) {
            this.forg_cn = forg_cn;
        }

        public void setIs_current(int is_current) {
            this.is_current = is_current;
        }

        public void setPassenger_total(int passenger_total) {
            this.passenger_total = passenger_total;
        }

        /**
         * Nested inside CargoListBean, so outside code names it
         * ModelCargoInfo.CargoListBean.CargoInfoBean; all twelve fields are ints defaulting to 0.
         */
        public static class CargoInfoBean implements Serializable {

            public int first_class_num;
            public int business_class_num;
            public int economy_class_num;
            public int children_num;
            public int babies_num;
            public int adult_num;
            public int goods_num;
            /**
             * Weights are ints, so only whole numbers are kept; a fractional value has to be
             * rounded or truncated by the caller before it can be stored.
             */
            public int goods_weight;
            public int mail_num;
            public int mail_weight;
            public int baggage_num;
            public int baggage_weight;

            public int getAdult_num() {
                return adult_num;
            }

            public int getBabies_num() {
                return babies_num;
            }

            public int getBaggage_num() {
                return baggage_num;
            }

            public int getBaggage_weight() {
                return baggage_weight;
            }

            public int getBusiness_class_num() {
                return business_class_num;
            }

            public int getChildren_num() {
                return children_num;
            }

            public int getEconomy_class_num() {
                return economy_class_num;
            }

            public int getFirst_class_num() {
                return first_class_num;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public int getGoods_weight() {
                return goods_weight;
            }

            public int getMail_num() {
                return mail_num;
            }

            public int getMail_weight() {
                return mail_weight;
            }

            public void setAdult_num(int adult_num) {
                this.adult_num = adult_num;
            }

            public void setBabies_num(int babies_num) {
                this.babies_num = babies_num;
            }

            public void setBaggage_num(int baggage_num) {
                this.baggage_num = baggage_num;
            }

            public void setBaggage_weight(int baggage_weight) {
                this.baggage_weight = baggage_weight;
            }

            public void setBusiness_class_num(int business_class_num) {
                this.business_class_num = business_class_num;
            }

            public void setChildren_num(int children_num) {
                this.children_num = children_num;
            }

            public void setEconomy_class_num(int economy_class_num) {
                this.economy_class_num = economy_class_num;
            }

            public void setFirst_class_num(int first_class_num) {
                this.first_class_num = first_class_num;
            }

            public void setGoods_num(int goods_num) {
                this.goods_num = goods_num;
            }

            public void setGoods_weight(int goods_weight) {
                this.goods_weight = goods_weight;
            }

            public void setMail_num(int mail_num) {
                this.mail_num = mail_num;
            }

            public void setMail_weight(int mail_weight) {
                this.mail_weight = mail_weight;
            }
        }
    }
}

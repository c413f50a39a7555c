/*
 * Holds a settings response: a list of ConfigBean option groups and a UserBean holding the user's
 * saved choices. Each ConfigBean pairs a key and a title with a list of DataBean entries, and each
 * entry has an id and a name. Every field is mutable through setters and none is checked for null,
 * so config, user and each data list stay null until they are set.
 */
package com.zenverio.goms.kmg.flight.data;

import java.util.List;

public final class FlightListSetBo {
    private List<ConfigBean> config;
    private UserBean user;

    public final List<ConfigBean> getConfig() {
        return this.config;
    }

    public final UserBean getUser() {
        return this.user;
    }

    public final void setConfig(List<ConfigBean> config) {
        this.config = config;
    }

    public final void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * A group of selectable entries, and getData returns null until setData is called.
     */
    public static final class ConfigBean {
        private List<DataBean> data;
        private String key;
        private String title;

        public final List<DataBean> getData() {
            return this.data;
        }

        public final String getKey() {
            return this.key;
        }

        public final String getTitle() {
            return this.title;
        }

        public final void setData(List<DataBean> data) {
            this.data = data;
        }

        public final void setKey(String key) {
            this.key = key;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public static final class DataBean {
            private String name;
            /**
             * id starts as an empty string while name starts as null, so a fresh DataBean returns
             * non-null from getId but null from getName.
             */
            private String id = "";

            public final String getId() {
                return this.id;
            }

            public final String getName() {
                return this.name;
            }

            public final void setId(String id) {
                this.id = id;
            }

            public final void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Every String field except uid starts as an empty string, init and stype start at 1, and uid
     * starts null.
     */
    public static final class UserBean {
        private String airline = "";
        private String cla = "";
        private String fcategory = "";
        /**
         * Boxed Integer, so setInit and setStype can store null, and unboxing what getInit or
         * getStype returns can then throw NullPointerException.
         */
        private Integer init = 1;
        private String parking = "";
        private String parking_attr = "";
        private Integer stype = 1;
        private String terminal = "";
        private String uid;

        public final String getAirline() {
            return this.airline;
        }

        public final String getCla() {
            return this.cla;
        }

        public final String getFcategory() {
            return this.fcategory;
        }

        public final Integer getInit() {
            return this.init;
        }

        public final String getParking() {
            return this.parking;
        }

        public final String getParking_attr() {
            return this.parking_attr;
        }

        public final Integer getStype() {
            return this.stype;
        }

        public final String getTerminal() {
            return this.terminal;
        }

        public final String getUid() {
            return this.uid;
        }

        public final void setAirline(String airline) {
            this.airline = airline;
        }

        public final void setCla(String cla) {
            this.cla = cla;
        }

        public final void setFcategory(String fcategory) {
            this.fcategory = fcategory;
        }

        public final void setInit(Integer init) {
            this.init = init;
        }

        public final void setParking(String parking) {
            this.parking = parking;
        }

        public final void setParking_attr(String parking_attr) {
            this.parking_attr = parking_attr;
        }

        public final void setStype(Integer stype) {
            this.stype = stype;
        }

        public final void setTerminal(String terminal) {
            this.terminal = terminal;
        }

        public final void setUid(String uid) {
            this.uid = uid;
        }
    }
}

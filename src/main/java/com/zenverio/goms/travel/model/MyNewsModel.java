/*
 * Holds a list of message entries, each with a creation value, an order id and text, and data
 * stays null until setData is called.
 */
package com.zenverio.goms.travel.model;

import java.util.List;

public class MyNewsModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private long created;
        private String oid;
        private String text;

        public long getCreated() {
            return created;
        }

        /**
         * Both setCreated overloads store into the long field, and an int argument widens without
         * loss.
         */
        public void setCreated(int created) {
            this.created = created;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}

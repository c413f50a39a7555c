/*
 * Extends ModelHttpResponseMsg with two counters, the user's own total amount, two title strings
 * and a list of RedPacketItem records. No method checks any total against the sum of item amounts.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.ArrayList;

public class ModelRedPacketRecord extends ModelHttpResponseMsg{


    private int release_num;
    private int count_num;
    /**
     * A double, while each RedPacketItem amount is a float, so the two are kept at different
     * precision.
     */
    private double my_count_amount;
    private String title_1;
    private String title_2;
    /**
     * Typed as ArrayList rather than List, so setRecord_list accepts only an ArrayList.
     */
    private ArrayList<RedPacketItem> record_list;

    public int getRelease_num() {
        return release_num;
    }

    public void setRelease_num(int release_num) {
        this.release_num = release_num;
    }

    public int getCount_num() {
        return count_num;
    }

    public void setCount_num(int count_num) {
        this.count_num = count_num;
    }

    public double getMy_count_amount() {
        return my_count_amount;
    }

    public void setMy_count_amount(double my_count_amount) {
        this.my_count_amount = my_count_amount;
    }

    public String getTitle_1() {
        return title_1;
    }

    public void setTitle_1(String title_1) {
        this.title_1 = title_1;
    }

    public String getTitle_2() {
        return title_2;
    }

    public void setTitle_2(String title_2) {
        this.title_2 = title_2;
    }

    public ArrayList<RedPacketItem> getRecord_list() {
        return record_list;
    }

    public void setRecord_list(ArrayList<RedPacketItem> record_list) {
        this.record_list = record_list;
    }

    /**
     * Static nested, so items can be created without an enclosing ModelRedPacketRecord.
     */
    public static class RedPacketItem {


        /**
         * amount : 22
         * node_name : 航班详情
         * node_time : 1593401264
         * avatar:"",
         */

        private float amount;
        /**
         * Not listed in the sample above, but stored and returned like the other fields.
         */
        private String truename;
        private String node_name;
        /**
         * Kept as a long with no scaling or formatting here.
         */
        private long node_time;
        /**
         * The sample shows it as an empty string; no default is applied.
         */
        private String avatar;

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getNode_name() {
            return node_name;
        }

        public void setNode_name(String node_name) {
            this.node_name = node_name;
        }

        public long getNode_time() {
            return node_time;
        }

        public void setNode_time(long node_time) {
            this.node_time = node_time;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}

/*
 * Plain data holder for a list of load rows. Each row carries an fid string and integer counts of
 * passengers by cabin class and age group, plus the number and weight of baggage, goods and mail.
 * There is no logic beyond getters and setters.
 */
package com.zenverio.goms.kmg.model.bean;

import java.util.List;

public class CargoBean {

    /**
     * The field is public as well as exposed through accessors, so callers can bypass the setter.
     * It stays null until assigned, and nothing here substitutes an empty list.
     */
    public List<CargoListBean> cargo_list;

    public List<CargoListBean> getCargo_list() {
        return cargo_list;
    }

    public void setCargo_list(List<CargoListBean> cargo_list) {
        this.cargo_list = cargo_list;
    }

    /**
     * The class is static nested, so a row can be created without an outer CargoBean instance,
     * which reflective mappers need.
     */
    public static class CargoListBean {
        /**
         * fid is the only text field; nothing here checks it for null or for uniqueness across the
         * list.
         */
        private String fid;
        /**
         * Every count and weight is an int that reads 0 until set, so a missing value cannot be
         * told apart from a real zero. Weights hold no fraction, and no unit is stored.
         */
        private int business_class_num;
        private int economy_class_num;
        private int adult_num;
        private int children_num;
        private int babies_num;
        private int first_class_num;
        private int baggage_weight;
        private int baggage_num;
        private int goods_weight;
        private int goods_num;
        private int mail_weight;
        private int mail_num;

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public int getBusiness_class_num() {
            return business_class_num;
        }

        public void setBusiness_class_num(int business_class_num) {
            this.business_class_num = business_class_num;
        }

        public int getEconomy_class_num() {
            return economy_class_num;
        }

        public void setEconomy_class_num(int economy_class_num) {
            this.economy_class_num = economy_class_num;
        }

        public int getAdult_num() {
            return adult_num;
        }

        public void setAdult_num(int adult_num) {
            this.adult_num = adult_num;
        }

        public int getChildren_num() {
            return children_num;
        }

        public void setChildren_num(int children_num) {
            this.children_num = children_num;
        }

        public int getBabies_num() {
            return babies_num;
        }

        public void setBabies_num(int babies_num) {
            this.babies_num = babies_num;
        }

        public int getFirst_class_num() {
            return first_class_num;
        }

        public void setFirst_class_num(int first_class_num) {
            this.first_class_num = first_class_num;
        }

        public int getBaggage_weight() {
            return baggage_weight;
        }

        public void setBaggage_weight(int baggage_weight) {
            this.baggage_weight = baggage_weight;
        }

        public int getBaggage_num() {
            return baggage_num;
        }

        public void setBaggage_num(int baggage_num) {
            this.baggage_num = baggage_num;
        }

        public int getGoods_weight() {
            return goods_weight;
        }

        public void setGoods_weight(int goods_weight) {
            this.goods_weight = goods_weight;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(int goods_num) {
            this.goods_num = goods_num;
        }

        public int getMail_weight() {
            return mail_weight;
        }

        public void setMail_weight(int mail_weight) {
            this.mail_weight = mail_weight;
        }

        public int getMail_num() {
            return mail_num;
        }

        public void setMail_num(int mail_num) {
            this.mail_num = mail_num;
        }
    }
}

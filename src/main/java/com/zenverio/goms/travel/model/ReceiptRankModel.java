/*
 * Holds a ranking made of one UserBean and a list of ListsBean entries, each with grade, order
 * count, rank, uid, name and photo as strings. The nested UserBean and ListsBean shadow the
 * top-level classes of the same names in this package, so inside this class the simple names mean
 * the nested types. Unlike those top-level classes, nothing here checks for null.
 */
package com.zenverio.goms.travel.model;

import java.util.List;

public class ReceiptRankModel {

    private UserBean user;
    /**
     * Null until setLists runs, and the getter returns the stored list itself.
     */
    private List<ListsBean> lists;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * Has the same fields as the nested ListsBean plus user_area, which is its only int field.
     */
    public static class UserBean {

        private String grade;
        /**
         * Order count and rank are strings, so numeric ordering needs parsing by the caller.
         */
        private String order_count;
        private String rank;
        private String uid;
        private int user_area;
        private String uname;
        private String userphoto;

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getOrder_count() {
            return order_count;
        }

        public void setOrder_count(String order_count) {
            this.order_count = order_count;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getUser_area() {
            return user_area;
        }

        public void setUser_area(int user_area) {
            this.user_area = user_area;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getUserphoto() {
            return userphoto;
        }

        public void setUserphoto(String userphoto) {
            this.userphoto = userphoto;
        }
    }

    /**
     * Differs from the top-level ListsBean, which holds evaluation fields and rejects nulls.
     */
    public static class ListsBean {

        private String grade;
        private String order_count;
        private String rank;
        private String uid;
        private String uname;
        private String userphoto;

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getOrder_count() {
            return order_count;
        }

        public void setOrder_count(String order_count) {
            this.order_count = order_count;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getUserphoto() {
            return userphoto;
        }

        public void setUserphoto(String userphoto) {
            this.userphoto = userphoto;
        }
    }
}

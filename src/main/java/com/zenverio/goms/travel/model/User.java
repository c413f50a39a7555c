/*
 * Holds a user's details and counters. Only uname is null-checked, through Kotlin's Intrinsics in
 * the constructor and in setUname, while is_dirver and userphoto accept null.
 */
package com.zenverio.goms.travel.model;

import kotlin.jvm.internal.Intrinsics;

public final class User {
    /**
     * A boxed Integer, so is_dirver() may return null, and a caller unboxing it to int would
     * throw.
     */
    private Integer is_dirver;
    private String uname;
    private String userphoto;
    /**
     * The counters are plain ints taken as given from the constructor or setters, and nothing
     * bounds them.
     */
    private int order_count;
    private int complete_count;
    private int processing;
    private int has_message;

    public User(Integer is_dirver, String uname, String userphoto, int order_count, int complete_count, int processing, int has_message) {
        Intrinsics.checkParameterIsNotNull(uname, "uname");
        this.is_dirver = is_dirver;
        this.uname = uname;
        this.userphoto = userphoto;
        this.order_count = order_count;
        this.complete_count = complete_count;
        this.processing = processing;
        this.has_message = has_message;
    }

    public final int getComplete_count() {
        return this.complete_count;
    }

    public final int getHas_message() {
        return this.has_message;
    }

    public final int getOrder_count() {
        return this.order_count;
    }

    public final int getProcessing() {
        return this.processing;
    }

    public final String getUname() {
        return this.uname;
    }

    public final String getUserphoto() {
        return this.userphoto;
    }

    /**
     * The accessors for is_dirver are named is_dirver() and set_dirver, not the usual get and set
     * pair.
     */
    public final Integer is_dirver() {
        return this.is_dirver;
    }

    public final void setComplete_count(int complete_count) {
        this.complete_count = complete_count;
    }

    public final void setHas_message(int has_message) {
        this.has_message = has_message;
    }

    public final void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    public final void setProcessing(int processing) {
        this.processing = processing;
    }

    public final void setUname(String uname) {
        Intrinsics.checkParameterIsNotNull(uname, "<set-?>");
        this.uname = uname;
    }

    public final void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }

    public final void set_dirver(Integer is_dirver) {
        this.is_dirver = is_dirver;
    }
}

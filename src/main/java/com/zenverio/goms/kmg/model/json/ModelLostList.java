/*
 * One row of a lost-item list: the added time, a category and its two name fields, an id, the
 * pickup place, a description, an ewm string and a handle_id. Both constructors set every field,
 * and the mask variant can default only add_time.
 */
package com.zenverio.goms.kmg.model.json;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ModelLostList {
    private long add_time;
    private String articles_desc;
    private String category;
    private String categpory_name;
    private String categpory_son_name;
    private String ewm;
    private int handle_id;
    /**
     * The id is a String here, while ModelLostReport keeps lost_id as an int, so the two are not
     * interchangeable without conversion.
     */
    private String id;
    private String pickup_place;

    /**
     * Argument order differs from field order. category and its two names come before id, and
     * articles_desc and ewm follow pickup_place, so positional callers must follow this signature.
     */
    public ModelLostList(long add_time, String category, String categpory_name, String categpory_son_name, String id,
            String pickup_place, String articles_desc, String ewm, int handle_id) {
        super();
        this.add_time = add_time;
        this.category = category;
        this.categpory_name = categpory_name;
        this.categpory_son_name = categpory_son_name;
        this.id = id;
        this.pickup_place = pickup_place;
        this.articles_desc = articles_desc;
        this.ewm = ewm;
        this.handle_id = handle_id;
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public ModelLostList(long add_time, String category, String categpory_name, String categpory_son_name, String id,
            String pickup_place, String articles_desc, String ewm, int handle_id, int defaultsMask,
            DefaultConstructorMarker marker) {
        // Only bit 1 is tested, so a mask of 1 and a mask of 3 both give add_time 0L. category and
        // every other argument are stored as passed, even when their bits are set. The marker is
        // never read.
        this((defaultsMask & 1) != 0 ? 0L : add_time, category, categpory_name, categpory_son_name, id, pickup_place,
                articles_desc, ewm, handle_id);
    }

    public final long getAdd_time() {
        return this.add_time;
    }

    public final String getArticles_desc() {
        return this.articles_desc;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getCategpory_name() {
        return this.categpory_name;
    }

    public final String getCategpory_son_name() {
        return this.categpory_son_name;
    }

    public final String getEwm() {
        return this.ewm;
    }

    public final int getHandle_id() {
        return this.handle_id;
    }

    public final String getId() {
        return this.id;
    }

    public final String getPickup_place() {
        return this.pickup_place;
    }

    public final void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public final void setArticles_desc(String articles_desc) {
        this.articles_desc = articles_desc;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setCategpory_name(String categpory_name) {
        this.categpory_name = categpory_name;
    }

    public final void setCategpory_son_name(String categpory_son_name) {
        this.categpory_son_name = categpory_son_name;
    }

    public final void setEwm(String ewm) {
        this.ewm = ewm;
    }

    public final void setHandle_id(int handle_id) {
        this.handle_id = handle_id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setPickup_place(String pickup_place) {
        this.pickup_place = pickup_place;
    }
}

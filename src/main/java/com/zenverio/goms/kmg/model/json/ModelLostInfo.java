/*
 * Carries the full details of one lost-item record. These are three long times (add_time,
 * pickup_time, re_time), articles_desc and handle_remak texts, and pickup_man, pickup_man_mobile,
 * pickup_place and re_man strings. It also holds a handle_id, category and sub-category names,
 * audio entries and picture URLs. Both constructors fill every field. One takes all values
 * directly; the other first lets a default mask zero the three times.
 */
package com.zenverio.goms.kmg.model.json;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class ModelLostInfo {
    private long add_time;
    private String articles_desc;
    private List<? extends AudioUploadModel> audio;
    private String categpory_name;
    private String categpory_son_name;
    private int handle_id;
    private String handle_remak;
    private List<String> pic_url;
    private String pickup_man;
    private String pickup_man_mobile;
    private String pickup_place;
    private long pickup_time;
    private String re_man;
    private long re_time;

    /**
     * Parameters come in a different order from the fields. re_man sits right after pickup_man,
     * and the three times are split apart, so a positional call must follow this signature, not
     * the field list.
     */
    public ModelLostInfo(long add_time, String articles_desc, String pickup_man, String re_man, String
            pickup_man_mobile, String pickup_place, String handle_remak, long pickup_time, long re_time, int handle_id,
                         String categpory_name, String categpory_son_name,
                         List<? extends AudioUploadModel> audio, List<String> pic_url) {
        super();
        this.add_time = add_time;
        this.articles_desc = articles_desc;
        this.pickup_man = pickup_man;
        this.re_man = re_man;
        this.pickup_man_mobile = pickup_man_mobile;
        this.pickup_place = pickup_place;
        this.handle_remak = handle_remak;
        this.pickup_time = pickup_time;
        this.re_time = re_time;
        this.handle_id = handle_id;
        this.categpory_name = categpory_name;
        this.categpory_son_name = categpory_son_name;
        this.audio = audio;
        this.pic_url = pic_url;
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public ModelLostInfo(long add_time, String articles_desc, String pickup_man, String re_man, String
            pickup_man_mobile, String pickup_place, String handle_remak, long pickup_time, long re_time, int handle_id,
                         String categpory_name, String categpory_son_name,
                         List audio, List pic_url, int defaultsMask, DefaultConstructorMarker marker) {
        // Only bits 1, 128 and 256 are tested. They match add_time, pickup_time and re_time as the
        // 1st, 8th and 9th parameters, and each set bit puts 0L there. A mask of 385 zeroes all
        // three. A bit such as 2, for articles_desc, has no effect, and that argument passes
        // through. The raw audio and pic_url lists are handed on as is, and marker is never read.
        this((defaultsMask & 1) != 0 ? 0L : add_time, articles_desc, pickup_man, re_man, pickup_man_mobile,
                pickup_place, handle_remak, (defaultsMask & 128) != 0 ? 0L : pickup_time,
                (defaultsMask & 256) != 0 ? 0L : re_time, handle_id, categpory_name, categpory_son_name, audio,
                pic_url);
    }

    public final long getAdd_time() {
        return this.add_time;
    }

    public final String getArticles_desc() {
        return this.articles_desc;
    }

    /**
     * The cast only changes the static element type from a wildcard to AudioUploadModel. The same
     * stored list is returned, not a copy, and a null list comes back as null.
     */
    public final List<AudioUploadModel> getAudio() {
        return (List<AudioUploadModel>) this.audio;
    }

    public final String getCategpory_name() {
        return this.categpory_name;
    }

    public final String getCategpory_son_name() {
        return this.categpory_son_name;
    }

    public final int getHandle_id() {
        return this.handle_id;
    }

    public final String getHandle_remak() {
        return this.handle_remak;
    }

    public final List<String> getPic_url() {
        return this.pic_url;
    }

    public final String getPickup_man() {
        return this.pickup_man;
    }

    public final String getPickup_man_mobile() {
        return this.pickup_man_mobile;
    }

    public final String getPickup_place() {
        return this.pickup_place;
    }

    public final long getPickup_time() {
        return this.pickup_time;
    }

    public final String getRe_man() {
        return this.re_man;
    }

    public final long getRe_time() {
        return this.re_time;
    }

    public final void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public final void setArticles_desc(String articles_desc) {
        this.articles_desc = articles_desc;
    }

    /**
     * Accepts a list of any AudioUploadModel subtype, which is why the field is declared with a
     * wildcard type.
     */
    public final void setAudio(List<? extends AudioUploadModel> audio) {
        this.audio = audio;
    }

    public final void setCategpory_name(String categpory_name) {
        this.categpory_name = categpory_name;
    }

    public final void setCategpory_son_name(String categpory_son_name) {
        this.categpory_son_name = categpory_son_name;
    }

    public final void setHandle_id(int handle_id) {
        this.handle_id = handle_id;
    }

    public final void setHandle_remak(String handle_remak) {
        this.handle_remak = handle_remak;
    }

    public final void setPic_url(List<String> pic_url) {
        this.pic_url = pic_url;
    }

    public final void setPickup_man(String pickup_man) {
        this.pickup_man = pickup_man;
    }

    public final void setPickup_man_mobile(String pickup_man_mobile) {
        this.pickup_man_mobile = pickup_man_mobile;
    }

    public final void setPickup_place(String pickup_place) {
        this.pickup_place = pickup_place;
    }

    public final void setPickup_time(long pickup_time) {
        this.pickup_time = pickup_time;
    }

    public final void setRe_man(String re_man) {
        this.re_man = re_man;
    }

    public final void setRe_time(long re_time) {
        this.re_time = re_time;
    }
}

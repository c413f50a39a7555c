/*
 * Holds a lost-item report's added time, description and lost_id, all changed only through
 * setters.
 */
package com.zenverio.goms.kmg.model.json;

public final class ModelLostReport {
    private long add_time;
    private String articles_desc;
    /**
     * -1 marks that no lost id has been assigned yet. By contrast, add_time simply starts at 0.
     */
    private int lost_id = -1;

    public final long getAdd_time() {
        return this.add_time;
    }

    public final String getArticles_desc() {
        return this.articles_desc;
    }

    public final int getLost_id() {
        return this.lost_id;
    }

    public final void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public final void setArticles_desc(String articles_desc) {
        this.articles_desc = articles_desc;
    }

    public final void setLost_id(int lost_id) {
        this.lost_id = lost_id;
    }
}

/*
 * One app build entry made of an integer code, a url, a name, a description and an is_must flag,
 * all set and read through plain accessors.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelApkLastVersion {

    private int code;
    private String url;
    private String name;
    /**
     * The field and both of its accessors share the spelling descirption, so a rename must cover
     * all three together.
     */
    private String descirption;
    private boolean is_must;

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getDescirption() {
        return descirption;
    }

    /**
     * The boolean getter is is_must() rather than getIs_must(), while its setter is setIs_must.
     */
    public boolean is_must() {
        return is_must;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescirption(String descirption) {
        this.descirption = descirption;
    }

    public void setIs_must(boolean is_must) {
        this.is_must = is_must;
    }
}

/*
 * Result of an app version check: version number, full and patch download URLs with their MD5
 * values, update text, and an is_force value compared against force.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * is_force 与 force 相等时为强制升级
 */
public final class AppVersionModel {

    private final int force;
    private final String url;
    private final String update_info;
    private final String md5;
    private final String patch_url;
    private final String patch_md5;

    private int version;
    private int is_force;

    /**
     * The final fields are fixed here. force is 1 and every string is empty, not null, so through
     * this constructor getIsForce is true exactly when is_force is 1.
     */
    public AppVersionModel() {
        force = 1;
        url = "";
        update_info = "";
        md5 = "";
        patch_url = "";
        patch_md5 = "";
    }

    public final int getForce() {
        return force;
    }

    public final boolean getIsForce() {
        // With force at 1, an is_force of 0 gives false and 1 gives true. Any other value, such as
        // 2, also gives false.
        return is_force == force;
    }

    public final String getMd5() {
        return md5;
    }

    public final String getPatch_md5() {
        return patch_md5;
    }

    public final String getPatch_url() {
        return patch_url;
    }

    public final String getUpdate_info() {
        return update_info;
    }

    public final String getUrl() {
        return url;
    }

    public final int getVersion() {
        return version;
    }

    /**
     * Returns the raw int, unlike getIsForce, which returns the comparison result.
     */
    public final int is_force() {
        return is_force;
    }

}

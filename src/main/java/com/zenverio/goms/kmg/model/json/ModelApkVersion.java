/*
 * Response message carrying two ModelApkLastVersion entries, last_version and last_need_version.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelApkVersion extends ModelHttpResponseMsg {

    private ModelApkLastVersion last_version;
    /**
     * Both entries stay null until set and are returned by reference.
     */
    private ModelApkLastVersion last_need_version;

    public ModelApkLastVersion getLast_version() {
        return last_version;
    }

    public void setLast_version(ModelApkLastVersion last_version) {
        this.last_version = last_version;
    }

    public ModelApkLastVersion getLast_need_version() {
        return last_need_version;
    }

    public void setLast_need_version(ModelApkLastVersion last_need_version) {
        this.last_need_version = last_need_version;
    }
}

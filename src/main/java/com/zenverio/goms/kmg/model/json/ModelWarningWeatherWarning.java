/*
 * Mutable record of one warning with a title, content text, a long release time and a String
 * warning_id, each behind a plain getter and setter.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWarningWeatherWarning {

    String content;
    long release_time;
    String title;
    /**
     * A String here, unlike the int warning_id of the conflict records.
     */
    String warning_id;

    public String getContent() {
        return content;
    }

    public long getRelease_time() {
        return release_time;
    }

    public String getTitle() {
        return title;
    }

    public String getWarning_id() {
        return warning_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRelease_time(long release_time) {
        this.release_time = release_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWarning_id(String warning_id) {
        this.warning_id = warning_id;
    }
}

/*
 * Holds one warning as plain fields. Being Serializable with only String and long fields, it can
 * travel whole in a Bundle or Intent extra.
 */
package com.zenverio.goms.kmg.model;

import java.io.Serializable;

/**
 * 机场自然灾害预警：发布时间（秒）、等级、标题、内容。
 */
public class ModelWDisaster implements Serializable {

    /**
     * The time is in seconds, not milliseconds, so Java date APIs need it multiplied by 1000.
     */
    private long release_time;
    private String grade;
    private String title;
    private String content;

    public long getRelease_time() {
        return release_time;
    }

    public void setRelease_time(long release_time) {
        this.release_time = release_time;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

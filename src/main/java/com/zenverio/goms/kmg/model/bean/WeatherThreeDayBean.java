/*
 * Carries one page content string as received, and it stays null until set.
 */
package com.zenverio.goms.kmg.model.bean;

/**
 * 国内外三天天气：网页内容。
 */
public class WeatherThreeDayBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

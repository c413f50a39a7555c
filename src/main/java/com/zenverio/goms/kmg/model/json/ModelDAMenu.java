/*
 * Pairs an int image value with its label text, and both are returned exactly as stored.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 数据分析菜单项：图标资源和文字。
 */
public class ModelDAMenu {

    private int image;
    private String text;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

/*
 * Pairs a state key with display text and a color string, converting the color to an int on each
 * read.
 */
package com.zenverio.goms.kmg.model.json;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 状态模型
 */
public final class StateModel {

    private String key;  // 状态的key

    private String value; //状态的展示文字

    private String text_color; //状态的展示文字颜色

    public final String getKey() {
        return key;
    }

    public final int getTextColor() {
        // Null, empty or unparseable color text all fall back to black, since Color.parseColor
        // throws on strings it does not recognise.
        try {
            if (!TextUtils.isEmpty(text_color)) {
                return Color.parseColor(text_color);
            } else {
                return Color.BLACK;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Color.BLACK;
        }
    }

    public final String getValue() {
        return value;
    }
}

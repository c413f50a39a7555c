/*
 * Returns the text unchanged, or " -- " with surrounding spaces when it is null or empty.
 */
package com.zenverio.goms.appfmk.util;

public final class TextPlaceholder {
    public static final TextPlaceholder INSTANCE;

    public static final String orPlaceholder(String text) {
        return text != null && !"".equals(text) ? text : " -- ";
    }

    private TextPlaceholder() {
    }

    static {
        INSTANCE = new TextPlaceholder();
    }
}

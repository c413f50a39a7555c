/*
 * One selectable node info row, carrying its text, selection state, position flags and free text
 * for a custom choice. The custom and no-info rows are found by comparing the text with localised
 * string resources.
 */
package com.zenverio.goms.kmg.model.json;

import android.content.Context;

import com.zenverio.goms.kmg.R;

public class NodeInfoModel {
    private boolean selected;
    private String info;
    /**
     * 是否底部条目
     */
    private boolean isBottomItem;

    /**
     * Marks the first info entry; it is set by callers, never computed here.
     */
    private boolean isFirstInfoItem;

    private String edit_content = ""; //自定义信息。 选择异常原因 为 其他时， 文本内容是这个字段。选别的 不需要

    public String getEdit_content() {
        return edit_content;
    }

    public void setEdit_content(String edit_content) {
        this.edit_content = edit_content;
    }

    public NodeInfoModel() {

    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getInfo() {
        return info;
    }

    public boolean isFirstInfoItem() {
        return isFirstInfoItem;
    }

    public void setFirstInfoItem(boolean pIsFirstInfoItem) {
        isFirstInfoItem = pIsFirstInfoItem;
    }

    public void setInfo(String pInfo) {
        info = pInfo;
    }


    /**
     * Compares against the string resource in the given context's current language, so info saved
     * under another locale will not match; null info gives false.
     */
    public boolean isCustomItem(Context context) {
        return info != null && info.equals(getCustomString(context));
    }


    /**
     * Same resource comparison as isCustomItem, against the no-node-info text; null info gives
     * false.
     */
    public boolean isNoInfoItem(Context context) {
        return info != null && info.equals(getNoInfoString(context));
    }

    /**
     * Looked up on each call instead of cached, so a locale change is picked up next time.
     */
    public String getCustomString(Context context) {
        return context.getString(R.string.custom);
    }

    public String getNoInfoString(Context context) {
        return context.getString(R.string.no_node_info);
    }

    public boolean isBottomItem() {
        return isBottomItem;
    }

    public void setBottomItem(boolean bottomItem) {
        isBottomItem = bottomItem;
    }
}

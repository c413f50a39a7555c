/*
 * Data for one row in the user center list: an int icon, an item type that rows are told apart by,
 * a display name, a new-message count, three divider-line flags and a new-item flag. Every boolean
 * starts false and the count starts at 0. Each flag is independent, so a row can show its top and
 * bottom lines at once.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 个人中心 列表item数据实体
 */

public class UserCenterItemModel {

    private int icon;  //图标
    private int itemType; //item类型 区分处理
    private String name; // 展示的名字
    /**
     * The explicit 0 matches the int default, so a row without a setter call shows no new
     * messages.
     */
    private int newMSgCount = 0;//新消息数
    private boolean showBottomLeftLine; // 显示类目下面左面的Line
    private boolean showBottomLine; // 显示类目下面的Line
    private boolean showTopLine;// 显示类目顶部的Line
    /**
     * Read by isNewItem() and written by setNewItem(), whose parameter name differs, so the
     * assignment needs no this prefix.
     */
    private boolean isNewItem; //标记是否是新的Item


    public int getIcon() {
        return icon;
    }

    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public int getNewMSgCount() {
        return newMSgCount;
    }

    public boolean isNewItem() {
        return isNewItem;
    }

    public boolean isShowBottomLeftLine() {
        return showBottomLeftLine;
    }

    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    public boolean isShowTopLine() {
        return showTopLine;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Assigns the field directly; the boolean accessor pair drops the "is" prefix on the setter
     * side.
     */
    public void setNewItem(boolean newItem) {
        isNewItem = newItem;
    }

    public void setNewMSgCount(int newMSgCount) {
        this.newMSgCount = newMSgCount;
    }

    public void setShowBottomLeftLine(boolean showBottomLeftLine) {
        this.showBottomLeftLine = showBottomLeftLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }

    public void setShowTopLine(boolean showTopLine) {
        this.showTopLine = showTopLine;
    }
}

/*
 * Describes one menu row: an icon resource id, a title, optional extra text, a notice flag, an
 * enabled flag and an Action value that tells the entries apart.
 */
package com.zenverio.goms.kmg.model.bean;

public class ModelMenuItem {

    private int menuIconRes;
    private String menuTitle;
    private String otherMsg;
    /**
     * A new item starts with no notice and enabled, so a setter call is needed only to change
     * those defaults.
     */
    private boolean hasNotice = false;
    private boolean isEnable = true;
    /**
     * type stays null until setType is called, so code that switches on it must handle null first.
     */
    private Action type;

    public int getMenuIconRes() {
        return menuIconRes;
    }

    public void setMenuIconRes(int menuIconRes) {
        this.menuIconRes = menuIconRes;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getOtherMsg() {
        return otherMsg;
    }

    public void setOtherMsg(String otherMsg) {
        this.otherMsg = otherMsg;
    }

    public Action getType() {
        return type;
    }

    public void setType(Action type) {
        this.type = type;
    }

    public boolean isHasNotice() {
        return hasNotice;
    }

    public void setHasNotice(boolean hasNotice) {
        this.hasNotice = hasNotice;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public enum Action {
        IN_DETAIL,
        OUT_RECORD,
        ROLE,
        TAX
    }
}

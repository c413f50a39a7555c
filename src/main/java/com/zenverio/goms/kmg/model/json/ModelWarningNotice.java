/*
 * One row of the warning list: an int drawable id, two strings and an unread flag, read through
 * isUnread in bean style.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 预警类型的最新消息：图标（drawable 资源）、名称、最新一条内容和是否未读。
 */
public class ModelWarningNotice {

    private int icon;
    private String name;
    private String message;
    /**
     * A boolean starts false, so a notice built without it counts as read.
     */
    private boolean unread;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}

/*
 * Pairs a group id string with an unread count. The count is an int that starts at 0 and is not
 * checked for negative values.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelGroupUnreadNum {
    private int count;
    private String group_id;

    public int getCount() {
        return count;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}

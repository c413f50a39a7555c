/*
 * Plain holder for one weather menu entry; time is a long and imageId an int, both 0 until set,
 * and name is null until set.
 */
package com.zenverio.goms.kmg.model;

/**
 * 机场天气菜单项：最近更新时间（秒）、图标资源、名称。
 */
public class ModelWAirdromeMenu {

    private long time;
    private int imageId;
    private String name;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Holds one release row as three strings; color stays text, so turning "#RRGGBB" into a display
 * color happens wherever it is read.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 航班放行信息的一项：名称、值和颜色（"#RRGGBB"）。
 */
public class FlightReleaseItemModel {

    private String name;
    private String value;
    private String color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}

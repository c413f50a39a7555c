/*
 * One legend entry, where color is an int rather than the "#RRGGBB" text other models use, and
 * type stays a string, so "0" and "1" are text, not numbers.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 数据分析图例说明的一项：颜色、名称、类型（"0" 方块，"1" 线）。
 */
public class ModelDAIndexExplain {

    private int color;
    private String name;
    private String type;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

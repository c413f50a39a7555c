/*
 * Mutable description of one flight-list tab: a name plus two int attributes, stored without
 * validation.
 */
package com.zenverio.goms.kmg.model.json;

public class FlightListTabModel {

    private int attribute; // 属性值
    private String name; // 名称，标识当前tab
    /**
     * This class defines no meaning for the value. Both ints read 0 until set.
     */
    private int runwayAndGateType; // 属性值

    public int getAttribute() {
        return attribute;
    }

    public String getName() {
        return name;
    }

    public int getRunwayAndGateType() {
        return runwayAndGateType;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRunwayAndGateType(int runwayAndGateType) {
        this.runwayAndGateType = runwayAndGateType;
    }

}

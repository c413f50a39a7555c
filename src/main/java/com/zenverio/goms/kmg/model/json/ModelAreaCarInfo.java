/*
 * Two-string record for one monitored vehicle; both fields start null and are returned exactly as
 * set.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 区域监控的车辆：类型和设备号。
 */
public class ModelAreaCarInfo {

    private String type;
    private String devid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }
}

/*
 * Holds two display-only joined flight-number strings for shared flights, each read and written
 * through its own getter and setter, with no parsing or formatting done here.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFSharedFlight {
    private String share_flight_string;   //共享航班号，拼接形式，仅展示形式
    private String virtual_flight_string;  // 共享航班显示-拼接形式

    public String getShare_flight_string() {
        return share_flight_string;
    }

    public String getVirtual_flight_string() {
        return virtual_flight_string;
    }

    public void setShare_flight_string(String share_flight_string) {
        this.share_flight_string = share_flight_string;
    }

    public void setVirtual_flight_string(String virtual_flight_string) {
        this.virtual_flight_string = virtual_flight_string;
    }
}

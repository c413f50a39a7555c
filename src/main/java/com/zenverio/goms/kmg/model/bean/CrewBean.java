/*
 * Plain holder of three integer crew counts (pilot, steward, security), each reading 0 until set,
 * so an absent value looks the same as a real zero.
 */
package com.zenverio.goms.kmg.model.bean;

public class CrewBean {
    private int pilot_num;
    private int steward_num;
    private int security_num;

    public int getPilot_num() {
        return pilot_num;
    }

    public void setPilot_num(int pilot_num) {
        this.pilot_num = pilot_num;
    }

    public int getSteward_num() {
        return steward_num;
    }

    public void setSteward_num(int steward_num) {
        this.steward_num = steward_num;
    }

    public int getSecurity_num() {
        return security_num;
    }

    public void setSecurity_num(int security_num) {
        this.security_num = security_num;
    }
}

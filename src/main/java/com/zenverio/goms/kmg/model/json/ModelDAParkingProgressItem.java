/*
 * Innermost row under ModelDAParkingProgress: a label x with use and un_use counts. The parent's
 * own use and un_use are not computed from these rows.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelDAParkingProgressItem {
    private int un_use;
    private int use;
    private String x;

    public int getUn_use() {
        return un_use;
    }

    public int getUse() {
        return use;
    }

    public String getX() {
        return x;
    }

    public void setUn_use(int un_use) {
        this.un_use = un_use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public void setX(String x) {
        this.x = x;
    }
}

/*
 * Holds one pair of used and unused counts with a label, all set through the only constructor, so
 * no instance exists without the three values; setters can change each one afterwards.
 */
package com.zenverio.goms.kmg.statistics.data;

public class ModelResourceUseParkingOccupiedItem {

    int use;
    int un_use;
    String lable;

    public ModelResourceUseParkingOccupiedItem(int use, int un_use, String lable) {
        this.use = use;
        this.un_use = un_use;
        this.lable = lable;
    }

    public String getLable() {
        return lable;
    }

    public int getUn_use() {
        return un_use;
    }

    public int getUse() {
        return use;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public void setUn_use(int un_use) {
        this.un_use = un_use;
    }

    public void setUse(int use) {
        this.use = use;
    }
}

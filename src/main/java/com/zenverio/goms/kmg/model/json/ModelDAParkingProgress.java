/*
 * One group row with a label x, use and un_use totals, and a nested array of
 * ModelDAParkingProgressItem rows that carry the same three fields.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAParkingProgress {
    private List<ModelDAParkingProgressItem> array;
    /**
     * isOpenDetail is a plain flag that has no effect inside this class. Its accessors follow the
     * boolean bean pattern, which gives the property name openDetail while the field name keeps
     * the is prefix.
     */
    private boolean isOpenDetail = false;
    private int un_use;
    private int use;
    private String x;

    public List<ModelDAParkingProgressItem> getArray() {
        return array;
    }

    public int getUn_use() {
        return un_use;
    }

    public int getUse() {
        return use;
    }

    public String getX() {
        return x;
    }

    public boolean isOpenDetail() {
        return isOpenDetail;
    }

    public void setArray(List<ModelDAParkingProgressItem> array) {
        this.array = array;
    }

    public void setOpenDetail(boolean isOpenDetail) {
        this.isOpenDetail = isOpenDetail;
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

/*
 * Holds a list of record items and a total_amount float that is stored as given, not summed from
 * the items' amounts.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelExtractMoneyRecord {
    private List<ModelExtractMoneyRecordItem> list;
    private float total_amount;

    public List<ModelExtractMoneyRecordItem> getList() {
        return list;
    }

    public float getTotal_amount() {
        return total_amount;
    }

    public void setList(List<ModelExtractMoneyRecordItem> list) {
        this.list = list;
    }

    public void setTotal_amount(float total_amount) {
        this.total_amount = total_amount;
    }
}

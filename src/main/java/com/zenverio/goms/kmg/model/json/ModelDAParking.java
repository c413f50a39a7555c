/*
 * Adds to ModelHttpResponseMsg two independent lists, list of ModelDAParkingWithTime and progress
 * of ModelDAParkingProgress; nothing here links an entry in one to an entry in the other.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAParking extends ModelHttpResponseMsg {
    private List<ModelDAParkingWithTime> list;
    private List<ModelDAParkingProgress> progress;

    public List<ModelDAParkingWithTime> getList() {
        return list;
    }

    public List<ModelDAParkingProgress> getProgress() {
        return progress;
    }

    public void setList(List<ModelDAParkingWithTime> list) {
        this.list = list;
    }

    public void setProgress(List<ModelDAParkingProgress> progress) {
        this.progress = progress;
    }
}

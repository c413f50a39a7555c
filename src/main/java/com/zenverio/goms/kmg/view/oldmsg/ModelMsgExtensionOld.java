/*
 * Plain data holder pairing an integer confirm status with a list of department entries; the
 * message models in this package nest it as their extension_info.
 */
package com.zenverio.goms.kmg.view.oldmsg;

import com.zenverio.goms.kmg.model.json.ModelMsgDepartment;

import java.util.List;

public class ModelMsgExtensionOld {

    private int confirm_status;
    private List<ModelMsgDepartment> department_list;

    public int getConfirm_status() {
        return confirm_status;
    }

    public List<ModelMsgDepartment> getDepartment_list() {
        return department_list;
    }

    public void setConfirm_status(int confirm_status) {
        this.confirm_status = confirm_status;
    }

    public void setDepartment_list(List<ModelMsgDepartment> department_list) {
        this.department_list = department_list;
    }
}

/*
 * Holds a sub-department's id and name; the id is a string, so leading zeros survive and ids
 * compare as text, not numbers.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 下级部门。
 */
public class ModelDepartmentSon {

    private String department_id;
    private String department_name;

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }
}

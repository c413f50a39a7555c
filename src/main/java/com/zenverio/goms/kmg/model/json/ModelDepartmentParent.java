/*
 * Holds one parent department with an id, a name and a list of ModelDepartmentSon children, plus
 * two selection flags.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

/**
 * 部门信息
 * 
 */

public class ModelDepartmentParent extends ModelHttpResponseMsg {
    private String department_id;
    private String department_name;
    /**
     * isQuerySelected and isSelected are separate flags that start false and change only through
     * their setters. Setting one never touches the other flag or the children in son.
     */
    private boolean isQuerySelected;
    private boolean isSelected;
    /**
     * son is stored and returned as the same reference, so callers that add or remove children
     * change this object's list directly.
     */
    private List<ModelDepartmentSon> son;

    public String getDepartment_id() {
        return department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public List<ModelDepartmentSon> getSon() {
        return son;
    }

    public boolean isQuerySelected() {
        return isQuerySelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setQuerySelected(boolean isQuerySelected) {
        this.isQuerySelected = isQuerySelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSon(List<ModelDepartmentSon> son) {
        this.son = son;
    }
}

/*
 * One node of a department tree. It carries id, name and parent fields, plus selection and query
 * flags. Its son list is returned as the generic children for the tree view, and reset clears the
 * expansion state held in TreeViewModel through setExpand.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.ArrayList;

public final class DepartmentModel extends TreeViewModel {
    private String department_id;
    private String department_name;
    private String parent_id;
    private String parent_name;
    private boolean allButton;
    private boolean queryEdited;
    private boolean querySelect;
    private boolean select;
    private ArrayList<DepartmentModel> son;

    public final boolean getAllButton() {
        return this.allButton;
    }

    @Override // com.zenverio.goms.kmg.model.json.TreeViewModel
    public ArrayList<? extends TreeViewModel> getChildren() {
        return this.son;
    }

    public final String getDepartment_id() {
        return this.department_id;
    }

    public final String getDepartment_name() {
        return this.department_name;
    }

    public final String getParent_id() {
        return this.parent_id;
    }

    public final String getParent_name() {
        return this.parent_name;
    }

    public final boolean getQueryEdited() {
        return this.queryEdited;
    }

    public final boolean getQuerySelect() {
        return this.querySelect;
    }

    public final boolean getSelect() {
        return this.select;
    }

    public final ArrayList<DepartmentModel> getSon() {
        return this.son;
    }

    /**
     * A node counts as a child item only when parent_id is non-empty and son is null or empty.
     * Example: parent_id "10" with an empty son list gives true. An empty parent_id gives false
     * whatever son holds, and so does a null one.
     */
    public final boolean isChildItem() {
        String parentId = this.parent_id;
        if (parentId == null || parentId.length() <= 0) {
            return false;
        }
        ArrayList<DepartmentModel> children = this.son;
        return children == null || children.isEmpty();
    }

    /**
     * Clears expansion and both query flags, but leaves select and allButton as they are.
     */
    public final void reset() {
        setExpand(false);
        this.queryEdited = false;
        this.querySelect = false;
    }

    public final void setAllButton(boolean allButton) {
        this.allButton = allButton;
    }

    public final void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public final void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public final void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public final void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public final void setQueryEdited(boolean queryEdited) {
        this.queryEdited = queryEdited;
    }

    public final void setQuerySelect(boolean querySelect) {
        this.querySelect = querySelect;
    }

    public final void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Stores the given list directly. getSon and getChildren then return that same list.
     */
    public final void setSon(ArrayList<DepartmentModel> son) {
        this.son = son;
    }

    @Override
    public void setChildren(ArrayList<? extends TreeViewModel> list) {
    }
}

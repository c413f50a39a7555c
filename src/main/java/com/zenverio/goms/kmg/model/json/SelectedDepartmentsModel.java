/*
 * Carries three nullable strings for a department selection (an id, a list and a display text)
 * with no logic beyond getters and setters. Nothing ties the three together: each setter replaces
 * only its own field, and all start as null.
 */
package com.zenverio.goms.kmg.model.json;

public class SelectedDepartmentsModel {

    private String selected_departments_id;

    private String selected_departments_list;

    private String selected_departments_text;

    public String getSelected_departments_id() {
        return selected_departments_id;
    }

    public String getSelected_departments_list() {
        return selected_departments_list;
    }

    public String getSelected_departments_text() {
        return selected_departments_text;
    }

    public void setSelected_departments_id(String selected_departments_id) {
        this.selected_departments_id = selected_departments_id;
    }

    public void setSelected_departments_list(String selected_departments_list) {
        this.selected_departments_list = selected_departments_list;
    }

    public void setSelected_departments_text(String selected_departments_text) {
        this.selected_departments_text = selected_departments_text;
    }
}

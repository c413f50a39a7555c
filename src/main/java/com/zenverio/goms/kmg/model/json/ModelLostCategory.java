/*
 * A lost-item category node with its own id, a parent id p_id, a type name and a child list son of
 * ModelLostType entries. The constructor and setSon keep the caller's list itself rather than a
 * copy. Later changes to that list therefore show through getSon.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public final class ModelLostCategory {
    private String id;
    private String p_id;
    private List<ModelLostType> son;
    private String type_name;


    public ModelLostCategory(String id, String p_id, List<ModelLostType> son, String type_name) {
        this.id = id;
        this.p_id = p_id;
        this.son = son;
        this.type_name = type_name;
    }

    public final String getId() {
        return this.id;
    }

    public final String getP_id() {
        return this.p_id;
    }

    public final List<ModelLostType> getSon() {
        return this.son;
    }

    public final String getType_name() {
        return this.type_name;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public final void setSon(List<ModelLostType> son) {
        this.son = son;
    }

    public final void setType_name(String type_name) {
        this.type_name = type_name;
    }
}

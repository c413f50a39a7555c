package com.zenverio.goms.kmg.model.json;

/**
 * 遗失物类型
 */
public final class ModelLostType {

    private String id;
    private String p_id;
    private String type_name;


    /**
     * The only constructor takes all three values, so there is no no-arg constructor; the setters
     * can still change each field afterwards.
     */
    public ModelLostType(String id, String p_id, String type_name) {
        this.id = id;
        this.p_id = p_id;
        this.type_name = type_name;
    }

    public String getId() {
        return id;
    }

    public String getP_id() {
        return p_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}

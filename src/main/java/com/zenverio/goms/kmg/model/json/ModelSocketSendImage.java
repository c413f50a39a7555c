/*
 * Holds a type string, a string map, a list of image paths and an int msg_type. The getters return
 * the stored references.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.HashMap;
import java.util.List;

public class ModelSocketSendImage {
    private String type;

    /**
     * Typed as HashMap, so setMap accepts only that class. The getter hands back the stored map
     * itself.
     */
    private HashMap<String, String> map;
    /**
     * Holds path strings as given; nothing here checks that they exist.
     */
    private List<String> imgPath;
    private int msg_type;

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }

    public List<String> getImgPath() {
        return imgPath;
    }

    public void setImgPath(List<String> imgPath) {
        this.imgPath = imgPath;
    }

}

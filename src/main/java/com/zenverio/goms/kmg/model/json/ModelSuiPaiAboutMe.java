/*
 * Groups three values that travel together: a list of comments, the int notread_num, and a list of
 * posts. It only stores and returns what it is given, with no checks, so either list may be null.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelSuiPaiAboutMe {

    private List<ModelSuiPaiComment> dynamic_list;
    private int notread_num;
    private List<ModelSuiPai> textInfo_list;

    public List<ModelSuiPaiComment> getDynamic_list() {
        return dynamic_list;
    }

    public int getNotread_num() {
        return notread_num;
    }

    public List<ModelSuiPai> getTextInfo_list() {
        return textInfo_list;
    }

    public void setDynamic_list(List<ModelSuiPaiComment> dynamic_list) {
        this.dynamic_list = dynamic_list;
    }

    public void setNotread_num(int notread_num) {
        this.notread_num = notread_num;
    }

    public void setTextInfo_list(List<ModelSuiPai> textInfo_list) {
        this.textInfo_list = textInfo_list;
    }
}

package com.zenverio.goms.kmg.model.json;

import java.util.List;

/**
 * 应急保障
 */
public class ModelProcessNode   extends ModelHttpResponseMsg{

   /**
    * Null until set; the getter hands back this same list, not a copy.
    */
   List<ModelProcessNodeItem> process_node_list;

    public List<ModelProcessNodeItem> getProcess_node_list() {
        return process_node_list;
    }

    public void setProcess_node_list(List<ModelProcessNodeItem> process_node_list) {
        this.process_node_list = process_node_list;
    }
}

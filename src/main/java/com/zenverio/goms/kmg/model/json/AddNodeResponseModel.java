/*
 * Read-only result of adding a process node. It holds the node's id, time and source client, an
 * int status, a list of state descriptions and red-envelope data, all exposed through getters
 * only.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public final class AddNodeResponseModel {

    public final static class NodeInfoModel {
        private final String from_client;
        private int node_data_id;
        private long node_time;

        /**
         * from_client is final and set to an empty string here, so through this constructor it is
         * never null. node_data_id and node_time start at 0.
         */
        public NodeInfoModel() {
            from_client = "";
        }

        public final String getFrom_client() {
            return from_client;
        }

        public final int getNode_data_id() {
            return node_data_id;
        }

        public final long getNode_time() {
            return node_time;
        }
    }

    private NodeInfoModel node_data_info;
    private int node_status;
    private List<StateModel> process_desc;
    private RedEnvelopeModel red_envelope_data;

    public final NodeInfoModel getNode_data_info() {
        return node_data_info;
    }

    public final int getNode_status() {
        return node_status;
    }

    public final List<StateModel> getProcess_desc() {
        return process_desc;
    }

    public final RedEnvelopeModel getRed_envelope_data() {
        return red_envelope_data;
    }
}

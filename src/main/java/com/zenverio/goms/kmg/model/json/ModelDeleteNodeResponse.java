/*
 * Response carrying a node status, a list of StateModel and one RedEnvelopeModel. It has only
 * getters, so its private fields can be filled only by reflection, for example by a JSON
 * deserializer.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDeleteNodeResponse extends ModelHttpResponseMsg {
    private int node_status;
    private List<StateModel> process_desc;
    private RedEnvelopeModel red_envelope_data;

    public int getNode_status() {
        return node_status;
    }

    public List<StateModel> getProcess_desc() {
        return process_desc;
    }

    public RedEnvelopeModel getRed_envelope_data() {
        return red_envelope_data;
    }
}

/*
 * Response wrapper holding the list of process nodes; the list is null until set.
 */
package com.zenverio.goms.kmg.model;

import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;

import java.util.List;

public class ModelProcessGuard extends ModelHttpResponseMsg{

	/**
	 * The setter stores the given list reference itself.
	 */
	private List<ModelProcessGuardItem>	process_node_list;

	public List<ModelProcessGuardItem> getProcess_node_list() {
		return process_node_list;
	}

	public void setProcess_node_list(List<ModelProcessGuardItem> process_node_list) {
		this.process_node_list = process_node_list;
	}

	
}

/*
 * One process node: id, name, type, completion share and direction, all stored as strings exactly
 * as supplied.
 */
package com.zenverio.goms.kmg.model;

public class ModelProcessGuardItem {

	/**
	 * Values of type and in_or_out are not interpreted here.
	 */
	private String type;
	private String node_id;
	private String node_name;
	/**
	 * A string rather than a number, so callers parse it before computing with it.
	 */
	private String node_percent;
	private String in_or_out;
	public String getIn_or_out() {
		return in_or_out;
	}
	public String getNode_id() {
		return node_id;
	}
	public String getNode_name() {
		return node_name;
	}
	public String getNode_percent() {
		return node_percent;
	}
	public String getType() {
		return type;
	}
	public void setIn_or_out(String in_or_out) {
		this.in_or_out = in_or_out;
	}
	public void setNode_id(String node_id) {
		this.node_id = node_id;
	}
	public void setNode_name(String node_name) {
		this.node_name = node_name;
	}
	public void setNode_percent(String node_percent) {
		this.node_percent = node_percent;
	}
	public void setType(String type) {
		this.type = type;
	}
}

/*
 * Carries an airport's inbound and outbound flow figures and a status with display text and color,
 * all kept as strings exactly as received. It is Serializable because ModelWAirdromeDetail, itself
 * Serializable, holds it as flow_info.
 */
package com.zenverio.goms.kmg.model;

import java.io.Serializable;

/**
 * 机场 进出港速度
 *
 */
public class ModelAirdromeInAndOut implements Serializable{

	private String last_in;
	private String last_out;
	private String status;
	private String status_text;
	/**
	 * Color kept as a string; nothing here parses or validates it.
	 */
	private String status_color;
	private String text;
	/**
	 * Speeds are strings, so any arithmetic on them needs parsing by the caller.
	 */
	private String in_speed;
	private String out_speed;

	public String getIn_speed() {
		return in_speed;
	}
	public String getLast_in() {
		return last_in;
	}
	public String getLast_out() {
		return last_out;
	}
	public String getOut_speed() {
		return out_speed;
	}
	public String getStatus() {
		return status;
	}
	public String getStatus_color() {
		return status_color;
	}
	public String getStatus_text() {
		return status_text;
	}
	public String getText() {
		return text;
	}
	public void setIn_speed(String in_speed) {
		this.in_speed = in_speed;
	}
	public void setLast_in(String last_in) {
		this.last_in = last_in;
	}
	public void setLast_out(String last_out) {
		this.last_out = last_out;
	}
	public void setOut_speed(String out_speed) {
		this.out_speed = out_speed;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setStatus_color(String status_color) {
		this.status_color = status_color;
	}
	public void setStatus_text(String status_text) {
		this.status_text = status_text;
	}
	public void setText(String text) {
		this.text = text;
	}


}

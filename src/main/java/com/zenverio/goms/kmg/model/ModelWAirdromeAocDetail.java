/*
 * Carries one warning message for a station with its validity window and update time, as a
 * response that can also be serialized.
 */
package com.zenverio.goms.kmg.model;

import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;

import java.io.Serializable;

public class ModelWAirdromeAocDetail extends ModelHttpResponseMsg implements Serializable{
	private String cn_name_short; // 气象站名称
	private String msg_content; // 告警内容
	/**
	 * Start and end are independent fields; nothing here checks that start precedes end or that
	 * either is nonzero.
	 */
	private long valid_start_time; //有效时段，开始时间（epoch）
	private long valid_end_time; //有效时段，结束时间（epoch）
	/**
	 * Zero until set, as for the other long fields.
	 */
	private long create_time; // 更新时间（epoch）
	public String getCn_name_short() {
		return cn_name_short;
	}
	public long getCreate_time() {
		return create_time;
	}
	public String getMsg_content() {
		return msg_content;
	}
	public long getValid_end_time() {
		return valid_end_time;
	}
	public long getValid_start_time() {
		return valid_start_time;
	}
	public void setCn_name_short(String cn_name_short) {
		this.cn_name_short = cn_name_short;
	}
	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}
	public void setMsg_content(String msg_content) {
		this.msg_content = msg_content;
	}
	public void setValid_end_time(long valid_end_time) {
		this.valid_end_time = valid_end_time;
	}
	public void setValid_start_time(long valid_start_time) {
		this.valid_start_time = valid_start_time;
	}





}

/*
 * Holds one weather report: publish time, raw text and a description.
 */
package com.zenverio.goms.kmg.model;

import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;

import java.io.Serializable;

/**
 * 气象报文信息
 */
public class ModelWBaoWenDetail extends ModelHttpResponseMsg implements Serializable{

  private long pub_time; // 时间
  private String wob; // 报文内容
  private String describe; // 报文描述

  /**
   * When GeneralUtils.isEmptyString reports the description non-empty, replaces each "|" with a
   * newline and stores the result back, so "a|b" becomes "a\nb" and later calls find no "|" left.
   */
  public String getDescribe() {
	  if(!GeneralUtils.isEmptyString(describe)) {
		  describe = describe.replace("|", "\n");
	  }
	  return describe;
  }

  public long getPub_time() {
    return pub_time;
  }

  public String getWob() {
    return wob;
  }

  public void setPub_time(long pub_time) {
    this.pub_time = pub_time;
  }


}

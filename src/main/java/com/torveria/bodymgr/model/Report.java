/*
 * Wraps one push message: the app code, acts, the Payload body, extra string parameters and the
 * message id, read back through getTitle.
 */
package com.torveria.bodymgr.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送消息: code (app-id), tags (acts), info 消息体, params 附加参数, title 消息id.
 */
public class Report {

	private int code;
	private String[] tags;
	private Payload info;
	private Map<String, String> params;
	private String title;

	public Report() {
		// params starts empty, so callers add entries through getParams with no null check.
		params = new HashMap<String, String>();
	}

	/** 推送消息的id, 由 getTitle 读回 */
	public void setParams(String msgId) {
		this.title = msgId;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	public Payload getInfo() {
		return info;
	}

	public void setInfo(Payload info) {
		this.info = info;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public String getTitle() {
		return title;
	}
}

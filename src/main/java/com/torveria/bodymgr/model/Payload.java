/*
 * Plain holder of one push message body, filled through setters; a Report carries it as its info,
 * and of its four fields only json and start can be read back.
 */
package com.torveria.bodymgr.model;

import org.json.JSONObject;

/**
 * 推送消息体: text (act-button), json (content), end (display), start (title, 处理类型).
 */
public class Payload {

	private String text;
	private JSONObject json;
	private int end;
	private int start;

	public void setText(String text) {
		this.text = text;
	}

	public JSONObject getJson() {
		return json;
	}

	public void setJson(JSONObject json) {
		this.json = json;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}
}

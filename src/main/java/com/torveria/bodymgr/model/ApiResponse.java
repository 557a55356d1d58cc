/*
 * Parses one server reply from its JSON text in the constructor, keeping nested data and options
 * as JSON text for later parsing. The no-argument constructor leaves every field false, 0 or null.
 */
package com.torveria.bodymgr.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器的应答: {"success":boolean, "session":boolean (false 表示会话已失效), "code":int (>0 为服务器的错误码),
 * "message":string, "data":任意值, "options":任意值}. data 和 options 给出它们的 JSON 文本, 字符串则原样给出.
 */
public class ApiResponse {

	private boolean success;
	private boolean session;
	private int code;
	private String message;
	private String data;
	private String options;

	public ApiResponse() {
	}

	public ApiResponse(String text) throws JSONException {
		JSONObject json = new JSONObject(text);
		// A missing success or session key throws JSONException, while a missing code just reads
		// 0.
		success = json.getBoolean("success");
		session = json.getBoolean("session");
		code = json.optInt("code");
		message = valueText(json, "message");
		data = valueText(json, "data");
		options = valueText(json, "options");
	}

	// JSON null 或没有这个键时为 null
	private static String valueText(JSONObject json, String key) throws JSONException {
		// isNull is checked first because get throws on a missing key; a number comes back as its
		// text, so 5 becomes "5".
		return json.isNull(key) ? null : json.get(key).toString();
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isSession() {
		return session;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getData() {
		return data;
	}

	public String getOptions() {
		return options;
	}

	public void setOptions(String options) {
		this.options = options;
	}
}

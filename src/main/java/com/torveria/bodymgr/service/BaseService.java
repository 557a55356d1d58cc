/*
 * Base for services that call the server. It keeps the context, a server base URL read once at
 * construction, and a current user loaded on demand. Subclasses call loadUser, then one of the
 * request helpers. The common-parameter variants add the user id and device token before posting a
 * form or a multipart body. Error code 1001 from the HTTP layer logs the user out, closes all
 * activities and opens a login or splash screen instead of throwing.
 */
package com.torveria.bodymgr.service;

import android.content.Context;
import android.content.Intent;

import com.torveria.bodymgr.activity.login.LoginActivity;
import com.torveria.bodymgr.activity.welcome.SplashActivity;
import com.torveria.bodymgr.exception.CodedException;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.HttpUtil;
import com.torveria.bodymgr.model.ApiResponse;
import com.torveria.bodymgr.model.HealthRecord;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class BaseService {
	protected HealthRecord user;
	protected Context context;
	protected String baseUrl;
	
	/**
	 * Must run before commonParams, which reads user.getId().
	 */
	protected void loadUser() {
		 this.user = AppState.instance.getCurrentUser(context);
	}
	
	protected BaseService(Context context)  {
		this.context = context;
		this.baseUrl = AppState.instance.getServerUrl(context);
	}
	
	/**
	 * The token is the title stored in the app config, which SDKMsgReceiver sets from the data
	 * string it receives.
	 */
	protected String getDeviceToken() {
		return AppState.instance.getAppConfig(context).getTitle();
	}
	
	protected ApiResponse request(String path, Map<String, String> params)
			throws ClientProtocolException, IOException,
			CodedException {
		// Stays null when code 1001 is handled, so callers get null rather than an exception in
		// that case.
		ApiResponse result = null;
		try {
			result = HttpUtil.postForm(baseUrl + path, params);
		} catch (CodedException ce) {
			// error code 1001 logs the user out instead of propagating
			if (ce.getErrorCode() != 1001) {
				throw ce;
			} else {
				AppState.instance.finishAllActivities();
				AppState.instance.logout(context);
				Intent i = new Intent();  
				// NEW_TASK is required when starting an activity from a non-activity context;
				// CLEAR_TOP drops any activities above LoginActivity.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.setClass(context, LoginActivity.class);  
			
				i.putExtra("offline", "offline");
				context.startActivity(i);
			}
		}
		return result;
	}

	/**
	 * Same 1001 handling as request, except that it opens SplashActivity.
	 */
	protected ApiResponse requestWithFiles(String path,
			Map<String, String> params, Map<String, byte[]> files)
			throws ClientProtocolException, IOException,
			CodedException {
		ApiResponse result = null;
		try {
			result = HttpUtil.postMultipart(baseUrl + path, params, files);
		} catch  (CodedException ce) {
			if (ce.getErrorCode() !=  1001) {
				throw ce;
			} else {
				AppState.instance.finishAllActivities();
				AppState.instance.logout(context);
				Intent i = new Intent();  
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setClass(context, SplashActivity.class);  
				context.startActivity(i);  
			}
		}
		return result;
	}

	protected ApiResponse requestWithCommonParams(String path,
			Map<String, String> params) throws ClientProtocolException,
			IOException, CodedException {
		Map<String, String> paramsCommon = commonParams();
		// Caller values are merged after the common ones, so a caller key such as _id replaces the
		// default value.
		if (params != null && params.size() > 0) {
			paramsCommon.putAll(params);
		}
		return request(path, paramsCommon);
	}

	protected ApiResponse requestWithCommonParamsAndFiles(String path,
			Map<String, String> params, Map<String, byte[]> files)
			throws ClientProtocolException, IOException, CodedException {
		Map<String, String> paramsCommon = commonParams();
		// Unlike requestWithCommonParams this checks only for null; an empty map merges nothing
		// either way.
		if (params != null) {
			paramsCommon.putAll(params);
		}
		return requestWithFiles(path, paramsCommon, files);
	}

	/**
	 * Builds a new map on each call; the id becomes a string by concatenation, so id 42 becomes
	 * "42".
	 */
	protected Map<String, String> commonParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("_id", user.getId()+"");
		params.put("device_token",  getDeviceToken());
		return params; 
	}
}

/*
 * Posts the women's-health parameters as a flat map of strings and stores them in AppState only
 * when the server reports success. Requests block, so calls belong off the main thread. The post
 * method is a thin path for other requests that need the same common parameters.
 */
package com.torveria.bodymgr.activity.service.female;

import android.content.Context;

import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.ApiResponse;
import com.torveria.bodymgr.model.DueDateParams;
import com.torveria.bodymgr.service.BaseService;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the women's-health parameters to the server (SaveDueDateParams) and, once it accepts them,
 * keeps them as the current user's parameters (AppState). Also carries the screens' other request,
 * the menstrual history. Runs on the caller's thread: call it from doInBackground.
 */
public class SaveDueDateTask extends BaseService {
	public static final String SAVE_DUE_DATE_PARAMS = "SaveDueDateParams";
	public static final String QUERY_JQ_HISTORY = "QueryJQHistory";

	public SaveDueDateTask(Context context) {
		super(context);
		// The user is loaded once, before any request is made.
		loadUser();
	}

	/** True when the server stored the parameters; false on any failure. */
	public Boolean save(DueDateParams params) {
		Map<String, String> q = new HashMap<String, String>();
		// Every field is sent as text, and the dates go through format below.
		q.put("userid", String.valueOf(params.getUserId()));
		q.put("type", String.valueOf(params.getType()));
		q.put("cycledays", String.valueOf(params.getCycleDays()));
		q.put("perioddays", String.valueOf(params.getPeriodDays()));
		q.put("lastperiod", format(params.getLastPeriodDate()));
		q.put("birthdate", format(params.getBirthDate()));
		q.put("programstart", format(params.getProgramStartDate()));
		q.put("pregnantdate", format(params.getPregnantDate()));
		try {
			ApiResponse ar = requestWithCommonParams(SAVE_DUE_DATE_PARAMS, q);
			// A null response and a success of false both end in false, and the stored parameters
			// are left as they were.
			if (ar != null && ar.isSuccess()) {
				AppState.instance.setDueDateParams(context, params);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** A request with the user's common params added; null after a forced logout. */
	public ApiResponse post(String path, Map<String, String> params) throws Exception {
		return requestWithCommonParams(path, params);
	}

	private static String format(Date date) {
		// A missing date is still sent under its key, with no text.
		return date == null ? "" : CommonUtils.getDateFormat().format(date);
	}
}

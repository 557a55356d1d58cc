/*
 * Client for account actions on the server: each public method packs its arguments into a string
 * map under fixed keys and sends it under an action name through one of the base class request
 * helpers. Login and registration parse the response data into a HealthRecord, and most other
 * calls ignore the response and report failure through thrown exceptions. syncDeviceToken and
 * uploadAvatar instead catch every exception and return a boolean. Most calls sent through request
 * add device_token themselves, while the ones sent through requestWithCommonParams pass only their
 * own fields.
 */
package com.torveria.bodymgr.service;

import android.content.Context;

import com.torveria.bodymgr.exception.CodedException;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.ApiResponse;
import com.torveria.bodymgr.model.HealthRecord;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class UserService extends BaseService {
	private static final String LOGIN_ACTION = "login";
	private static final String SEND_REGISTER_PHONE_NO_ACTION = "SendRegisterPhoneNo";
	private static final String REGISTER_BY_PHONE_ACTION = "RegisterByPhone";
	private static final String EDIT_USER_MSG_ACTION = "EditUserMsg";
	private static final String RESET_PASSWD_ACTION = "ResetPasswd";
	private static final String UPDATE_USER_MSG_ACTION = "UpdateUserMsg";
	private static final String MODIFY_EMAIL_ACTION = "ModifyEMail";
	private static final String MODIFY_PHONE_ACTION = "ModifyPhone";
	private static final String MODIFY_PWD_ACTION = "ModifyPwd";
	private static final String FEEDBACK_ACTION = "Feedback";
	private static final String UPLOAD_ACTION = "Upload";
	private static final String SYNC_DEVICE_TOKEN_ACTION = "SyncDeviceToken";
	private static UserService instance = null;

	protected UserService(Context context) {
		super(context);
	}

	/**
	 * The first caller's context is kept; every call runs loadUser on the shared instance before
	 * returning it.
	 */
	static public synchronized UserService getInstance(Context context) {
		if (instance == null)
			instance = new UserService(context);
		instance.loadUser();
		return instance;
	}

	public boolean syncDeviceToken(String oldToken, String newToken) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("old", oldToken);
		params.put("new", newToken);
		boolean success = false;
		// Any exception, whether from the network or the server reply, is logged and leaves the
		// result false.
		try {
			ApiResponse response = request(SYNC_DEVICE_TOKEN_ACTION, params);
			success = response.isSuccess();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	public HealthRecord login(String phoneNo, String password)
			throws ClientProtocolException, IOException, CodedException,
			JSONException, ParseException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("logid", phoneNo);
		params.put("logpwd", password);
		// The device token is sent along with login, registration, password reset and profile-edit
		// calls that go through request.
		params.put("device_token", getDeviceToken());
		ApiResponse response = request(LOGIN_ACTION, params);
		return CommonUtils.parseUser(response.getData());
	}

	public void sendRegisterPhoneNo(String phoneNo)
			throws ClientProtocolException, IOException, CodedException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phoneno", phoneNo);
		params.put("device_token", getDeviceToken());
		request(SEND_REGISTER_PHONE_NO_ACTION, params);
	}

	public HealthRecord registerByPhone(String phoneNo, String password,
			String deptCode) throws ClientProtocolException, IOException,
			CodedException, JSONException, ParseException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phoneno", phoneNo);
		params.put("passwd", password);
		params.put("vno", deptCode);
		params.put("device_token", getDeviceToken());
		ApiResponse response = request(REGISTER_BY_PHONE_ACTION, params);
		return CommonUtils.parseUser(response.getData());
	}

	public void editUserMsg(int id, String name, boolean isMale, Date date,
			float weight, int height) throws ClientProtocolException,
			IOException, CodedException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("_id", "" + id);
		params.put("name", name);
		// Sex is sent as "1" for male and "0" otherwise; weight and height are sent as decimal
		// text, so 62.5f gives "62.5" and 170 gives "170".
		params.put("sex", isMale ? "1" : "0");
		// The birth date uses the same shared date format that PreferenceStore uses for stored
		// dates.
		params.put("bdate", CommonUtils.getDateFormat().format(date));
		params.put("weight", weight + "");
		params.put("height", height + "");
		params.put("device_token", getDeviceToken());
		request(EDIT_USER_MSG_ACTION, params);
	}

	public void updateUserMsg(String name, boolean isMale, Date date)
			throws ClientProtocolException, IOException, CodedException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", name);
		params.put("sex", isMale ? "1" : "0");
		params.put("bdate", CommonUtils.getDateFormat().format(date));
		requestWithCommonParams(UPDATE_USER_MSG_ACTION, params);
	}

	public void resetPasswd(String account) throws ClientProtocolException,
			IOException, CodedException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phoneAndMail", account);
		params.put("device_token", getDeviceToken());
		request(RESET_PASSWD_ACTION, params);
	}

	public void modifyEmail(String email) throws ClientProtocolException,
			IOException, CodedException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("email", email);
		requestWithCommonParams(MODIFY_EMAIL_ACTION, params);
	}

	public void modifyPwd(String oldpwd, String newpwd)
			throws ClientProtocolException, IOException, CodedException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("oldpwd", oldpwd);
		params.put("newpwd", newpwd);
		requestWithCommonParams(MODIFY_PWD_ACTION, params);
	}

	public void modifyPhone(String phoneno, String vno)
			throws ClientProtocolException, IOException, CodedException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phoneno", phoneno);
		params.put("vno", vno);
		requestWithCommonParams(MODIFY_PHONE_ACTION, params);
	}

	/**
	 * Synchronized on the instance, so concurrent feedback sends and avatar uploads run one at a
	 * time.
	 */
	public synchronized void sendFeedback(String content)
			throws ClientProtocolException, IOException, CodedException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		requestWithCommonParams(FEEDBACK_ACTION, params);
	}

	public synchronized boolean uploadAvatar(byte[] pixel) {
		// Starts from commonParams() and adds the type and the user id as text under "code"; the
		// image bytes go under the form field "file".
		Map<String, String> params = commonParams();
		params.put("type", "user");
		params.put("code", user.getId() + "");

		Map<String, byte[]> files = new HashMap<String, byte[]>();
		files.put("file", pixel);
		boolean success = false;
		try {
			ApiResponse response = requestWithCommonParamsAndFiles(
					UPLOAD_ACTION, params, files);
			// The bytes are cached under the image URL built for this user only on a non-null
			// successful response, so the result is true only when both the upload and the local
			// cache write succeed.
			if (response != null && response.isSuccess()) {
				String url = BodyDataService.getInstance(context)
						.buildImageUrl("user", user.getId() + "");
				success = ImageLoader.cacheImage(context, url, pixel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
}

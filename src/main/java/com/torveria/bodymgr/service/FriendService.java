/*
 * Singleton service for friend operations, keeping HealthDataStore's local friend and message
 * records in step with the server. Server calls go through requestWithCommonParams. Most of them
 * change local data only after a success response. The owner id for local rows comes from the user
 * that loadUser sets on every getInstance call. Every server call except findFriend catches its
 * exceptions and returns false, 0 or null, while findFriend throws to its caller. The count and
 * clearing methods only read or update the local store.
 */
package com.torveria.bodymgr.service;

import android.content.Context;
import android.util.Log;

import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.exception.CodedException;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.ApiResponse;
import com.torveria.bodymgr.model.RecordAuth;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.ReminderItem;
import com.torveria.bodymgr.model.MessageDetail;

import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendService extends BaseService {
	/**
	 * Message added to the local conversation once a friendship is confirmed, by both addFriend
	 * and agreeFriendApply.
	 */
	public static final String MSG_ALREADY_FRIENDS = "已经成为好友，可以查看健康数据了";

	private static FriendService instance = null;

	private static final String FIND_FRIEND_API = "FindFriend";
	private static final String ADD_FRIEND_API = "AddFriend";
	private static final String AGREE_APPLY_API = "AgreeApplyFriend";
	private static final String UPDATE_RMKNAME_API = "UpdateFriendRmkname";
	private static final String UPDATE_GROUP_API = "UpdateFriendGroup";
	private static final String UPDATE_DATAAUTH_API = "UpdateFriendDataauth";
	private static final String DELETE_FRIEND_API = "DeleteFriend";
	private static final String SYNC_FRIENDS_API = "SyncMyFriends";
	private static final String GET_AUTH_API = "GetFriendAuth";
	private static final String SHARE_SET_API = "ShareSet";

	protected FriendService(Context context) {
		super(context);
	}

	/**
	 * Only the first call's context is used for construction; every call re-runs loadUser.
	 */
	public synchronized static FriendService getInstance(Context context) {
		if (instance == null) {
			instance = new FriendService(context);
		}

		instance.loadUser();

		return instance;
	}

	/**
	 * Sends the ids the caller already has so the server can reply with friends to store. Returns
	 * how many friends it saved, or 0 on empty data, an unsuccessful response or any exception.
	 */
	public int syncFriends(List<ReminderItem> currentFriends) {
		StringBuilder idsb = new StringBuilder();

		if (currentFriends != null && currentFriends.size() > 0) {
			for (ReminderItem f : currentFriends) {
				idsb.append(f.getType()).append(",");
			}
		}

		// Drops the trailing comma. For friends with types 3 and 7, the builder holds "3,7," and
		// sends "3,7". No friends gives an empty string.
		String ids = idsb.length() > 0 ? idsb.delete(idsb.length() - 1,
				idsb.length()).toString() : "";

		int syncSize = 0;
		Map<String, String> args = new HashMap<String, String>();
		args.put("friendids", ids);

		try {
			ApiResponse res = requestWithCommonParams(SYNC_FRIENDS_API, args);

			if (res != null && res.isSuccess()) {
				if (!CommonUtils.isEmptyOrNull(res.getData())) {
					List<ReminderItem> receivedFriends = CommonUtils
							.parseFriends(res.getData());

					if (receivedFriends != null && receivedFriends.size() > 0) {
						HealthDataStore hds = HealthDataStore
								.getInstance(context);

						// The fields map to saveFriend's arguments as in addFriend: type is the
						// friend id, repeatDays the group, content the remark name and title the
						// message.
						for (ReminderItem f : receivedFriends) {
							hds.saveFriend(user.getId(), f.getType(),
									f.getRepeatDays(), f.getContent(),
									f.getTitle());
						}

						syncSize = receivedFriends.size();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return syncSize;
	}

	/**
	 * Returns a map with "user" always present and "friend" only when the response options are
	 * non-empty. Network, coded and parse errors reach the caller.
	 */
	public Map<String, Object> findFriend(String key)
			throws ClientProtocolException, IOException, CodedException,
			JSONException, ParseException {
		Map<String, Object> result = new HashMap<String, Object>();
		Map<String, String> args = new HashMap<String, String>();
		args.put("key", key);

		ApiResponse res = requestWithCommonParams(FIND_FRIEND_API, args);
		HealthRecord user = CommonUtils.parseUser(res.getData());

		// The found profile is cached so a later BodyDataService.getUser call can use it without a
		// server fetch.
		BodyDataService.getInstance(context).cacheUser(user);

		if (!CommonUtils.isEmptyOrNull(res.getOptions())) {
			result.put("friend", CommonUtils.parseFriend(res.getOptions()));
		}

		result.put("user", user);

		return result;
	}

	/**
	 * Returns true for any successful response. The local friend row and greeting are written only
	 * when options is "1", meaning the two users are already friends. Otherwise only the request
	 * was sent.
	 */
	public boolean addFriend(int friendId, String remarkName, int groupId,
			String dataAuth, String msg) {
		boolean flag = false;
		Map<String, String> args = new HashMap<String, String>();
		args.put("rmkname", remarkName);
		args.put("friendId", friendId + "");
		args.put("gid", groupId + "");
		args.put("dataauth", dataAuth);
		args.put("msg", msg);

		try {
			ApiResponse res = requestWithCommonParams(ADD_FRIEND_API, args);

			if (res.isSuccess()) {
				// option 1-已为好友
				String option = res.getOptions();

				if ("1".equals(option)) {
					HealthDataStore hds = HealthDataStore.getInstance(context);

					hds.saveFriend(user.getId(), friendId, groupId,
							remarkName, res.getMessage());

					Log.i("addFriend", "myid=" + user.getId() + ",fid="
							+ friendId + ",gid=" + groupId);
					hds.addMessage(user.getId(), friendId, MSG_ALREADY_FRIENDS);
					Log.i("addMsg", "myid=" + user.getId() + ",fid=" + friendId);
				}

				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	public boolean agreeFriendApply(MessageDetail friendInfo, int friendId,
			String remarkName, String message, int groupId, String dataAuth) {
		// The applicant's own group, data authority and remark name come from the stored request's
		// description JSON.
		String description = friendInfo.getDescription();

		String fgid = "";
		String frmkname = "";
		String fdataauth = "";

		// Fields are read in the order gid, dataauth, rmkname. If parsing fails, the current and
		// later fields stay empty strings and are still sent.
		try {
			JSONObject descriptionObj = new JSONObject(description);
			fgid = descriptionObj.getString("gid");
			fdataauth = descriptionObj.getString("dataauth");
			frmkname = descriptionObj.getString("rmkname");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		boolean flag = false;
		Map<String, String> args = new HashMap<String, String>();
		// friendid,fgid,fdataauth,frmkname,gid,rmkname,dataauth
		args.put("friendid", friendId + "");
		args.put("fgid", fgid);
		args.put("fdataauth", fdataauth);
		args.put("frmkname", frmkname);
		args.put("gid", groupId + "");
		args.put("rmkname", remarkName);
		args.put("dataauth", dataAuth);
		try {
			// Sends both sides' settings: the f-prefixed ones from the applicant and the plain
			// ones chosen here. Only after success is the friend saved locally and the greeting
			// added.
			ApiResponse res = requestWithCommonParams(AGREE_APPLY_API, args);

			if (res.isSuccess()) {
				HealthDataStore hds = HealthDataStore.getInstance(context);
				hds.saveFriend(user.getId(), friendId, groupId, remarkName,
						message);
				hds.addMessage(user.getId(), friendId, MSG_ALREADY_FRIENDS);

				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * Returns the store's unread notice count.
	 */
	public int getPendingApplyCount() {
		HealthDataStore hds = HealthDataStore.getInstance(context);
		return hds.getUnreadNoticeCount();
	}

	public List<ReminderItem> getFriends() {
		HealthDataStore hds = HealthDataStore.getInstance(context);
		return hds.getFriends();
	}

	/**
	 * Updates the local remark only after the server accepts it. Returns false otherwise.
	 */
	public boolean updateRemark(int friendId, String remarkName) {
		boolean flag = false;
		Map<String, String> args = new HashMap<String, String>();
		args.put("rmkname", remarkName);
		args.put("friendId", friendId + "");

		try {
			ApiResponse res = requestWithCommonParams(UPDATE_RMKNAME_API, args);

			if (res.isSuccess()) {
				HealthDataStore hds = HealthDataStore.getInstance(context);
				hds.updateFriendRemark(friendId, remarkName);

				flag = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	public boolean updateFriendGroup(int friendId, int groupId) {
		boolean flag = false;
		Map<String, String> args = new HashMap<String, String>();
		args.put("gid", groupId + "");
		args.put("friendId", friendId + "");

		try {
			ApiResponse res = requestWithCommonParams(UPDATE_GROUP_API, args);

			if (res.isSuccess()) {
				HealthDataStore hds = HealthDataStore.getInstance(context);
				hds.updateFriendGroup(friendId, groupId);

				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * Only the server is updated here; the method makes no local store change.
	 */
	public boolean updateDataAuth(int friendId, String dataAuth) {
		boolean flag = false;
		Map<String, String> args = new HashMap<String, String>();

		args.put("dataauth", dataAuth);
		args.put("friendId", friendId + "");

		try {
			ApiResponse res = requestWithCommonParams(UPDATE_DATAAUTH_API,
					args);
			flag = res.isSuccess();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * On success, removes the local friendship and hides the friend's messages. On failure, local
	 * data is left unchanged.
	 */
	public boolean deleteFriend(int friendId) {
		boolean flag = false;
		Map<String, String> args = new HashMap<String, String>();
		args.put("friendId", friendId + "");

		try {
			ApiResponse res = requestWithCommonParams(DELETE_FRIEND_API, args);

			if (res.isSuccess()) {
				HealthDataStore hds = HealthDataStore.getInstance(context);
				hds.deleteFriendship(user.getId(), friendId);
				hds.hideMessage(friendId);
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	public ReminderItem getFriend(int friendId) {
		HealthDataStore hds = HealthDataStore.getInstance(context);
		return hds.getFriend(friendId);
	}

	/**
	 * Returns the store's unread alert count, not the size of getFriends.
	 */
	public int getFriendCount() {
		HealthDataStore hds = HealthDataStore.getInstance(context);
		return hds.getUnreadAlertCount();
	}

	/**
	 * Marks the store's alerts read, which resets getFriendCount. It does not delete friends.
	 */
	public void clearFriends() {
		HealthDataStore hds = HealthDataStore.getInstance(context);
		hds.markAlertsRead();
	}

	public void reset() {
	}

	/**
	 * Returns null on an unsuccessful or null response, or when anything throws.
	 */
	public synchronized List<RecordAuth> getFriendAuthList(int friendId) {
		List<RecordAuth> parts = null;
		Map<String, String> args = new HashMap<String, String>();
		args.put("friendId", String.valueOf(friendId));

		try {
			ApiResponse res = requestWithCommonParams(GET_AUTH_API, args);
			if (res != null && res.isSuccess()) {
				parts = CommonUtils.parseRecordAuths(res.getData());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return parts;
	}

	/**
	 * Sends ts unchanged. Returns false on failure or any exception.
	 */
	public synchronized boolean setShareSettings(int friendId, String ts) {
		boolean isSuccess = false;

		Map<String, String> args = new HashMap<String, String>();
		args.put("friendId", friendId + "");
		args.put("ts", ts);

		try {
			ApiResponse res = requestWithCommonParams(SHARE_SET_API, args);
			isSuccess = res.isSuccess();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSuccess;
	}
}

/*
 * API server stand-in (ApiServer): the account and friend paths of services.md 7.4, with the older
 * lowercase names of 7.5 as aliases, and VerifyEMail, the link "mailed" to a bound e-mail. Each
 * answers from the Store.
 */
package stubs.server;

import static stubs.server.ApiServer.on;
import static stubs.server.ApiServer.store;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import stubs.server.ApiServer.Call;
import stubs.server.ApiServer.Fail;
import stubs.server.ApiServer.Reply;

final class Routes {
	private static final Random RANDOM = new Random();

	private Routes() {
	}

	static void register() {
		account();
		friends();
	}

	private static JSONObject other(int id) throws Fail {
		JSONObject u = store.users.get(id);
		if (u == null) throw new Fail(2002, "用户不存在");
		return u;
	}

	private static String code(String to) {
		String code = String.valueOf(100000 + RANDOM.nextInt(900000));
		store.sent.put(to, code);
		return code;
	}

	/** The link "mailed" to a bound e-mail, kept where sentCode finds it: opening it verifies the e-mail. */
	private static String link(String email, String code) throws Exception {
		return ApiServer.SETTINGS.getProperty("serverUrl", "http://127.0.0.1:18080/") + "VerifyEMail?email="
				+ URLEncoder.encode(email, "UTF-8") + "&code=" + code;
	}

	private static void checkCode(String phone, String vno) throws Fail {
		if (vno.isEmpty() || !vno.equals(store.sent.get(phone))) throw new Fail(2004, "验证码为空或无效");
		store.sent.remove(phone);
	}

	private static void phoneFree(String phone) throws Fail {
		for (JSONObject u : store.users.values()) {
			if (phone.equals(u.optString("mphone"))) throw new Fail(2003, "手机号已注册");
		}
	}

	private static void account() {
		on(false, c -> {
			String id = c.need("logid");
			JSONObject u = store.findUser(id);
			if (u == null || !c.s("logpwd").equals(u.optString("passwd"))) throw new Fail(2000, "用户名或密码错误");
			int uid = u.getInt("id");
			String old = u.optString("device_token"), token = c.s("device_token");
			// Logged in on another device: the old one is told to log out (push type 2).
			if (!old.isEmpty() && !token.isEmpty() && !old.equals(token)) store.push(uid, 2, uid);
			u.put("device_token", token).put("lastlogintime", Store.now());
			store.sessions.add(uid);
			return store.userJson(u);
		}, "login");
		on(false, c -> {
			String phone = c.need("phoneno");
			phoneFree(phone);
			code(phone);
			return null;
		}, "SendRegisterPhoneNo", "sendchangephoneno");
		on(false, c -> {
			String phone = c.need("phoneno");
			phoneFree(phone);
			checkCode(phone, c.s("vno"));
			JSONObject u = store.newUser(phone, c.need("passwd")).put("device_token", c.s("device_token"));
			store.sessions.add(u.getInt("id"));
			return store.userJson(u);
		}, "RegisterByPhone");
		on(false, c -> {
			JSONObject u = other(c.i("_id"));
			u.put("name", c.s("name")).put("sex", c.i("sex")).put("bdate", c.s("bdate"))
					.put("weight", c.s("weight")).put("height", c.s("height"));
			store.pushFollowers(u.getInt("id"), 3);
			return null;
		}, "EditUserMsg");
		on(true, c -> {
			c.user.put("name", c.s("name")).put("sex", c.i("sex")).put("bdate", c.s("bdate"));
			store.pushFollowers(c.uid, 3);
			return null;
		}, "UpdateUserMsg");
		on(false, c -> {
			String to = c.need("phoneAndMail");
			JSONObject u = store.findUser(to);
			if (u == null) throw new Fail(2006, "账号不存在");
			u.put("passwd", code(to));
			return null;
		}, "ResetPasswd");
		on(true, c -> {
			String email = c.s("email");
			boolean legacy = c.path.equals("modifyemail");
			if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(legacy ? 1002 : 2001, "邮箱格式不正确");
			JSONObject u = store.findUser(email);
			if (u != null && u != c.user) throw new Fail(legacy ? 1004 : 3000, "邮箱已存在");
			c.user.put("email", email).put("emailchecked", 0);
			store.sent.put(email, link(email, code(email)));
			return null;
		}, "ModifyEMail");
		on(false, c -> {
			String email = c.need("email");
			JSONObject u = store.findUser(email);
			if (u == null || !email.equalsIgnoreCase(u.optString("email")) || !link(email, c.s("code")).equals(store.sent.get(email))) {
				throw new Fail(2004, "链接无效或已过期");
			}
			store.sent.remove(email);
			u.put("emailchecked", 1);
			return null;
		}, "VerifyEMail");
		on(true, c -> {
			if (!c.s("oldpwd").equals(c.user.optString("passwd"))) throw new Fail(1005, "原密码错误");
			c.user.put("passwd", c.need("newpwd"));
			return null;
		}, "ModifyPwd");
		on(false, c -> {
			JSONObject u = c.user;
			for (JSONObject o : store.users.values()) {
				if (u == null && !c.s("device_token").isEmpty() && c.s("device_token").equals(o.optString("device_token"))) u = o;
			}
			if (u == null) throw new Fail(1001, "请重新登录");
			String phone = c.need("phoneno");
			phoneFree(phone);
			checkCode(phone, c.s("vno"));
			u.put("mphone", phone).put("loginid", phone);
			return null;
		}, "ModifyPhone", "changemyphone");
		on(true, c -> {
			store.feedback.add(new JSONObject().put("userid", c.uid).put("content", c.need("content")).put("time", Store.now()));
			return null;
		}, "Feedback");
		on(true, c -> {
			byte[] file = c.files.get("file");
			if (file == null) throw new Fail(2001, "缺少文件");
			String type = c.need("type"), code = c.need("code");
			store.images.put(type + "/" + code, file);
			if ("user".equals(type)) store.pushFollowers(c.uid, 10);
			return null;
		}, "Upload");
		on(false, c -> {
			for (JSONObject u : store.users.values()) {
				if (!c.s("old").isEmpty() && c.s("old").equals(u.optString("device_token"))) u.put("device_token", c.s("new"));
			}
			return null;
		}, "SyncDeviceToken");
		on(false, c -> store.userJson(other(c.i("id"))), "FindUser");
		on(false, c -> {
			store.acks.add(new JSONObject().put("senduid", c.i("_senduid")).put("receiveruid", c.i("_receiveruid")).put("type", c.i("type")));
			return null;
		}, "ReceiverMsg");
	}

	private static void friends() {
		on(true, c -> {
			JSONObject u = store.findUser(c.need("key"));
			if (u == null) throw new Fail(5001, "没有找到该用户");
			JSONObject e = store.edge(c.uid, u.getInt("id"));
			// The older screen reads options as the group id of an existing friendship.
			Object options = e == null ? null : c.path.equals("findfriend") ? (Object) e.optInt("groupid") : store.friendJson(e);
			return new Reply(store.userJson(u), options, "");
		}, "FindFriend");
		on(true, c -> {
			int to = c.i("friendId");
			other(to);
			if (to == c.uid) throw new Fail(2001, "不能添加自己");
			if (store.edge(to, c.uid) != null) {
				store.link(c.uid, to, c.i("gid"), c.s("rmkname"), c.s("dataauth"));
				return new Reply(null, "1", store.name(to));
			}
			store.requests.put(c.uid + ">" + to, new JSONObject().put("from", c.uid).put("to", to).put("gid", c.i("gid"))
					.put("rmkname", c.s("rmkname")).put("dataauth", c.s("dataauth")).put("msg", c.s("msg")));
			store.push(to, 1, c.uid, "msg", c.s("msg"), "gid", c.i("gid"), "dataauth", c.s("dataauth"), "rmkname", c.s("rmkname"));
			return null;
		}, "AddFriend");
		on(true, c -> {
			// The applicant's own group, remark and shared types come back as fgid, frmkname, fdataauth.
			int from = c.i("friendid");
			other(from);
			store.requests.remove(from + ">" + c.uid);
			store.link(from, c.uid, c.i("fgid"), c.s("frmkname"), c.s("fdataauth"));
			store.link(c.uid, from, c.i("gid"), c.s("rmkname"), c.s("dataauth"));
			store.push(from, 4, c.uid, "rmkname", c.s("frmkname"), "gid", c.i("fgid"));
			return null;
		}, "AgreeApplyFriend", "agreeaddfriend");
		on(true, c -> {
			mine(c).put("rmkname", c.s("rmkname"));
			return null;
		}, "UpdateFriendRmkname");
		on(true, c -> {
			mine(c).put("groupid", c.i("gid"));
			return null;
		}, "UpdateFriendGroup", "savefriendgroup");
		on(true, c -> {
			mine(c).put("share", Store.share(c.s("dataauth"), false));
			return null;
		}, "UpdateFriendDataauth");
		on(true, c -> {
			mine(c).put("share", Store.share(c.s("ts"), true));
			return null;
		}, "ShareSet");
		on(true, c -> {
			mine(c);
			store.friends.remove(c.uid + ">" + c.i("friendId"));
			return null;
		}, "DeleteFriend");
		on(true, c -> {
			JSONObject share = mine(c).getJSONObject("share");
			JSONArray a = new JSONArray();
			for (Iterator<String> it = share.keys(); it.hasNext(); ) {
				String t = it.next();
				a.put(new JSONObject().put("auth", share.getInt(t)).put("recordtype", Integer.parseInt(t)).put("type", Integer.parseInt(t)));
			}
			return a;
		}, "GetFriendAuth");
		on(true, c -> {
			JSONArray a = new JSONArray();
			for (JSONObject e : store.friends.values()) if (e.getInt("owner") == c.uid) a.put(store.friendJson(e));
			return a;
		}, "SyncMyFriends");
	}

	/** The caller's friend entry for friendId. */
	private static JSONObject mine(Call c) throws Fail {
		JSONObject e = store.edge(c.uid, c.i("friendId"));
		if (e == null) throw new Fail(2002, "不是好友");
		return e;
	}

}

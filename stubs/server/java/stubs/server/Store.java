/*
 * In-memory state of the API server stand-in (ApiServer): what the app sends while the server runs,
 * and the JSON shapes CommonUtils' parse* helpers read (user, friend, record). All access holds the
 * store's lock.
 */
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class Store {
	static final int PAGE = 20;
	static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	/** Which record fields give data1, data2 ... of a chart, by record type. */
	static final Map<Integer, String[]> CHART_FIELDS = new HashMap<Integer, String[]>();

	static {
		for (int t : new int[] { 10, 11 }) CHART_FIELDS.put(t, new String[] { "floatval1" });
		for (int t : new int[] { 20, 21, 22, 50, 60 }) CHART_FIELDS.put(t, new String[] { "intval1" });
		CHART_FIELDS.put(30, new String[] { "intval1", "floatval1" }); // height, weight
		CHART_FIELDS.put(80, new String[] { "floatval1", "floatval2" });
		CHART_FIELDS.put(90, new String[] { "intval1", "intval2" });
		CHART_FIELDS.put(99, new String[] { "intval1", "intval2" });
	}

	final String appId;
	int seq;
	final Map<Integer, JSONObject> users = new LinkedHashMap<Integer, JSONObject>();
	final Set<Integer> sessions = new HashSet<Integer>();
	/** Phone or e-mail -> the last SMS code or password sent there. */
	final Map<String, String> sent = new HashMap<String, String>();
	/** "owner>friend" -> {owner, friendid, groupid, rmkname, share {type: auth}, addtime}. */
	final Map<String, JSONObject> friends = new LinkedHashMap<String, JSONObject>();
	/** "from>to" -> a friend request not yet accepted. */
	final Map<String, JSONObject> requests = new LinkedHashMap<String, JSONObject>();
	final Map<Integer, JSONObject> records = new LinkedHashMap<Integer, JSONObject>();
	final List<JSONObject> comments = new ArrayList<JSONObject>();
	final List<JSONObject> likes = new ArrayList<JSONObject>();
	final Map<Integer, JSONObject> tasks = new LinkedHashMap<Integer, JSONObject>();
	final List<JSONObject> feedback = new ArrayList<JSONObject>();
	final List<JSONObject> acks = new ArrayList<JSONObject>();
	final List<JSONObject> foodLog = new ArrayList<JSONObject>();
	final List<JSONObject> sportLog = new ArrayList<JSONObject>();
	/** Saved women's-health parameters (SaveDueDateParams), newest first. */
	final List<JSONObject> periods = new ArrayList<JSONObject>();
	/** "type/code" (DownImage) or "photo/user/record/idx" (DownloadMyphoto) -> image bytes. */
	final Map<String, byte[]> images = new HashMap<String, byte[]>();
	final Map<Integer, List<String>> pushes = new HashMap<Integer, List<String>>();

	Store(String appId) {
		this.appId = appId;
		reset();
	}

	void reset() {
		seq = 10000;
		for (Map<?, ?> m : new Map<?, ?>[] { users, sent, friends, requests, records, tasks, images, pushes }) m.clear();
		for (List<?> l : new List<?>[] { comments, likes, feedback, acks, foodLog, sportLog, periods }) l.clear();
		sessions.clear();
	}

	int next() {
		return ++seq;
	}

	static String now() {
		return TIME.format(new Date());
	}

	Collection<JSONObject> rows(String kind) {
		switch (kind) {
		case "users": return users.values();
		case "friends": return friends.values();
		case "requests": return requests.values();
		case "records": return records.values();
		case "comments": return comments;
		case "likes": return likes;
		case "tasks": return tasks.values();
		case "feedback": return feedback;
		case "acks": return acks;
		case "foodlog": return foodLog;
		case "sportlog": return sportLog;
		case "periods": return periods;
		default: throw new IllegalArgumentException(kind);
		}
	}

	// ---- users ----

	JSONObject newUser(String phone, String password) throws Exception {
		int id = next();
		JSONObject u = new JSONObject().put("id", id).put("loginid", phone).put("mphone", phone)
				.put("passwd", password).put("email", "").put("emailchecked", 0).put("sex", 0)
				.put("signature", "").put("lastlogintime", now());
		users.put(id, u);
		return u;
	}

	/** The User shape of parseUser, without the password and device token. */
	JSONObject userJson(JSONObject u) throws Exception {
		JSONObject o = new JSONObject(u.toString());
		o.remove("passwd");
		o.remove("device_token");
		return o;
	}

	String name(int id) {
		JSONObject u = users.get(id);
		return u == null ? "" : u.optString("name", u.optString("loginid"));
	}

	/** By id, phone, e-mail or login id. */
	JSONObject findUser(String key) {
		for (JSONObject u : users.values()) {
			if (key.equals(u.optString("id")) || key.equals(u.optString("mphone"))
					|| key.equalsIgnoreCase(u.optString("email")) || key.equals(u.optString("loginid"))) return u;
		}
		return null;
	}

	// ---- friends ----

	JSONObject edge(int owner, int friend) {
		return friends.get(owner + ">" + friend);
	}

	/** Creates or updates owner's friend entry for friend; dataauth is a comma list of record types. */
	JSONObject link(int owner, int friend, int gid, String rmkname, String dataauth) throws Exception {
		JSONObject e = edge(owner, friend);
		if (e == null) {
			e = new JSONObject().put("owner", owner).put("friendid", friend).put("addtime", now());
			friends.put(owner + ">" + friend, e);
		}
		e.put("groupid", gid).put("rmkname", rmkname).put("share", share(dataauth, false));
		return e;
	}

	/** "1,20" -> {1:-1, 20:-1}; with pairs, "1,-1,20,-1" (ShareSet's ts) -> {1:-1, 20:-1}. */
	static JSONObject share(String text, boolean pairs) throws Exception {
		JSONObject o = new JSONObject();
		String[] parts = text == null ? new String[0] : text.split(",");
		for (int i = 0; i < parts.length; i += pairs ? 2 : 1) {
			if (parts[i].trim().isEmpty()) continue;
			int auth = pairs && i + 1 < parts.length ? Integer.parseInt(parts[i + 1].trim()) : -1;
			o.put(parts[i].trim(), auth);
		}
		return o;
	}

	/** The Friend shape of parseFriend. */
	JSONObject friendJson(JSONObject e) throws Exception {
		int id = e.getInt("friendid");
		return new JSONObject().put("friendid", id).put("groupid", e.optInt("groupid"))
				.put("name", name(id)).put("rmkname", e.optString("rmkname"));
	}

	/** Whether owner's records of this type are visible to viewer. */
	boolean shares(int owner, int viewer, int type) {
		JSONObject e = edge(owner, viewer);
		return owner == viewer || (e != null && e.optJSONObject("share").has(String.valueOf(type)));
	}

	// ---- pushes (services.md 7.6) ----

	void push(int to, int type, int from, Object... extra) throws Exception {
		JSONObject content = new JSONObject().put("_senduid", from).put("_receiveruid", to).put("_sendname", name(from));
		for (int i = 0; i < extra.length; i += 2) content.put((String) extra[i], extra[i + 1]);
		JSONObject mps = new JSONObject().put("act-button", "").put("display", 1).put("title", type)
				.put("content", content.toString());
		JSONObject p = new JSONObject().put("app-id", Integer.parseInt(appId)).put("acts", new JSONArray())
				.put("extra", new JSONObject().put("handle_by_app", "1").toString()).put("mps", mps.toString());
		List<String> q = pushes.get(to);
		if (q == null) pushes.put(to, q = new ArrayList<String>());
		q.add(p.toString());
	}

	/** Pushes to everyone who has this user in their friend list. */
	void pushFollowers(int from, int type) throws Exception {
		for (JSONObject e : new ArrayList<JSONObject>(friends.values())) {
			if (e.getInt("friendid") == from) push(e.getInt("owner"), type, from);
		}
	}

	// ---- records, comments, likes ----

	int count(List<JSONObject> rows, int rid) {
		int n = 0;
		for (JSONObject o : rows) if (o.optInt("dataid") == rid) n++;
		return n;
	}

	JSONObject liked(int rid, int uid) {
		for (JSONObject l : likes) if (l.optInt("dataid") == rid && l.optInt("userid") == uid) return l;
		return null;
	}

	JSONObject counts(int rid) throws Exception {
		return new JSONObject().put("msgcount", count(comments, rid)).put("goodcount", count(likes, rid));
	}

	/** The Record shape of parseRecord, as seen by viewer. */
	JSONObject recordJson(JSONObject r, int viewer) throws Exception {
		int rid = r.getInt("id");
		return new JSONObject(r.toString()).put("msgcount", count(comments, rid))
				.put("goodcount", count(likes, rid)).put("isgood", liked(rid, viewer) != null ? 1 : 0);
	}

	void removeRecord(int rid) {
		records.remove(rid);
		for (List<JSONObject> rows : java.util.Arrays.asList(comments, likes)) {
			for (Iterator<JSONObject> it = rows.iterator(); it.hasNext(); ) if (it.next().optInt("dataid") == rid) it.remove();
		}
	}

	/** A user's records, newest first, optionally of one type (0 = all). */
	List<JSONObject> recordsOf(int owner, int type) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : records.values()) {
			if (r.optInt("userid") == owner && (type == 0 || r.optInt("type") == type)) out.add(r);
		}
		Collections.sort(out, (a, b) -> {
			int c = b.optString("recorddate").compareTo(a.optString("recorddate"));
			return c != 0 ? c : b.optInt("id") - a.optInt("id");
		});
		return out;
	}

	/** rows[start, start+PAGE), each shaped by the function. */
	static JSONArray page(List<JSONObject> rows, int start, Shape shape) throws Exception {
		JSONArray a = new JSONArray();
		for (int i = Math.max(0, start); i < rows.size() && i < start + PAGE; i++) a.put(shape.of(rows.get(i)));
		return a;
	}

	interface Shape {
		Object of(JSONObject o) throws Exception;
	}

	/** A record field as a number, or null when it was not sent. */
	static Double number(JSONObject r, String field) {
		try {
			return r.has(field) ? Double.valueOf(r.getString(field)) : null;
		} catch (Exception e) {
			return null;
		}
	}
}

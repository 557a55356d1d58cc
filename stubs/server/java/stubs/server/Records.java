/*
 * API server stand-in (ApiServer): the record, comment, like, chart, article polling (OnLine) and
 * task paths of services.md 7.4, with the older lowercase names of 7.5 as aliases. Each answers
 * from the Store.
 */
package stubs.server;

import static stubs.server.ApiServer.on;
import static stubs.server.ApiServer.store;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import stubs.server.ApiServer.Call;
import stubs.server.ApiServer.Fail;
import stubs.server.ApiServer.Reply;

final class Records {
	private Records() {
	}

	static void register() {
		records();
		tasks();
	}

	private static JSONObject record(int rid) throws Fail {
		JSONObject r = store.records.get(rid);
		if (r == null) throw new Fail(2002, "记录不存在");
		return r;
	}

	/** A new record of the owner's; sharing friends are told (push type 6). */
	private static JSONObject addRecord(int owner, int type, String date) throws Exception {
		JSONObject r = new JSONObject().put("id", store.next()).put("type", type).put("userid", owner)
				.put("recorddate", date).put("createTimestamp", Store.now());
		store.records.put(r.getInt("id"), r);
		for (JSONObject e : new ArrayList<JSONObject>(store.friends.values())) {
			if (e.getInt("owner") == owner && store.shares(owner, e.getInt("friendid"), type)) {
				store.push(e.getInt("friendid"), 6, owner, "itemid", type);
			}
		}
		return r;
	}

	private static JSONObject added(JSONObject r) throws Exception {
		return store.counts(r.getInt("id")).put("id", r.getInt("id")).put("createtime", r.getString("createTimestamp"));
	}

	private static void records() {
		on(true, c -> {
			int owner = c.i("userid") > 0 ? c.i("userid") : c.uid, type = Integer.parseInt(c.need("type"));
			String day = c.need("recorddate");
			if ("1".equals(c.s("onlyofday"))) {
				for (JSONObject old : store.recordsOf(owner, type)) {
					if (old.getString("recorddate").startsWith(day)) store.removeRecord(old.getInt("id"));
				}
			}
			JSONObject r = addRecord(owner, type, day + " " + (c.s("recordtime").isEmpty() ? "00:00:00" : c.s("recordtime")));
			for (String f : new String[] { "intval", "floatval", "strval" }) {
				for (int i = 1; i <= 5; i++) if (!c.s(f + i).isEmpty()) r.put(f + i, c.s(f + i));
			}
			return added(r);
		}, "AddRecord");
		on(true, c -> {
			int n = c.i("size");
			JSONObject r = addRecord(c.uid, 1, Store.now()).put("intval1", c.s("intValue")).put("intval2", n).put("strval1", c.s("strValue"));
			for (int i = 1; i <= n; i++) {
				byte[] photo = c.files.get("file" + i);
				if (photo != null) store.images.put("photo/" + c.uid + "/" + r.getInt("id") + "/" + i, photo);
			}
			return added(r);
		}, "AddMyDynamic");
		on(true, c -> {
			int owner = c.i("userid") > 0 ? c.i("userid") : c.uid;
			if ("1".equals(c.s("deletetype"))) {
				JSONObject r = record(Integer.parseInt(c.need("value")));
				if (r.getInt("userid") != c.uid && r.getInt("userid") != owner) throw new Fail(2002, "记录不存在");
				store.removeRecord(r.getInt("id"));
			} else {
				for (JSONObject r : store.recordsOf(owner, c.i("type"))) {
					if (r.getString("recorddate").startsWith(c.need("value"))) store.removeRecord(r.getInt("id"));
				}
			}
			return null;
		}, "DelRecord");
		on(true, c -> {
			int owner = c.i("userid") > 0 ? c.i("userid") : c.uid, type = c.i("type");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject r : store.recordsOf(owner, type)) if (store.shares(owner, c.uid, r.getInt("type"))) rows.add(r);
			return Store.page(rows, c.i("startIdx"), r -> store.recordJson(r, c.uid));
		}, "QueryRecord");
		on(true, c -> {
			int friend = c.i("friendId");
			Map<Integer, JSONObject> latest = new TreeMap<Integer, JSONObject>();
			for (JSONObject r : store.recordsOf(friend, 0)) {
				int t = r.getInt("type");
				if (!latest.containsKey(t) && store.shares(friend, c.uid, t)) latest.put(t, r);
			}
			JSONArray a = new JSONArray();
			for (JSONObject r : latest.values()) a.put(store.recordJson(r, c.uid));
			return a;
		}, "QueryNewRecordByFriend");
		on(true, c -> {
			JSONArray a = new JSONArray();
			for (JSONObject r : store.recordsOf(c.uid, 0)) a.put(store.recordJson(r, c.uid));
			return a;
		}, "SyncMyRecord");
		on(true, c -> {
			// Comments and likes by others on the caller's records, and replies to the caller.
			List<JSONObject> events = new ArrayList<JSONObject>();
			for (JSONObject m : store.comments) {
				int owner = store.records.get(m.getInt("dataid")).getInt("userid");
				if (m.getInt("userid") != c.uid && (owner == c.uid || m.optInt("yourid") == c.uid)) {
					events.add(event(m, 1, c.uid).put("sendmid", m.getInt("id")).put("sendmsg", m.getString("msg"))
							.put("reciveruid", m.optInt("yourid")).put("mid", m.optInt("mid")));
				}
			}
			for (JSONObject l : store.likes) {
				int owner = store.records.get(l.getInt("dataid")).getInt("userid");
				if (owner == c.uid && l.getInt("userid") != c.uid) events.add(event(l, 2, c.uid));
			}
			Collections.sort(events, (a, b) -> b.optString("sendtime").compareTo(a.optString("sendtime")));
			return Store.page(events, c.i("startIdx"), e -> e);
		}, "QueryRecordMsg");
		on(true, c -> {
			int rid = c.i("dataid");
			JSONObject r = record(rid);
			int to = c.i("friendid");
			JSONObject m = new JSONObject().put("id", store.next()).put("dataid", rid).put("msg", c.s("msg"))
					.put("userid", c.uid).put("yourid", to).put("mid", c.i("mid")).put("createdate", Store.now());
			store.comments.add(m);
			int owner = r.getInt("userid");
			if (owner != c.uid) store.push(owner, 9, c.uid);
			if (to != 0 && to != c.uid && to != owner) store.push(to, 9, c.uid);
			return store.counts(rid);
		}, "CreateMsgByRecord", "createmsgbysharedata");
		on(true, c -> {
			int rid = c.i("dataid");
			record(rid);
			for (Iterator<JSONObject> it = store.comments.iterator(); it.hasNext(); ) {
				JSONObject m = it.next();
				if (m.getInt("id") == c.i("mid") && m.getInt("dataid") == rid) it.remove();
			}
			return store.counts(rid);
		}, "DeleteMsgByRecord");
		on(true, c -> {
			int rid = c.i("dataid");
			JSONObject r = record(rid);
			if (store.liked(rid, c.uid) == null) {
				store.likes.add(new JSONObject().put("dataid", rid).put("userid", c.uid).put("createdate", Store.now()));
				if (r.getInt("userid") != c.uid) store.push(r.getInt("userid"), 9, c.uid);
			}
			return store.counts(rid);
		}, "CreateGoodByRecord");
		on(true, c -> {
			int rid = c.i("dataid");
			record(rid);
			store.likes.remove(store.liked(rid, c.uid));
			return store.counts(rid);
		}, "DeleteGoodByRecord");
		on(true, c -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject m : store.comments) if (m.getInt("dataid") == c.i("dataid")) rows.add(0, m);
			return Store.page(rows, c.i("startIdx"), m -> new JSONObject(m.toString())
					.put("username", store.name(m.getInt("userid"))).put("yourname", store.name(m.optInt("yourid"))));
		}, "QueryMsgByRecord");
		on(true, c -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject l : store.likes) if (l.getInt("dataid") == c.i("dataid")) rows.add(0, l);
			return Store.page(rows, c.i("startIdx"), l -> new JSONObject(l.toString()).put("username", store.name(l.getInt("userid"))));
		}, "QueryGoodByRecord");
		on(true, c -> {
			JSONArray a = new JSONArray();
			for (JSONObject r : store.recordsOf(c.uid, 0)) {
				int rid = r.getInt("id");
				if (store.count(store.comments, rid) > 0) a.put(new JSONObject().put("cunt", store.count(store.comments, rid)).put("type", rid).put("flag", 1));
				if (store.count(store.likes, rid) > 0) a.put(new JSONObject().put("cunt", store.count(store.likes, rid)).put("type", rid).put("flag", 2));
			}
			return a;
		}, "QueryMyMsgAndGood");
		on(true, c -> {
			int owner = c.i("usrid") > 0 ? c.i("usrid") : c.uid, type = c.i("type");
			if (!store.shares(owner, c.uid, type)) return new JSONArray();
			return chart(owner, type, c.s("reporttype"), 0, 30);
		}, "QueryRecordReport1");
		on(true, c -> {
			int friend = c.i("friendId"), type = c.i("rcdtype");
			if (!store.shares(friend, c.uid, type)) return new JSONArray();
			if (type == 80) return new Reply(chart(friend, type, "day", 0, 20), chart(friend, type, "day", 1, 20), "");
			return chart(friend, type, "day", 0, 20);
		}, "QueryRecordByFriendForChart");
		on(true, c -> {
			JSONArray a = new JSONArray();
			for (JSONObject r : Library.rows("articles")) {
				int mid = r.getInt("type") == -1 ? c.i("mid1") : c.i("mid2");
				if (r.getInt("id") > mid) {
					JSONObject o = new JSONObject(r.toString());
					o.remove("body");
					a.put(o);
				}
			}
			return a;
		}, "OnLine");
	}

	private static JSONObject event(JSONObject o, int stype, int viewer) throws Exception {
		return store.recordJson(store.records.get(o.getInt("dataid")), viewer).put("stype", stype)
				.put("senduid", o.getInt("userid")).put("sendtime", o.getString("createdate"));
	}

	/**
	 * Points [{xval, data1..}] of a user's records of one type, averaged per period (day, week,
	 * month, quarter, year), oldest first, the last max periods; a value below 0 is the app's "no
	 * reading" and stays out. From is the first chart field used:
	 * type 80 sends its second field as a series of its own.
	 */
	private static JSONArray chart(int owner, int type, String period, int from, int max) throws Exception {
		String[] fields = Store.CHART_FIELDS.containsKey(type) ? Store.CHART_FIELDS.get(type) : new String[] { "intval1" };
		if (from > 0) fields = new String[] { fields[from] };
		TreeMap<String, double[]> sums = new TreeMap<String, double[]>();
		for (JSONObject r : store.recordsOf(owner, type)) {
			String key = periodKey(r.getString("recorddate"), period);
			double[] s = sums.get(key);
			if (s == null) sums.put(key, s = new double[fields.length * 2]);
			for (int i = 0; i < fields.length; i++) {
				Double v = Store.number(r, fields[i]);
				if (v != null && v >= 0) {
					s[i * 2] += v;
					s[i * 2 + 1]++;
				}
			}
		}
		List<JSONObject> points = new ArrayList<JSONObject>();
		for (Map.Entry<String, double[]> e : sums.entrySet()) {
			JSONObject p = new JSONObject().put("xval", e.getKey());
			double[] s = e.getValue();
			for (int i = 0; i < fields.length; i++) if (s[i * 2 + 1] > 0) p.put("data" + (i + 1), s[i * 2] / s[i * 2 + 1]);
			if (p.has("data1")) points.add(p);
		}
		return new JSONArray(points.subList(Math.max(0, points.size() - max), points.size()));
	}

	private static String periodKey(String dateTime, String period) throws Exception {
		String day = dateTime.substring(0, 10);
		switch (period) {
		case "week":
			Calendar cal = Calendar.getInstance();
			cal.setTime(Store.DAY.parse(day));
			cal.add(Calendar.DAY_OF_MONTH, -((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7));
			return Store.DAY.format(cal.getTime());
		case "month": return day.substring(0, 7);
		case "quarter": return day.substring(0, 4) + "-Q" + ((Integer.parseInt(day.substring(5, 7)) + 2) / 3);
		case "year": return day.substring(0, 4);
		default: return day;
		}
	}

	private static void tasks() {
		on(true, c -> {
			JSONObject t = store.tasks.get(c.i("taskid"));
			if (t == null || t.getInt("userid") != c.uid) {
				t = new JSONObject().put("id", store.next()).put("userid", c.uid).put("done", 0);
				store.tasks.put(t.getInt("id"), t);
			}
			for (String k : new String[] { "type", "name", "rmk", "taskdate", "alert", "rmk1", "rmk2", "rmk3", "rmk4",
					"value", "value1", "value2", "value3", "value4", "date", "date1", "date2", "date3", "date4" }) {
				t.put(k, c.s(k));
			}
			t.put("alertdate", c.s("alertDate"));
			return t.getInt("id");
		}, "AddTask");
		on(true, c -> {
			store.tasks.remove(task(c).getInt("id"));
			return null;
		}, "DeleteTask");
		on(true, c -> {
			task(c).put("done", c.i("done")).put("date", c.s("date"));
			return null;
		}, "FinishTask");
		on(true, c -> tasksOf(c.uid, c.i("type")), "QueryTask");
		on(true, c -> {
			// The first tasks of a type: type 4, the vaccine doses due from the birthday; else the
			// library's tasks of that type.
			int type = c.i("type");
			if (type == 4) {
				String birthday = c.need("birthday");
				for (JSONObject v : Library.rows("vaccines")) {
					JSONArray months = v.getJSONArray("months");
					for (int i = 0; i < months.length(); i++) {
						Calendar cal = Calendar.getInstance();
						cal.setTime(Store.DAY.parse(birthday));
						cal.add(Calendar.MONTH, months.getInt(i));
						String day = Store.DAY.format(cal.getTime());
						newTask(c.uid, 4, v.getString("name")).put("value", v.getInt("id")).put("value1", i + 1)
								.put("taskdate", day).put("alertdate", day + " 09:00:00").put("alert", 1);
					}
				}
			} else {
				for (JSONObject t : Library.rows("tasks")) {
					if (t.getInt("type") == type) newTask(c.uid, type, t.getString("name")).put("rmk", t.optString("rmk"));
				}
			}
			return tasksOf(c.uid, type);
		}, "InitMyTask");
	}

	private static JSONObject newTask(int uid, int type, String name) throws Exception {
		JSONObject t = new JSONObject().put("id", store.next()).put("userid", uid).put("type", type).put("name", name)
				.put("done", 0).put("alert", 0);
		store.tasks.put(t.getInt("id"), t);
		return t;
	}

	private static JSONObject task(Call c) throws Fail {
		JSONObject t = store.tasks.get(c.i("taskid"));
		if (t == null || t.optInt("userid") != c.uid) throw new Fail(2002, "任务不存在");
		return t;
	}

	private static JSONArray tasksOf(int uid, int type) {
		JSONArray a = new JSONArray();
		for (JSONObject t : store.tasks.values()) if (t.optInt("userid") == uid && t.optInt("type") == type) a.put(t);
		return a;
	}
}

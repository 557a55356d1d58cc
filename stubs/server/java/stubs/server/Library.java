/*
 * API server stand-in (ApiServer): the library paths (lab tests "hyjc", diseases, foods, sports,
 * cookbooks, vaccines), the older diet and sport log paths, and the GET resources (DownImage,
 * DownloadMyphoto, articles, static/). The library rows are read from library.json beside this class.
 */
package stubs.server;

import static stubs.server.ApiServer.on;
import static stubs.server.ApiServer.store;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import stubs.server.ApiServer.Call;
import stubs.server.ApiServer.Fail;

final class Library {
	private static final JSONObject DATA = load();

	private Library() {
	}

	private static JSONObject load() {
		try (InputStream in = Library.class.getResourceAsStream("library.json")) {
			return new JSONObject(new String(ApiServer.readAll(in), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException("stubs/server/library.json not readable", e);
		}
	}

	static List<JSONObject> rows(String kind) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = DATA.getJSONArray(kind);
		for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
		return out;
	}

	interface Test {
		boolean of(JSONObject o) throws Exception;
	}

	static List<JSONObject> where(String kind, Test test) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : rows(kind)) if (test.of(o)) out.add(o);
		return out;
	}

	static JSONObject one(String kind, String key, String value) throws Exception {
		for (JSONObject o : rows(kind)) if (o.optString(key).equals(value)) return o;
		throw new Fail(2002, "没有找到");
	}

	static JSONArray all(List<JSONObject> rows) {
		return new JSONArray(rows);
	}

	static boolean has(JSONObject o, String text, String... keys) {
		for (String k : keys) if (o.optString(k).contains(text)) return true;
		return false;
	}

	static void register() {
		on(false, c -> {
			int type = c.i("type"), show = c.i("showtype");
			if (show == 2) return one("knowledge", "id", c.need("did"));
			if (show == 0) {
				// The categories: one row for each typename.
				List<String> names = new ArrayList<String>();
				return all(where("knowledge", o -> o.getInt("type") == type && !names.contains(o.getString("typename"))
						&& names.add(o.getString("typename"))));
			}
			return Store.page(where("knowledge", o -> o.getInt("type") == type
					&& (c.s("typename").isEmpty() || c.s("typename").equals(o.optString("typename")))), c.i("startIdx"), o -> o);
		}, "hyjc");
		on(false, c -> Store.page(where("knowledge", o -> (c.s("type").isEmpty() || o.getInt("type") == c.i("type"))
				&& has(o, c.s("key"), "name", "typename")), c.i("startIdx"), o -> o), "queryhyjc");
		on(false, c -> Store.page(where("diseases", o -> c.s("type").isEmpty() || c.s("type").equals(o.optString("typename"))),
				c.i("startIdx"), o -> o), "diseasebytype");
		on(false, c -> one("diseases", "id", c.need("did")), "diseasebyid");
		on(false, c -> Store.page(where("diseases", o -> has(o, c.s("name"), "name", "aliasname")), c.i("startIdx"), o -> o),
				"QueryDiseaseByName");
		on(false, c -> {
			List<JSONObject> rows = where("diseases", o -> has(o, c.need("name"), "name", "aliasname"));
			if (rows.isEmpty()) throw new Fail(2002, "没有找到");
			return rows.get(0);
		}, "diseasebyname");
		on(true, c -> {
			// The women's-health parameters, one row a save (female/SaveDueDateTask).
			JSONObject p = new JSONObject().put("userid", c.uid).put("savetime", Store.now());
			for (String k : new String[] { "type", "cycledays", "perioddays" }) p.put(k, c.i(k));
			for (String k : new String[] { "lastperiod", "birthdate", "programstart", "pregnantdate" }) p.put(k, c.s(k));
			store.periods.add(0, p);
			return null;
		}, "SaveDueDateParams");
		on(true, c -> {
			// The menstrual history: one row a period start date, as the latest save gave it, newest first.
			List<JSONObject> rows = new ArrayList<JSONObject>();
			List<String> seen = new ArrayList<String>();
			for (JSONObject p : store.periods) {
				String day = p.getString("lastperiod");
				if (p.getInt("userid") == c.uid && !day.isEmpty() && !seen.contains(day)) {
					seen.add(day);
					rows.add(new JSONObject().put("type", p.getInt("type")).put("lastperiod", day)
							.put("cycledays", p.getInt("cycledays")).put("perioddays", p.getInt("perioddays")));
				}
			}
			Collections.sort(rows, Comparator.comparing((JSONObject o) -> o.optString("lastperiod")).reversed());
			return all(rows);
		}, "QueryJQHistory");
		on(false, c -> one("foods", "code", c.need("code")), "queryfood");
		on(false, c -> {
			List<JSONObject> rows = where("foods", o -> o.getString("code").startsWith(c.s("typeid")));
			String[] order = (c.s("orderstr").isEmpty() ? "a.code asc" : c.s("orderstr")).replace("a.", "").split("\\s+");
			Comparator<JSONObject> by = "code".equals(order[0]) ? Comparator.comparing(o -> o.optString("code"))
					: Comparator.comparingDouble(o -> o.optDouble(order[0], 0));
			Collections.sort(rows, order.length > 1 && "desc".equalsIgnoreCase(order[1]) ? by.reversed() : by);
			return Store.page(rows, c.i("startIdx"), o -> o);
		}, "queryfoodbytype");
		on(false, c -> all(where("foods", o -> has(o, c.need("key"), "name", "alias"))), "SearchFood");
		on(true, c -> all(sports(c, where("sports", o -> o.getInt("parentid") == c.i("parentid")))), "querysport");
		// The plan screen (ead/QuantitativePlanActivity) picks sports to log: those of the categories under parentid.
		on(true, c -> all(sports(c, where("sports", o -> o.getInt("id") > 99999
				&& one("sports", "id", String.valueOf(o.getInt("parentid"))).getInt("parentid") == c.i("parentid")))), "QuerySportsByPlan");
		on(true, c -> all(sports(c, where("sports", o -> o.getInt("id") > 99999 && has(o, c.need("key"), "name")))), "querysportbykey");
		on(false, c -> all(cookbooks(c, where("cookbooks", o -> o.getJSONArray("items").toString()
				.contains("\"" + c.need("foodcode") + "\"")))), "querycookbookbyfood");
		// Recipes of one kind (all of them without ckdid).
		on(false, c -> all(cookbooks(c, where("cookbooks", o -> c.s("ckdid").isEmpty() || o.optString("ckdid").equals(c.s("ckdid"))))),
				"querycookbookbytype");
		on(false, c -> {
			JSONObject book = one("cookbooks", "code", c.need("ckid"));
			JSONArray a = new JSONArray(), items = book.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject it = items.getJSONObject(i), food = one("foods", "code", it.getString("fcode"));
				a.put(new JSONObject(it.toString()).put("ckid", book.getString("code"))
						.put("fname", food.getString("name")).put("fname_alias", food.optString("alias")));
			}
			return a;
		}, "querycookbookdetail");
		on(false, c -> all(rows("vaccines")), "QueryVaccine");
		on(false, c -> one("vaccines", "id", c.need("vid")), "QueryVaccineById");
		logs();
	}

	/**
	 * Sport nodes with the caller's own counts: selected once logged, finishnum = amount logged; value
	 * is kcal an hour for the caller (0 for a category).
	 */
	private static List<JSONObject> sports(Call c, List<JSONObject> nodes) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject n : nodes) {
			int done = 0;
			for (JSONObject s : store.sportLog) if (s.getInt("userid") == c.uid && s.getInt("sportid") == n.getInt("id")) done += s.getInt("value");
			out.add(new JSONObject(n.toString()).put("value", kcal(c, n)).put("selected", done > 0 ? 1 : 0).put("plannum", 0)
					.put("finishnum", done));
		}
		return out;
	}

	/** The sport's MET times the user's weight: kcal an hour. */
	private static double kcal(Call c, JSONObject sport) throws Exception {
		return sport.getDouble("value") * c.user.optDouble("weight", 60);
	}

	/** The caller's row of a day log on the call's date that same picks, or null. */
	private static JSONObject logged(Call c, List<JSONObject> log, Test same) throws Exception {
		for (JSONObject o : log) if (o.getInt("userid") == c.uid && o.getString("date").equals(c.need("date")) && same.of(o)) return o;
		return null;
	}

	/** Cookbook rows as parseDietItems reads them; usenum = how often the caller logged it. */
	private static List<JSONObject> cookbooks(Call c, List<JSONObject> books) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject b : books) {
			JSONObject o = new JSONObject(b.toString());
			JSONArray items = (JSONArray) o.remove("items");
			StringBuilder foods = new StringBuilder();
			for (int i = 0; i < items.length(); i++) {
				foods.append(i > 0 ? "," : "").append(one("foods", "code", items.getJSONObject(i).getString("fcode")).getString("name"));
			}
			int used = 0;
			for (JSONObject f : store.foodLog) if (f.getInt("userid") == c.uid && f.getString("code").equals(b.getString("code"))) used++;
			out.add(o.put("foods", foods.toString()).put("usenum", used).put("plannum", 0));
		}
		return out;
	}

	/** The older diet and sport day logs (ead/*, Recording200/201). */
	private static void logs() {
		on(true, c -> day(c, store.foodLog), "QueryFoodDay");
		on(true, c -> {
			String code = c.need("datacode");
			boolean book = c.i("type") == 2;
			JSONObject item = one(book ? "cookbooks" : "foods", "code", code);
			// value: percent of the food's 100 g or of the recipe's dish; kcal1 is what 100% gives
			double unit = book ? item.optDouble("kcal", 0) : item.optDouble("c8", 0);
			// An item already logged that day (at that meal, when one is sent) is changed, not added again.
			JSONObject row = logged(c, store.foodLog, f -> f.getInt("type") == c.i("type") && f.getString("code").equals(code)
					&& (c.s("eattime").isEmpty() || f.getInt("eattime") == c.i("eattime")));
			if (row == null) store.foodLog.add(row = new JSONObject().put("id", store.next()).put("userid", c.uid).put("date", c.need("date"))
					.put("type", c.i("type")).put("code", code).put("name", item.getString("name")).put("eattime", c.i("eattime")));
			row.put("num", c.i("value")).put("kcal", unit * c.i("value") / 100).put("kcal1", unit);
			return day(c, store.foodLog);
		}, "FinishFoodPlan");
		on(true, c -> {
			for (Iterator<JSONObject> it = store.foodLog.iterator(); it.hasNext(); ) {
				JSONObject f = it.next();
				if (f.getInt("id") == c.i("dataid") && f.getInt("userid") == c.uid) it.remove();
			}
			return day(c, store.foodLog);
		}, "DeleteFoodAndCookbook");
		on(true, c -> {
			JSONObject sport = one("sports", "id", c.need("sportid"));
			// A sport already logged that day is changed, not added again.
			JSONObject row = logged(c, store.sportLog, s -> s.getInt("sportid") == sport.getInt("id"));
			if (row == null) store.sportLog.add(row = new JSONObject().put("id", store.next()).put("userid", c.uid).put("date", c.need("date"))
					.put("sportid", sport.getInt("id")).put("name", sport.getString("name")));
			row.put("value", c.i("value")).put("kcal", kcal(c, sport));
			return day(c, store.sportLog);
		}, "FinishSportPlan");
		on(true, c -> day(c, store.sportLog), "QuerySportDay");
		on(true, c -> {
			for (Iterator<JSONObject> it = store.sportLog.iterator(); it.hasNext(); ) {
				JSONObject s = it.next();
				if (s.getInt("userid") == c.uid && s.getString("date").equals(c.need("date"))
						&& s.getInt("sportid") == c.i("sportid")) it.remove();
			}
			return day(c, store.sportLog);
		}, "DeleteSportPlan");
	}

	private static JSONArray day(Call c, List<JSONObject> log) throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject o : log) if (o.getInt("userid") == c.uid && o.getString("date").equals(c.need("date"))) a.put(o);
		return a;
	}

	/** GET resources: {content type, bytes (null = not stored)}, or null for an API path. */
	static Object[] resource(String path, Map<String, String> q) throws Exception {
		byte[] bytes = null;
		String type = "image/jpeg";
		if (path.equals("downimage")) {
			bytes = store.images.get(q.get("type") + "/" + q.get("code"));
		} else if (path.equals("downloadmyphoto")) {
			bytes = store.images.get("photo/" + q.get("userid") + "/" + q.get("recordid") + "/" + q.get("idx"));
		} else if (path.equals("article")) {
			List<JSONObject> found = where("articles", o -> o.optString("id").equals(q.get("id")));
			if (found.isEmpty()) return new Object[] { "text/plain", null };
			JSONObject a = found.get(0);
			type = "text/html; charset=UTF-8";
			bytes = ("<html><head><meta charset=\"UTF-8\"><title>" + a.getString("title") + "</title></head><body><h1>"
					+ a.getString("title") + "</h1><p>" + a.getString("body") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
		} else if (path.startsWith("static/") && !path.contains("..")) {
			InputStream in = Library.class.getResourceAsStream(path);
			if (in != null) bytes = ApiServer.readAll(in);
			type = path.endsWith(".html") ? "text/html; charset=UTF-8" : "application/octet-stream";
		} else {
			return null;
		}
		if (bytes != null && type.equals("image/jpeg") && bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N') type = "image/png";
		return bytes == null ? new Object[] { "text/plain", null } : new Object[] { type, bytes };
	}
}

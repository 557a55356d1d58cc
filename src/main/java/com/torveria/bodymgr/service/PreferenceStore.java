/*
 * Reads and writes app settings and per-user data in Android SharedPreferences, one file per
 * purpose: the "app" file for login state, a file named by the user id for the profile, "UC_" plus
 * id for message settings, "DDATE_" and "BBDATE_" plus id for two stored dates, and "FEMALE_" plus
 * id for cycle parameters. Each save builds a key-value map and hands it to saveAll, which clears
 * the file before writing, so a file holds only the keys of its latest save. Loads read the same
 * keys back with defaults and parse dates with CommonUtils.getDateFormat, which the saves also use
 * to format them. One lazily built instance is shared, and most methods synchronize on it.
 */
package com.torveria.bodymgr.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.DueDateParams;
import com.torveria.bodymgr.model.Filter;
import com.torveria.bodymgr.model.FilterSettings;
import com.torveria.bodymgr.model.HealthRecord;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PreferenceStore {

	/**
	 * 0 is the value of Context.MODE_PRIVATE, so each file is opened as private to this app.
	 */
	private static final int privateMode = 0;
	private static PreferenceStore instance = null;
	private String prefsName = "app";

	/**
	 * Lazily creates the single instance; synchronizing on the class keeps two first callers from
	 * building two instances.
	 */
	public static synchronized PreferenceStore getInstance() {
		if (instance == null) {
			instance = new PreferenceStore();
		}
		return instance;
	}

	// Replaces the whole content of the preferences file with the given values
	private synchronized void saveAll(SharedPreferences prefs,
			Map<String, Object> items) {
		// clear() is queued on the same editor as the puts, and Android applies a clear before the
		// puts at commit, so keys absent from items are deleted and the file ends up holding
		// exactly the given entries.
		SharedPreferences.Editor editor = prefs.edit().clear();
		for (Map.Entry<String, Object> s : items.entrySet()) {
			String k = s.getKey();
			Object v = s.getValue();
			// Values of any other type, and null values (instanceof is false for null), match no
			// branch and are skipped; after the clear this removes their keys, which is how a null
			// date gets erased.
			if (v instanceof Boolean)
				editor.putBoolean(k, (Boolean) v);
			else if (v instanceof Float)
				editor.putFloat(k, (Float) v);
			else if (v instanceof Integer)
				editor.putInt(k, (Integer) v);
			else if (v instanceof Long)
				editor.putLong(k, (Long) v);
			else if (v instanceof String) {
				if (v == null)
					v = "";
				editor.putString(k, (String) v);
			} else if (v instanceof Set<?>) {
				editor.putStringSet(k, (Set<String>) v);
			}
		}
		// commit() writes synchronously on the calling thread, so a load right after a save sees
		// the new values.
		editor.commit();
	}

	public synchronized FilterSettings loadLoginState(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				privateMode);
		FilterSettings filter = null;
		if (prefs != null) {
			filter = new FilterSettings();

			// Defaults when nothing was written yet: enabled is true and the sort order is 0.
			filter.setEnabled(prefs.getBoolean("firstcome", true));
			filter.setSortOrder(prefs.getInt("loginuserid", 0));
			// The key string here must stay identical to the one used in saveLoginState, trailing
			// space included, or the title would not round-trip.
			filter.setTitle(prefs.getString("device_token ", null));

			filter.setTags(prefs.getStringSet("userids", null));
		}

		return filter;
	}

	public synchronized void saveLoginState(Context context,
			FilterSettings data) {
		Map<String, Object> items = new HashMap<String, Object>();
		// Keys here must match those read in loadLoginState, because saveAll drops every key not
		// in this map.
		items.put("firstcome", data.isEnabled());
		items.put("loginuserid", data.getSortOrder());
		items.put("userids", data.getTags());
		items.put("device_token ", data.getTitle());
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				privateMode);
		saveAll(prefs, items);
	}

	/**
	 * File names: the profile file is the bare id, so 42 gives "42", while the other helpers
	 * prefix it, giving "UC_42", "DDATE_42" and "BBDATE_42".
	 */
	public String idPrefsName(int id) {
		return "" + id;
	}

	public String userCachePrefsName(int userId) {
		return "UC_" + userId;
	}

	public String dataDatePrefsName(int userId) {
		return "DDATE_" + userId;
	}
	
	public String bodyDatePrefsName(int userId) {
		return "BBDATE_" + userId;
	}

	public synchronized Date loadDataDate(Context context, int userId) {
		SharedPreferences prefs = context.getSharedPreferences(
				dataDatePrefsName(userId), privateMode);
		Date date = null;
		if (prefs != null) {
			String stamp = prefs.getString("date", null);
			// A missing or empty stamp leaves date null; an unparsable one is logged and also
			// yields null.
			if (!CommonUtils.isEmptyOrNull(stamp))
				try {
					date = CommonUtils.getDateFormat().parse(stamp);
				} catch (ParseException e) {
					e.printStackTrace();
				}
		}
		return date;
	}

	public synchronized void saveDataDate(Context context, int userId, Date date) {
		Map<String, Object> items = new HashMap<String, Object>();
		// A null date is stored as a null value, which saveAll skips after clearing, so the key
		// disappears and loadDataDate then returns null.
		if (date == null)
			items.put("date", null);
		else
			items.put("date", CommonUtils.getDateFormat().format(date));
		SharedPreferences prefs = context.getSharedPreferences(
				dataDatePrefsName(userId), privateMode);
		saveAll(prefs, items);
	}

	public synchronized HealthRecord loadUserProfile(Context context, int id) {
		SharedPreferences prefs = context.getSharedPreferences(idPrefsName(id),
				privateMode);
		HealthRecord user = new HealthRecord();
		user.setId(id);
		user.setName(id+"");
		if (prefs != null) {
			// When prefs is non-null this replaces the id-based name set above, with null if no
			// name was saved.
			user.setName(prefs.getString("name", null));
			user.setCategory(prefs.getString("loginid", null));
			user.setSynced(prefs.getBoolean("sex", false));
			String bdate = prefs.getString("bdate", null);
			if (!CommonUtils.isEmptyOrNull(bdate))
				try {
					user.setRecordedAt(CommonUtils.getDateFormat().parse(bdate));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			user.setReference(prefs.getString("email", null));
			user.setArchived(prefs.getBoolean("emailchecked", false));

			user.setColor(prefs.getString("qq", null));
			user.setIcon(prefs.getString("weibo", null));
			user.setSource(prefs.getString("mphone", null));
			user.setDeleted(prefs.getBoolean("mphonechecked", false));

			user.setMaxValue(prefs.getFloat("height", 0));
			user.setMinValue(prefs.getFloat("weight", 0));
			user.setLabel(prefs.getString("signature", null));

			// A stored 0 means no last-login time, matching saveUserProfile, which writes 0 for a
			// null end date.
			user.setEndAt(0L == prefs.getLong("lastlogintime", 0) ? null
					: new Date(prefs.getLong("lastlogintime", 0)));
		}
		return user;
	}

	public synchronized void saveUserProfile(Context context, HealthRecord user) {
		Map<String, Object> items = new HashMap<String, Object>();
		items.put("id", user.getId());
		items.put("name", user.getName());
		items.put("loginid", user.getCategory());
		items.put("sex", user.isSynced());
		// bdate is only put when set; otherwise the clear in saveAll removes any old birth date
		// and loadUserProfile leaves it unset.
		if (user.getRecordedAt() != null)
			items.put("bdate", CommonUtils.getDateFormat().format(user.getRecordedAt()));
		items.put("email", user.getReference());
		items.put("emailchecked", user.isArchived());

		items.put("mphone", user.getSource());
		items.put("mphonechecked", user.isDeleted());
		items.put("qq", user.getColor());
		items.put("weibo", user.getIcon());

		items.put("height", user.getMaxValue());
		items.put("weight", user.getMinValue());

		items.put("registertype", user.getRank());
		items.put("isNew", true);
		items.put("signature", CommonUtils.isEmptyOrNull(user.getLabel())?"":user.getLabel());

		// The ternary mixes int 0 with a long, so both branches yield a long; saveAll then stores
		// it with putLong, which the getLong calls in loadUserProfile rely on.
		items.put("lastlogintime", user.getEndAt()==null?0:user.getEndAt()
				.getTime());
		SharedPreferences prefs = context.getSharedPreferences(
				idPrefsName(user.getId()), privateMode);
		saveAll(prefs, items);
	}

	public synchronized void saveFilter(Context context, Filter filter) {
		Map<String, Object> items = new HashMap<String, Object>();
		// The mode value serves as the user id: it names the "UC_" file and is what
		// loadMessageSettings sets from its userId argument.
		items.put("userid", filter.getMode());
		items.put("msgalerttype", filter.getSort());
		items.put("redpoint", filter.getPage());
		items.put("recordtypes", filter.getKeyword());
		SharedPreferences prefs = context.getSharedPreferences(
				userCachePrefsName(filter.getMode()), privateMode);
		saveAll(prefs, items);
	}

	public synchronized Filter loadMessageSettings(Context context, int userId) {
		Filter filter = new Filter();
		filter.setMode(userId);
		SharedPreferences prefs = context.getSharedPreferences(
				userCachePrefsName(userId), privateMode);
		if (prefs != null) {
			// When nothing was saved the alert type is -1, redpoint is 0 and recordtypes is null.
			filter.setSort(prefs.getInt("msgalerttype", -1));
			filter.setPage(prefs.getInt("redpoint", 0));
			filter.setKeyword(prefs.getString("recordtypes", null));
		}
		return filter;
	}

	/**
	 * Same parsing as loadDataDate, against the "BBDATE_" file; missing, empty or unparsable
	 * stamps give null.
	 */
	public Date loadBodyDate(Context context, int userId) {
		SharedPreferences prefs = context.getSharedPreferences(
				bodyDatePrefsName(userId), privateMode);
		Date date = null;
		if (prefs != null) {
			String stamp = prefs.getString("date", null);
			if (!CommonUtils.isEmptyOrNull(stamp))
				try {
					date = CommonUtils.getDateFormat().parse(stamp);
				} catch (ParseException e) {
					e.printStackTrace();
				}
		}
		return date;
	}

	public void saveBodyDate(Context context, int userId, Date date) {
		Map<String, Object> items = new HashMap<String, Object>();
		if (date == null)
			items.put("date", null);
		else
			items.put("date", CommonUtils.getDateFormat().format(date));
		SharedPreferences prefs = context.getSharedPreferences(
				bodyDatePrefsName(userId), privateMode);
		saveAll(prefs, items);
	}

	/**
	 * The women's-health parameters of one user (file "FEMALE_<id>"), or null when none were saved.
	 * Dates are yyyy-MM-dd; an unparsable date is left null.
	 */
	public synchronized DueDateParams loadDueDateParams(Context context, int userId) {
		SharedPreferences prefs = context.getSharedPreferences("FEMALE_" + userId, privateMode);
		// contains("type") tells a never-saved user apart, since saveDueDateParams always writes
		// type; the int fields otherwise default to 0.
		if (prefs == null || !prefs.contains("type"))
			return null;
		DueDateParams params = new DueDateParams();
		params.setUserId(userId);
		params.setType(prefs.getInt("type", 0));
		params.setCycleDays(prefs.getInt("cycledays", 0));
		params.setPeriodDays(prefs.getInt("perioddays", 0));
		// All four dates share one try, so a ParseException on one date also skips the dates read
		// after it, and the partly filled params is still returned.
		try {
			params.setLastPeriodDate(parseDate(prefs.getString("lastperiod", null)));
			params.setBirthDate(parseDate(prefs.getString("birthdate", null)));
			params.setProgramStartDate(parseDate(prefs.getString("programstart", null)));
			params.setPregnantDate(parseDate(prefs.getString("pregnantdate", null)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return params;
	}

	public synchronized void saveDueDateParams(Context context, int userId, DueDateParams params) {
		Map<String, Object> items = new HashMap<String, Object>();
		items.put("type", params.getType());
		items.put("cycledays", params.getCycleDays());
		items.put("perioddays", params.getPeriodDays());
		// formatDate turns a null date into a null value, so saveAll removes that key and
		// parseDate reads it back as null.
		items.put("lastperiod", formatDate(params.getLastPeriodDate()));
		items.put("birthdate", formatDate(params.getBirthDate()));
		items.put("programstart", formatDate(params.getProgramStartDate()));
		items.put("pregnantdate", formatDate(params.getPregnantDate()));
		saveAll(context.getSharedPreferences("FEMALE_" + userId, privateMode), items);
	}

	/**
	 * Null or empty text maps to null instead of reaching the parser.
	 */
	private static Date parseDate(String text) throws ParseException {
		return CommonUtils.isEmptyOrNull(text) ? null : CommonUtils.getDateFormat().parse(text);
	}

	private static String formatDate(Date date) {
		return date == null ? null : CommonUtils.getDateFormat().format(date);
	}
}

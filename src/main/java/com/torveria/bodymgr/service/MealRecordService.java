/*
 * Talks to the server for one user's diet and sport log: each call fills a small map of query
 * fields, with dates formatted by CommonUtils.getDateFormat, posts it through
 * requestWithCommonParams and parses the reply with CommonUtils. Food and cookbook writes all go
 * through finishFoodPlan; the write methods turn any failure into false or -1 instead of throwing,
 * while the queries let exceptions through. The static target formula and the basal metabolism
 * need no server call.
 */
package com.torveria.bodymgr.service;

import android.content.Context;

import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.exception.CodedException;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.ApiResponse;
import com.torveria.bodymgr.model.HealthProfile;
import com.torveria.bodymgr.model.ItemDetail;
import com.torveria.bodymgr.model.RecordSummary;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

/**
 * 饮食与运动 (activity/ead, Recording200/201): the day's diet and sport logs on the server, the
 * cookbooks to plan, and the diet profile (HealthProfile) in the local store.
 */
public class MealRecordService extends BaseService {

	public MealRecordService(Context context) {
		super(context);
		// calculateBasalMetabolism reads the inherited user, so loadUser runs here before any
		// method can read it.
		loadUser();
	}

	/** _id and device_token, for the screens that post a path themselves. */
	public Map<String, String> createParams() {
		return commonParams();
	}

	/** Open to the screens that post a path themselves; null when the session has ended. */
	@Override
	public ApiResponse request(String path, Map<String, String> params)
			throws ClientProtocolException, IOException, CodedException {
		return super.request(path, params);
	}

	/**
	 * The day's targets {kcal to eat, kcal to burn in sport}: eating covers the basal metabolism
	 * with light activity (x1.3); the sport is 30 minutes of brisk walking (4 MET at 0.0175 kcal a
	 * kg a minute). Above 110% of the standard weight (height - 105 kg) the sport doubles and eating
	 * drops to x1.2; from age 60 the sport halves.
	 */
	public static int[] calculateDailyTargets(int height, int bmr, float weight, int age) {
		// Worked: height 170, bmr 1500, weight 70, age 30 gives eat 1950 and sport 0.0175 x 4 x 70
		// x 30 = 147; 70 is not above 65 x 1.1 = 71.5, so the result is {1950, 147}.
		double eat = bmr * 1.3;
		double sport = 0.0175 * 4 * weight * 30;
		// Strictly above: weight 80 at height 170 gives eat 1800 and sport 168 doubled to 336, and
		// at age 65 that halves to 168.
		if (weight > (height - 105) * 1.1) {
			eat = bmr * 1.2;
			sport *= 2;
		}
		if (age >= 60) {
			sport /= 2;
		}
		// Rounded to the nearest whole kcal before the cast.
		return new int[] { (int) Math.round(eat), (int) Math.round(sport) };
	}

	/** The foods and cookbooks logged on the day. */
	public List<ItemDetail> queryFoods(Date date) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		q.put("date", CommonUtils.getDateFormat().format(date));
		return CommonUtils.parseDietItems(requestWithCommonParams("QueryFoodDay", q).getData());
	}

	/** The sports logged on the day. */
	public List<RecordSummary> querySports(Date date) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		q.put("date", CommonUtils.getDateFormat().format(date));
		return CommonUtils.parseSportRecords(requestWithCommonParams("QuerySportDay", q).getData());
	}

	/** Takes the sport off the day's log; returns what the day keeps. */
	public List<RecordSummary> deleteSport(int sportId, Date date) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		q.put("sportid", String.valueOf(sportId));
		q.put("date", CommonUtils.getDateFormat().format(date));
		return CommonUtils.parseSportRecords(requestWithCommonParams("DeleteSportPlan", q).getData());
	}

	/** The sports whose name holds the keyword. */
	public List<RecordSummary> querySports(String keyword) throws Exception {
		// No server call of its own; the search is TaskService's.
		return TaskService.getInstance(context).searchSports(keyword);
	}

	/**
	 * Logs amount minutes of the sport on the date; returns how many sports the day then has, or -1.
	 * flag (1 from the sport log, 0 from the search) is not sent: the log takes the sport either way.
	 */
	public int addPlanSport(int flag, Integer sportId, Integer amount, Date date) {
		Map<String, String> q = new HashMap<String, String>();
		// String.valueOf on a null Integer gives the text null, which is what gets sent.
		q.put("sportid", String.valueOf(sportId));
		q.put("value", String.valueOf(amount));
		q.put("date", CommonUtils.getDateFormat().format(date));
		try {
			// Only the count of the returned list is kept; any exception, including one from a
			// null reply, gives -1.
			return CommonUtils.parseSportRecords(requestWithCommonParams("FinishSportPlan", q).getData()).size();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/** Logs quantity grams of the food (its code) for the meal (10 breakfast ... 31) of the date. */
	public Boolean addRecord(String foodCode, int quantity, Date date, int meal) {
		// Type 1 marks datacode as a food code.
		return finishFoodPlan(1, foodCode, quantity, date, meal);
	}

	/** Plans one dish of the cookbook for the meal on each of days days from the date. */
	public boolean saveMealPlan(Integer cookbook, Integer days, Integer meal, Date date) {
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		// Day by day, e.g. days 3 sends the start day and the two after it; Calendar.add rolls
		// over month ends. The loop stops at the first failure and days already sent stay logged;
		// days 0 or less sends nothing and returns true.
		for (int i = 0; i < days; i++) {
			// Type 2 with value 100: one whole dish of the cookbook.
			if (!finishFoodPlan(2, String.valueOf(cookbook), 100, day.getTime(), meal)) {
				return false;
			}
			day.add(Calendar.DATE, 1);
		}
		return true;
	}

	/** FinishFoodPlan: value is percent of the food's 100 g or of the cookbook's dish. */
	private boolean finishFoodPlan(int type, String code, int value, Date date, int meal) {
		Map<String, String> q = new HashMap<String, String>();
		q.put("type", String.valueOf(type));
		q.put("datacode", code);
		q.put("value", String.valueOf(value));
		q.put("date", CommonUtils.getDateFormat().format(date));
		q.put("eattime", String.valueOf(meal));
		try {
			ApiResponse response = requestWithCommonParams("FinishFoodPlan", q);
			// A null reply counts as failure rather than throwing.
			return response != null && response.isSuccess();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Up to max cookbooks of every type, to plan meals from. */
	public List<ItemDetail> loadItems(int max) throws Exception {
		List<ItemDetail> items = CommonUtils.parseDietItems(
				requestWithCommonParams("querycookbookbytype", new HashMap<String, String>()).getData());
		// subList is a view on the parsed list, not a copy; a negative max makes it throw.
		return items.size() > max ? items.subList(0, max) : items;
	}

	/** Stores the profile for the current user; false when the store fails. */
	public Boolean saveProfile(HealthProfile profile) {
		try {
			HealthDataStore.getInstance(context).saveProfile(profile);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** The user's basal metabolism from weight, height, age and sex, kcal a day. */
	public float calculateBasalMetabolism() {
		return CommonUtils.computeBmr(user);
	}
}

/*
 * Static helpers used across the app: they turn server JSON text into model and record objects,
 * read records from database cursors, check input strings, compute ages, BMI and energy figures,
 * decode, rotate and compress images, build dialogs, and keep per-user favorites in
 * SharedPreferences. Many JSON parsers go through the opt* helpers, which treat a missing key, an
 * empty value and the text "null" alike and fall back to 0, false or null. The date and decimal
 * formats are single static instances that every caller of their getters shares. lastBackPressTime
 * is the only field the class reassigns, and only handleBackPress reads or writes it.
 */
package com.torveria.bodymgr.growth;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.exception.CodedException;
import com.torveria.bodymgr.measure.BloodGlucoseRecord;
import com.torveria.bodymgr.measure.BloodPressureRecord;
import com.torveria.bodymgr.measure.BodyTemperatureRecord;
import com.torveria.bodymgr.measure.CentimeterRecord;
import com.torveria.bodymgr.measure.ContraceptionRecord;
import com.torveria.bodymgr.measure.DailyCountRecord;
import com.torveria.bodymgr.measure.EarTemperatureRecord;
import com.torveria.bodymgr.measure.HeartRateRecord;
import com.torveria.bodymgr.measure.HeightWeightRecord;
import com.torveria.bodymgr.measure.HourlyCountRecord;
import com.torveria.bodymgr.measure.MilliliterRecord;
import com.torveria.bodymgr.measure.MoodRecord;
import com.torveria.bodymgr.measure.NoteRecord;
import com.torveria.bodymgr.measure.BodyRecord;
import com.torveria.bodymgr.measure.VisitRecord;
import com.torveria.bodymgr.measure.WaistHipRecord;
import com.torveria.bodymgr.model.AccountInfo;
import com.torveria.bodymgr.model.ActivitySession;
import com.torveria.bodymgr.model.ApiResponse;
import com.torveria.bodymgr.model.BodyComposition;
import com.torveria.bodymgr.model.BodyMetrics;
import com.torveria.bodymgr.model.BodyProfile;
import com.torveria.bodymgr.model.DeviceInfo;
import com.torveria.bodymgr.model.DueDateParams;
import com.torveria.bodymgr.model.ExamItem;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.ItemDetail;
import com.torveria.bodymgr.model.Payload;
import com.torveria.bodymgr.model.RecordAuth;
import com.torveria.bodymgr.model.RecordSummary;
import com.torveria.bodymgr.model.Reminder;
import com.torveria.bodymgr.model.ReminderItem;
import com.torveria.bodymgr.model.Report;
import com.torveria.bodymgr.model.SportRecord;
import com.torveria.bodymgr.model.Summary;
import com.torveria.bodymgr.model.UserProfile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A holder of static members only; nothing here reads or writes per-instance state.
 */
public class CommonUtils {

	/**
	 * Full timestamp pattern used by optDateTime, parseUser and readRecord; one instance shared by
	 * every caller of getDateTimeFormat.
	 */
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	/**
	 * Minute-precision pattern behind formatMinute and optMinuteDate; because parse reads only a
	 * leading match, text carrying seconds still parses here.
	 */
	private static SimpleDateFormat minuteFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm", Locale.CHINA);
	/**
	 * Date-only pattern used by optDate and parseHistoryList; a full timestamp string also parses,
	 * and everything after the day is dropped.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd", Locale.CHINA);
	/**
	 * "#.##" keeps at most two decimals and drops trailing zeros, so 3.14159 formats as "3.14" and
	 * 2.0 as "2".
	 */
	private static DecimalFormat twoDecimalFormat = new DecimalFormat("#.##");
	private static DecimalFormat oneDecimalFormat = new DecimalFormat("#.#");
	private static DecimalFormat integerFormat = new DecimalFormat("#");

	/**
	 * Time in epoch milliseconds of the last back press that showed the exit toast; 0 means no
	 * press yet, so the first press always counts as a first press.
	 */
	private static long lastBackPressTime = 0;

	/**
	 * Returns the MD5 digest of the UTF-8 bytes of text as 32 lowercase hex characters, or null
	 * when the algorithm or encoding is not available.
	 */
	public static String md5(String text) {
		String result = null;
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();
			// Hashing the UTF-8 bytes means the same text gives the same digest whatever the
			// platform's default charset.
			md.update(text.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e1) {
			return result;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return result;
		}
		byte[] b = md.digest();
		StringBuffer buf = new StringBuffer();
		for (int offset = 0; offset < b.length; offset++) {
			// Masking with 0xFF turns the signed byte into 0..255, and a lone hex digit gets a
			// leading zero, so byte 0x0A becomes "0a" and each byte adds exactly two characters.
			if (Integer.toHexString(b[offset] & 0xFF).length() == 1)
				buf.append("0").append(Integer.toHexString(b[offset] & 0xFF));
			else
				buf.append(Integer.toHexString(b[offset] & 0xFF));
		}
		result = buf.toString();
		return result;
	}

	/**
	 * Treats the literal text "null" in any case as empty, which is how server JSON often marks an
	 * absent value; every parser below relies on this to decide whether a field is present.
	 */
	public static boolean isEmptyOrNull(String text) {
		return (TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text));
	}

	/**
	 * 将bitmap转为二进制流
	 */
	public static byte[] toPngBytes(Bitmap bm) {
		// PNG is lossless, so the quality argument of 30 does not change the bytes produced; the
		// whole bitmap is encoded in memory and returned.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 30, baos);
		return baos.toByteArray();
	}

	/**
	 * Parses a JSON array of message objects into BodyProfile items, placing each server key into
	 * the setter shown; returns null for empty or "null" text and an empty list for "[]".
	 */
	public static List<BodyProfile> parseMessages(String text)
			throws JSONException, ParseException {
		List<com.torveria.bodymgr.model.BodyProfile> list = null;
		if (isEmptyOrNull(text))
			return list;
		list = new ArrayList<com.torveria.bodymgr.model.BodyProfile>();
		JSONArray array = new JSONArray(text);
		int length = array.length();
		for (int index = 0; index < length; index++) {
			// Each element is turned into text and parsed again, so an element that is not a JSON
			// object throws JSONException and stops the whole parse.
			JSONObject json = new JSONObject(array.get(index).toString());
			com.torveria.bodymgr.model.BodyProfile item = new com.torveria.bodymgr.model.BodyProfile();
			item.setHeight(optInt(json, "id"));
			item.setWeight(optInt(json, "dataid"));
			item.setPhone(optString(json, "msg"));
			item.setAge(optInt(json, "userid"));
			item.setNickname(optString(json, "username"));
			item.setGender(optInt(json, "yourid"));
			item.setAvatar(optString(json, "yourname"));
			item.setEmail(optString(json, "createdate"));
			list.add(item);
		}
		return list;
	}

	/**
	 * Unlike most parsers here it uses the strict getters, so any element missing dataid, userid,
	 * username or createdate throws JSONException instead of falling back to a default.
	 */
	public static List<Summary> parseChatRecords(String text)
			throws JSONException, ParseException {
		List<com.torveria.bodymgr.model.Summary> list = null;
		if (isEmptyOrNull(text))
			return list;
		list = new ArrayList<com.torveria.bodymgr.model.Summary>();
		JSONArray array = new JSONArray(text);
		int length = array.length();
		for (int index = 0; index < length; index++) {
			JSONObject json = new JSONObject(array.get(index).toString());
			com.torveria.bodymgr.model.Summary item = new com.torveria.bodymgr.model.Summary();
			item.setMinValue(json.getInt("dataid"));
			item.setMaxValue(json.getInt("userid"));
			item.setName(json.getString("username"));
			item.setDescription(json.getString("createdate"));
			list.add(item);
		}
		return list;
	}

	/**
	 * 返回随机字符串
	 */
	public static String randomString(int length) {
		// Thirty-six symbols: the lowercase Latin letters and the ten digits.
		char[] CODE_DATA = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
				'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
				'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7',
				'8', '9' };
		StringBuffer sb = new StringBuffer("");
		Random r = new Random();
		int range = CODE_DATA.length;
		int i = 0;
		// Each pass draws an index in 0..35 and appends one symbol, so the result has exactly
		// length characters, and a length of zero or less gives an empty string.
		while (i < length) {
			int ran = Math.abs(r.nextInt(range));
			if (ran >= 0 && ran < CODE_DATA.length) {
				sb.append(CODE_DATA[ran]);
				i++;
			}
		}
		return sb.toString();
	}

	/**
	 * 解析推送消息
	 */
	public static Report parsePushInfo(String text) throws JSONException {
		if (CommonUtils.isEmptyOrNull(text))
			return null;
		Report adv = new Report();
		Payload p = new Payload();
		adv.setInfo(p);
		JSONObject object = new JSONObject(text);
		// getInt, getJSONArray and getString throw JSONException when the key is missing, so
		// app-id, acts, extra and mps are all required.
		adv.setCode(object.getInt("app-id"));
		JSONArray dart = object.getJSONArray("acts");
		String[] strs = new String[dart.length()];
		for (int i = 0, il = dart.length(); i < il; i++) {
			String dt = dart.getString(i);
			strs[i] = dt;
		}
		adv.setTags(strs);
		String params = object.getString("extra");
		String json = object.getString("mps");
		// The same variable is reused: first for the decoded extra object, which supplies
		// handle_by_app, then for the decoded mps object, which fills the Payload.
		object = new JSONObject(params);
		adv.getParams().put("handle_by_app", object.getString("handle_by_app"));
		object = new JSONObject(json);
		p.setText(object.getString("act-button"));
		// content is itself a JSON string inside mps and is parsed a third time into a JSONObject
		// for the payload.
		p.setJson(new JSONObject(object.getString("content")));
		p.setEnd(object.getInt("display"));
		p.setStart(object.getInt("title"));
		return adv;
	}

	/**
	 * 获取缓存路径
	 */
	public static String getCachePath(Context context) {
		// Chooses the app's external cache directory when external storage is mounted or built in
		// (not removable), and otherwise falls back to internal cache.
		String cachePath;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()) {
			cachePath = context.getExternalCacheDir().getPath();
		} else {
			cachePath = context.getCacheDir().getPath();
		}
		return cachePath;
	}

	/**
	 * These getters hand out the shared static instances, so any change a caller makes to a
	 * pattern or setting is seen by all other callers.
	 */
	public static DecimalFormat getIntegerFormat() {
		return integerFormat;
	}

	public static DecimalFormat getOneDecimalFormat() {
		return oneDecimalFormat;
	}

	public static DecimalFormat getTwoDecimalFormat() {
		return twoDecimalFormat;
	}

	public static SimpleDateFormat getDateFormat() {
		return dateFormat;
	}

	public static SimpleDateFormat getMinuteFormat() {
		return minuteFormat;
	}

	/**
	 * Null-tolerant wrapper around the shared minute format; a null date gives null rather than an
	 * exception.
	 */
	public static String formatMinute(Date date) {
		return date == null ? null : minuteFormat.format(date);
	}

	public static SimpleDateFormat getDateTimeFormat() {
		return dateTimeFormat;
	}

	/**
	 * Accepts six to sixteen characters from the listed character class; the pattern is compiled
	 * again on every call.
	 */
	public static boolean isValidPassword(String str) {
		Pattern pattern = Pattern
				.compile("^[a-zA-Z0-9_-~!@#$%^&*().<>\\[\\]]{6,16}$");
		return pattern.matcher(str).matches();
	}

	/**
	 * Accepts eleven-digit strings beginning with 1 whose second character is drawn from the
	 * bracketed class.
	 */
	public static boolean isValidPhone(String str) {
		Pattern pattern = Pattern.compile("^[1][3,4,5,8][0-9]{9}$");
		return pattern.matcher(str).matches();
	}

	/**
	 * 计算BMI
	 */
	public static double computeBmi(double height, double weight) {
		// height is in centimetres: for 170 cm and 65 kg, 170/100*170/100 = 2.89 and 65/2.89 is
		// about 22.5; a height of 0 gives infinity or NaN, not an exception.
		return weight / (height / 100 * height / 100);
	}

	/**
	 * Accepts strings of only ASCII digits, five to eleven long.
	 */
	public static boolean isValidDigits(String str) {
		Pattern pattern = Pattern.compile("^[0-9]{5,11}$");
		return pattern.matcher(str).matches();
	}

	public static boolean isValidEmail(String str) {
		boolean isValid = false;
		String expression = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		CharSequence inputStr = str;
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = null;
		// A null or empty string is reported invalid without matching; otherwise the whole string
		// must match the address pattern.
		if (str != null && str.length() != 0) {
			matcher = pattern.matcher(inputStr);
			isValid = matcher.matches();
		}
		return isValid;
	}

	/**
	 * Reads the value as a double via optDouble and narrows it, so an absent, empty or "null"
	 * value gives null, not 0.
	 */
	public static Float optFloat(JSONObject json, String key)
			throws JSONException {
		Double number = optDouble(json, key);
		return number == null ? null : Float.valueOf(number.floatValue());
	}

	public static int optInt(JSONObject json, String key) throws JSONException {
		// getString turns a number into text, so the emptiness check works for numbers and strings
		// alike; a present value that is not numeric makes getInt throw JSONException.
		return (json.has(key) && !isEmptyOrNull(json.getString(key))) ? json
				.getInt(key) : 0;
	}

	public static Double optDouble(JSONObject json, String key)
			throws JSONException {
		// Boxed result, so callers can tell an absent value (null) apart from a real 0.
		return (json.has(key) && !isEmptyOrNull(json.getString(key))) ? Double
				.valueOf(json.getDouble(key)) : null;
	}

	public static String optString(JSONObject json, String key)
			throws JSONException {
		// Absent, empty or "null" values all come back as null, never as an empty string.
		return (json.has(key) && !isEmptyOrNull(json.getString(key))) ? json
				.getString(key) : null;
	}

	public static long optLong(JSONObject json, String key) throws JSONException {
		return (json.has(key) && !isEmptyOrNull(json.getString(key))) ? json
				.getLong(key) : 0L;
	}

	public static boolean optBoolean(JSONObject json, String key)
			throws JSONException {
		boolean result = false;
		// Only a present, non-empty value is looked at: "0" gives false and any other value gives
		// true; an absent key also gives false.
		if (json.has(key) && !isEmptyOrNull(json.getString(key))) {
			String value = json.getString(key);
			result = "true".equalsIgnoreCase(value) || !"0".equals(value);
		}
		return result;
	}

	/**
	 * Parse errors are printed and swallowed, so bad text gives null; because parse stops after
	 * the day, "2024-01-01 08:30:00"-shaped text keeps only its date part.
	 */
	public static Date optDate(JSONObject json, String key) {
		Date date = null;
		try {
			if (json.has(key) && !isEmptyOrNull(json.getString(key))) {
				date = getDateFormat().parse(json.getString(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	public static Date optMinuteDate(JSONObject json, String key) {
		Date date = null;
		try {
			if (json.has(key) && !isEmptyOrNull(json.getString(key))) {
				// optString returns the same non-empty text the check above just tested; a
				// date-only value lacks the hour and minute, fails to parse and leaves null.
				date = getMinuteFormat().parse(optString(json, key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	public static Date optDateTime(JSONObject json, String key) {
		Date date = null;
		try {
			if (json.has(key) && !isEmptyOrNull(json.getString(key))) {
				// Text that has only a date fails this pattern, is caught below and yields null.
				date = getDateTimeFormat().parse(json.getString(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * A new "HH:mm" instance on each call, so callers may change or use it on another thread
	 * without touching the shared formats.
	 */
	public static SimpleDateFormat createTimeFormat() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm",
				Locale.CHINA);
		return dateFormat;
	}

	/**
	 * Builds a HealthRecord from a user JSON object; weight goes to the min value, height to the
	 * max value, sex to the synced flag and bdate to the recorded date, which computeBmr later
	 * reads back in that same arrangement.
	 */
	public static HealthRecord parseUser(String text) throws JSONException,
			ParseException {
		HealthRecord user = null;
		if (!isEmptyOrNull(text) && text != null && text.length() > 0) {
			user = new HealthRecord();
			JSONObject json = new JSONObject(text);
			user.setId(optInt(json, "id"));
			user.setName(optString(json, "name"));
			user.setCategory(optString(json, "loginid"));
			user.setSynced(optBoolean(json, "sex"));
			user.setRecordedAt(optDate(json, "bdate"));
			user.setReference(optString(json, "email"));
			user.setArchived(optBoolean(json, "emailchecked"));
			user.setMinValue(optFloat(json, "weight"));
			user.setMaxValue(optFloat(json, "height"));
			user.setSource(optString(json, "mphone"));
			user.setLabel(optString(json, "signature"));
			// Parsed with the shared format directly rather than through optDateTime, so an
			// unparseable lastlogintime raises ParseException out of the method instead of
			// becoming null.
			user.setEndAt(getDateTimeFormat().parse(
					optString(json, "lastlogintime")));
		}
		return user;
	}

	// 获取亲朋关系名称
	public static String getRelationName(int relation) {
		// 1 is family, 2 relatives, 3 close friends; any other value, 0 and negatives included, is
		// reported as ungrouped.
		String result = null;
		switch (relation) {
		case 1:
			result = "家人";
			break;
		case 2:
			result = "亲人";
			break;
		case 3:
			result = "密友";
			break;
		default:
			result = "未分组";
			break;
		}
		return result;
	}

	public static int[] getAgeParts(Date dateOfBirth) {
		// Sets year, month, day and zero hour, minute and second, so the age is measured to the
		// start of today rather than to the current time.
		Calendar calendar = Calendar.getInstance();
		calendar.set(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				0, 0, 0);
		return splitYearsMonthsDays(dateOfBirth, calendar.getTime());
	}

	/**
	 * Despite the parameter names, the first argument is passed on as the earlier (birth) date and
	 * the second as the later date; 30 months and 4 days becomes {2, 6, 4}.
	 */
	public static int[] splitYearsMonthsDays(Date currentDate, Date startDate) {
		int[] months = computeMonthsAndDays(currentDate, startDate);
		return new int[] { months[0] / 12, months[0] % 12, months[1] };
	}

	public static int[] getMonthsAndDays(Date dateOfBirth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				0, 0, 0);
		// Same start-of-today reference as getAgeParts, but returns the raw total months and
		// leftover days without splitting off years.
		return computeMonthsAndDays(dateOfBirth, calendar.getTime());
	}

	/**
	 * Counts whole calendar months from dateOfBirth to currentDate, then the days left over; the
	 * result is {months, days}.
	 */
	public static int[] computeMonthsAndDays(Date dateOfBirth,
			Date currentDate) {
		Calendar current = Calendar.getInstance();
		current.setTime(currentDate);
		Calendar start = Calendar.getInstance();
		start.setTime(dateOfBirth);
		// Starts as the year difference and becomes total months once the month delta is folded
		// in.
		int months = current.get(Calendar.YEAR) - start.get(Calendar.YEAR);
		int delta = current.get(Calendar.MONTH) - start.get(Calendar.MONTH);
		// A negative month delta borrows one year, so going from March to the next February gives
		// 0 years and 11 months rather than 1 year and -1 month.
		if (delta < 0) {
			months--;
			delta += 12;
		}
		months = months * 12 + delta;
		// If the later date's day of month has not reached the earlier one, the last month is not
		// complete: from the 20th of March to the 5th of July the next year gives 16 months,
		// reduced here to 15.
		if (start.get(Calendar.DAY_OF_MONTH) > current
				.get(Calendar.DAY_OF_MONTH)) {
			months--;
		}
		// Moving the start forward by the whole months leaves the remainder for the day count: the
		// 20th of March plus 15 months is the 20th of June, and from there to the 5th of July is
		// 15 days.
		start.add(Calendar.MONTH, months);
		// Integer division of the millisecond gap by one day truncates any partial day.
		int days = (int) ((current.getTime().getTime() - start.getTime()
				.getTime()) / (1000 * 60 * 60 * 24));
		return new int[] { months, days };
	}

	public static void handleBackPress(Context context) {
		// A press more than two seconds after the last recorded one only shows the toast and
		// restarts the window; a second press within that window exits through AppState.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			AppState.instance.exitApp(context);
		}
	}

	/**
	 * Each element is read as a string with getString, which gives an object element's JSON text,
	 * and passed to parseFriend; null input gives a null list.
	 */
	public static List<ReminderItem> parseFriends(String text)
			throws Exception {
		List<ReminderItem> list = null;
		if (isEmptyOrNull(text))
			return list;
		JSONArray array = new JSONArray(text);
		list = new ArrayList<ReminderItem>();
		int length = array.length();
		for (int index = 0; index < length; index++) {
			list.add(parseFriend(array.getString(index)));
		}
		return list;
	}

	public static ReminderItem parseFriend(String text) throws JSONException {
		ReminderItem item = null;
		if (isEmptyOrNull(text))
			return item;
		JSONObject json = new JSONObject(text);
		item = new ReminderItem();
		item.setType(optInt(json, "friendid"));// 好友id
		item.setRepeatDays(optInt(json, "groupid"));// 分组id
		item.setTitle(optString(json, "name"));// 好友昵称
		item.setContent(optString(json, "rmkname"));// 备注名称
		return item;
	}

	// 根据记录类型创建对应的记录对象
	public static BodyRecord createRecordByType(int recordType) {
		// Maps the numeric record type to the matching record subclass, then stores that same code
		// on the record so later code can tell which kind it came from.
		BodyRecord record = null;
		switch (recordType) {
		case 1:
			record = new MoodRecord();
			break;
		case 10:
			record = new BodyTemperatureRecord();
			break;
		case 11:
			record = new EarTemperatureRecord();
			break;
		case 12:
			record = new VisitRecord();
			break;
		case 20:
			record = new DailyCountRecord();
			break;
		case 21:
			record = new MilliliterRecord();
			break;
		case 22:
			record = new CentimeterRecord();
			break;
		case 30:
			record = new HeightWeightRecord();
			break;
		case 40:
			record = new HourlyCountRecord();
			break;
		case 50:
			record = new ContraceptionRecord();
			break;
		case 60:
			record = new HeartRateRecord();
			break;
		case 70:
			record = new NoteRecord();
			break;
		case 80:
			record = new BloodGlucoseRecord();
			break;
		case 90:
			record = new WaistHipRecord();
			break;
		case 99:
			record = new BloodPressureRecord();
			break;
		}
		record.setDefaultCode(recordType);
		return record;
	}

	/**
	 * Reads the cursor's current row as it is positioned; the caller must move the cursor first,
	 * and this method does not advance or close it.
	 */
	public static BodyRecord readRecord(Cursor cursor) throws ParseException {
		BodyRecord record = null;
		SimpleDateFormat dateTimeFormat = getDateTimeFormat();
		if (cursor != null) {
			int type = cursor.getInt(cursor.getColumnIndex("type"));
			// The type column decides which subclass is built, so it is read before any other
			// field is filled in.
			record = createRecordByType(type);
			record.setDataId(cursor.getInt(cursor.getColumnIndex("id")));
			record.setDefaultCode(type);
			record.setDataVersion(cursor.getInt(cursor.getColumnIndex("userid")));
			// Timestamp.valueOf needs the yyyy-[m]m-[d]d hh:mm:ss[.f...] form and throws
			// IllegalArgumentException on anything else.
			record.setCreatedAt(Timestamp.valueOf(cursor
					.getString(cursor.getColumnIndex("createTimestamp"))));
			String dateVal = cursor.getString(cursor
					.getColumnIndex("recorddate"));
			String timeVal = cursor
					.getString(cursor.getColumnIndex("recordtime"));
			// Rows stored without a time of day are treated as midnight, so the joined text always
			// matches the full date-time pattern.
			timeVal = isEmptyOrNull(timeVal) ? "00:00:00" : timeVal;
			record.setUpdatedAt(dateTimeFormat.parse(dateVal + " " + timeVal));
			record.setPrimaryValue(cursor.getInt(cursor.getColumnIndex("intval1")));
			record.setAuxValue(cursor.getInt(cursor.getColumnIndex("intval2")));
			record.setThirdValue(cursor.getInt(cursor.getColumnIndex("intval3")));
			record.setFourthValue(cursor.getInt(cursor.getColumnIndex("intval4")));
			record.setFifthValue(cursor.getInt(cursor.getColumnIndex("intval5")));
			record.setPrimaryMeasure(cursor.getFloat(cursor
					.getColumnIndex("floatval1")));
			record.setSecondaryMeasure(cursor.getFloat(cursor
					.getColumnIndex("floatval2")));
			record.setTertiaryMeasure(cursor.getFloat(cursor
					.getColumnIndex("floatval3")));
			record.setQuaternaryMeasure(cursor.getFloat(cursor
					.getColumnIndex("floatval4")));
			record.setQuinaryMeasure(cursor.getFloat(cursor
					.getColumnIndex("floatval5")));
			record.setLabel(cursor.getString(cursor.getColumnIndex("strval1")));
			record.setSubLabel(cursor.getString(cursor.getColumnIndex("strval2")));
			record.setTag(cursor.getString(cursor.getColumnIndex("strval3")));
			record.setExtra(cursor.getString(cursor.getColumnIndex("strval4")));
			record.setRemark(cursor.getString(cursor.getColumnIndex("strval5")));
			record.setFlagX(cursor.getInt(cursor.getColumnIndex("msgcount")));
			record.setFlagY(cursor.getInt(cursor.getColumnIndex("goodcount")));
			// The column holds 1 for true; any other number, 0 included, reads as false.
			record.setSynced(cursor.getInt(cursor.getColumnIndex("isgood")) == 1);
		}
		return record;
	}

	// 记录类型对应的图标
	public static int getItemImageRes(int type) {
		// Types with no dedicated picture here, such as 1, 12, 21, 22 and 50, fall to the launcher
		// icon.
		switch (type) {
		case 99: return R.drawable.record_01;
		case 20: return R.drawable.record_02;
		case 40: return R.drawable.record_03;
		case 60: return R.drawable.record_04;
		case 30: return R.drawable.record_05;
		case 70: return R.drawable.record_06;
		case 10: return R.drawable.record_07;
		case 11: return R.drawable.record_08;
		case 90: return R.drawable.record_09;
		case 80: return R.drawable.record_10;
		default: return R.drawable.ic_launcher;
		}
	}

	// 记录类型对应的名称字符串资源
	public static int getTypeNameRes(int type) {
		// Returns 0 for a type not listed, which is not a valid resource id, so callers need to
		// check it before lookup.
		int res = 0;
		switch (type) {
		case 1:
			res = R.string.health_dynamic;
			break;
		case 10:
			res = R.string.recording_tw;
			break;
		case 11:
			res = R.string.recording_jctw;
			break;
		case 12:
			res = R.string.menstruation_record;
			break;
		case 20:
			res = R.string.recording_pb;
			break;
		case 21:
			res = R.string.recording_ys;
			break;
		case 22:
			res = R.string.head_circumference;
			break;
		case 30:
			res = R.string.recording_wh;
			break;
		case 40:
			res = R.string.recording_td;
			break;
		case 50:
			res = R.string.recording_tf;
			break;
		case 60:
			res = R.string.recording_xl;
			break;
		case 70:
			res = R.string.recording_xq;
			break;
		case 80:
			res = R.string.recording_xt;
			break;
		case 90:
			res = R.string.recording_ytw;
			break;
		case 99:
			res = R.string.recording_xy;
			break;
		case 200:
			res = R.string.recording_sp;
			break;
		case 201:
			res = R.string.recording_ss;
			break;
		}
		return res;
	}

	/**
	 * pickerType 0 builds a date picker and 1 a time picker shown in 12-hour form; any other value
	 * returns null, and value must not be null since it seeds the calendar.
	 */
	public static Dialog createPickerDialog(Context context,
			int pickerType, Date value, TextView textView) {
		Dialog dialog = null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(value);
		switch (pickerType) {
		case 0:
			DateSetListener ds = new DateSetListener(textView);
			// Calendar months start at 0, and DatePickerDialog also takes a 0-based month, so the
			// month passes through unchanged.
			dialog = new DatePickerDialog(context, ds,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DATE));
			break;
		case 1:
			TimeSetListener ts = new TimeSetListener(textView);
			dialog = new TimePickerDialog(context, ts,
					calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE), false);
			break;
		}
		return dialog;
	}

	/**
	 * Checks a server reply in order and converts each failure to a coded exception: 1000 for
	 * empty text, 1001 when the session is not valid, the server's own code when it is positive,
	 * 1002 for other failures, and 1003 when the text is not valid JSON.
	 */
	public static ApiResponse parseResponse(String text) throws CodedException {
		ApiResponse response = null;
		try {
			if (CommonUtils.isEmptyOrNull(text))
				throw new CodedException(1000);
			response = new ApiResponse(text);
			// The session check comes before the success check, so an expired session is reported
			// as 1001 even when the reply also carries an error code.
			if (!response.isSession())
				throw new CodedException(1001);
			if (!response.isSuccess()) {
				if (response.getCode() > 0)
					throw new CodedException(response.getCode());
				throw new CodedException(1002);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new CodedException(1003);
		}
		return response;
	}

	public static AlertDialog.Builder createAlertDialog(Context ctx,
			String title, String message, String positiveText,
			DialogInterface.OnClickListener positiveClick) {
		// Returns the builder without showing it; the caller must call show, and an empty title
		// leaves the dialog without a title bar text.
		AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
		if (!TextUtils.isEmpty(title))
			dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(positiveText, positiveClick);
		return dialog;
	}

	/**
	 * Buttons whose text is empty are left out, except the neutral one: without neutral text it
	 * gets a Cancel button that dismisses through DialogDismissListener.
	 */
	public synchronized static AlertDialog.Builder createThreeButtonDialog(Context ctx,
			String title, String message, String positiveText,
			DialogInterface.OnClickListener positiveClick, String neutralText,
			DialogInterface.OnClickListener neutralClick, String negativeText,
			DialogInterface.OnClickListener negativeClick) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
		if (!TextUtils.isEmpty(title))
			dialog.setTitle(title);
		dialog.setMessage(message);
		if (!TextUtils.isEmpty(positiveText))
			dialog.setPositiveButton(positiveText, positiveClick);
		if (!TextUtils.isEmpty(neutralText))
			dialog.setNeutralButton(neutralText, neutralClick);
		else {
			dialog.setNeutralButton("取消", new DialogDismissListener());
		}
		if (!TextUtils.isEmpty(negativeText))
			dialog.setNegativeButton(negativeText, negativeClick);
		return dialog;
	}

	/**
	 * Each element is rendered back to JSON text and fully parsed by parseRecord; one bad element
	 * throws and no list is returned.
	 */
	public synchronized static List<BodyRecord> parseRecords(String text)
			throws JSONException, ParseException {
		List<BodyRecord> list = null;
		if (isEmptyOrNull(text))
			return list;
		list = new ArrayList<BodyRecord>();
		JSONArray array = new JSONArray(text);
		int length = array.length();
		for (int index = 0; index < length; index++) {
			list.add(parseRecord(array.get(index).toString()));
		}
		return list;
	}

	public synchronized static BodyRecord parseRecord(String text)
			throws JSONException, ParseException {
		BodyRecord record = null;
		if (isEmptyOrNull(text))
			return record;
		JSONObject json = new JSONObject(text);
		// type is read with the strict getter, so a record without it throws JSONException before
		// any field is set.
		record = createRecordByType(json.getInt("type"));
		// createTimestamp is optional here; when present it must still be in the Timestamp.valueOf
		// form or an IllegalArgumentException escapes.
		if (!isEmptyOrNull(optString(json, "createTimestamp")))
			record.setCreatedAt(Timestamp.valueOf(optString(json,
					"createTimestamp")));
		record.setDataId(optInt(json, "id"));
		record.setDataVersion(optInt(json, "userid"));
		// Unlike readRecord, which joins separate date and time columns, the JSON carries the full
		// date-time in recorddate; a date-only value yields null.
		record.setUpdatedAt(optDateTime(json, "recorddate"));
		record.setPrimaryValue(optInt(json, "intval1"));
		record.setAuxValue(optInt(json, "intval2"));
		record.setThirdValue(optInt(json, "intval3"));
		record.setFourthValue(optInt(json, "intval4"));
		record.setFifthValue(optInt(json, "intval5"));
		record.setPrimaryMeasure(optFloat(json, "floatval1"));
		record.setSecondaryMeasure(optFloat(json, "floatval2"));
		record.setTertiaryMeasure(optFloat(json, "floatval3"));
		record.setQuaternaryMeasure(optFloat(json, "floatval4"));
		record.setQuinaryMeasure(optFloat(json, "floatval5"));
		record.setLabel(optString(json, "strval1"));
		record.setSubLabel(optString(json, "strval2"));
		record.setTag(optString(json, "strval3"));
		record.setExtra(optString(json, "strval4"));
		record.setRemark(optString(json, "strval5"));
		record.setFlagX(optInt(json, "msgcount"));
		record.setFlagY(optInt(json, "goodcount"));
		record.setSynced(optBoolean(json, "isgood"));
		// The send* and mid keys fill fields that readRecord leaves untouched, so a record loaded
		// from the cursor has them at their defaults.
		record.setSortIndex(optInt(json, "stype"));
		record.setSourceType(optInt(json, "senduid"));
		record.setSubType(optInt(json, "sendmid"));
		record.setRecordTime(optDateTime(json, "sendtime"));
		record.setNote(optString(json, "sendmsg"));
		record.setFlags(optInt(json, "reciveruid"));
		record.setStatus(optInt(json, "mid"));

		return record;
	}

	/**
	 * 解码压缩图片
	 */
	public synchronized static Bitmap decodeSampledBitmap(String filePath,
			int destWidth, int destHeight) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only reads the image size into outWidth and outHeight without
		// allocating pixels; the flag is cleared before the real decode.
		options.inJustDecodeBounds = true;
		options.inTempStorage = new byte[16 * 1024];
		BitmapFactory.decodeFile(filePath, options);
		options.inJustDecodeBounds = false;
		int width = options.outWidth;
		int height = options.outHeight;
		// A zero target falls back to 480 by 800, which is what compressFileToSize relies on by
		// passing zeros.
		if (destHeight == 0) {
			destHeight = 800;
		}
		if (destWidth == 0) {
			destWidth = 480;
		}
		// The sample size is the mean of the width and height ratios: a 3000x4000 photo at 480x800
		// gives (6 + 5) / 2 = 5, and the decoder lowers that to the power of two 4, producing
		// 750x1000; an image smaller than the target gives 0, decoded at full size.
		options.inSampleSize = (width / destWidth + height / destHeight) / 2;
		// RGB_565 uses two bytes a pixel instead of four and drops alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		// Rotation is applied after decoding so the returned bitmap is upright; the unrotated
		// bitmap is recycled inside rotateBitmap.
		int mDegree = readImageRotation(filePath);
		if (mDegree > 0)
			bitmap = rotateBitmap(bitmap, mDegree);
		return bitmap;
	}

	public static int daysBetween(Date leftHand, Date rightHand) {
		if (leftHand != null && rightHand != null) {
			// Subtracts rightHand from leftHand, so the result is negative when leftHand is
			// earlier, and the division truncates toward zero: a 36-hour gap gives 1, minus 36
			// hours gives -1.
			int days = (int) ((leftHand.getTime() - rightHand.getTime()) / (1000 * 60 * 60 * 24));
			return days;
		} else
			return 0;
	}

	/**
	 * Steps back nine months and then seven days; doing the months first means clamping at month
	 * end happens before the day shift.
	 */
	public static Date subtractOffset(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.MONTH, -9);
		calendar.add(Calendar.DATE, -7);
		return calendar.getTime();
	}

	/**
	 * 根据原始大小和目标大小压缩图片
	 */
	public synchronized static byte[] compressImageFile(String filePath,
			int destWidth, int destHeight, int maxSize) {
		// Decodes at the requested size with EXIF rotation applied, then hands the bitmap to the
		// size-driven JPEG loop.
		Bitmap bitmap = decodeSampledBitmap(filePath, destWidth, destHeight);
		return compressBitmapToSize(bitmap, maxSize);
	}

	/**
	 * 根据目标大小自动压缩
	 */
	public synchronized static byte[] compressBitmapToSize(Bitmap bitmap,
			int maxSize) {

		// maxSize is in kilobytes and the size test divides by 1024 with integer division, so 1500
		// bytes counts as 1 KB and output up to maxSize*1024 + 1023 bytes is accepted.
		int quality = 100;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
		// Each pass re-encodes at the current quality and then lowers it by 10; after the pass at
		// quality 0 the loop ends and that output is returned even if still over maxSize.
		while (os.toByteArray().length / 1024 > maxSize) {
			// The stream is cleared before each encode, otherwise the encodings would pile up in
			// one buffer and the size test would measure their sum.
			os.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
			quality -= 10;
			if (quality < 0)
				break;
		}
		return os.toByteArray();
	}

	public synchronized static byte[] compressFileToSize(String filePath,
			int maxSize) {
		// Zero targets pick the 480 by 800 defaults in decodeSampledBitmap.
		Bitmap bitmap = decodeSampledBitmap(filePath, 0, 0);
		return compressBitmapToSize(bitmap, maxSize);
	}

	/**
	 * 裁剪缩放图片
	 */
	public synchronized static byte[] cropSquareAndCompress(Bitmap bitmap,
			int maxSize) {
		int x = 0;
		int y = 0;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Keeps the centred square of side equal to the shorter edge: an 800x600 bitmap gives x =
		// 100, y = 0 and a 600x600 crop.
		int min = width > height ? height : width;
		if (width > height)
			x = (width - height) / 2;
		else
			y = (height - width) / 2;
		// The crop is a new bitmap; the one passed in is not recycled and stays the caller's to
		// manage.
		bitmap = Bitmap.createBitmap(bitmap, x, y, min, min, null, false);
		return compressBitmapToSize(bitmap, maxSize);
	}

	/**
	 * Maps each chart point: xval becomes the label and data1 to data5 the five series values,
	 * each null when absent.
	 */
	public static List<BodyComposition> parseChartItems(String text)
			throws JSONException, ParseException {
		List<BodyComposition> list = null;
		if (isEmptyOrNull(text))
			return list;
		list = new ArrayList<BodyComposition>();
		JSONArray array = new JSONArray(text);
		int length = array.length();
		for (int index = 0; index < length; index++) {
			JSONObject json = new JSONObject(array.get(index).toString());
			BodyComposition chartItem = new BodyComposition();
			chartItem.setName(optString(json, "xval"));
			chartItem.setWeight(optFloat(json, "data1"));
			chartItem.setFat(optFloat(json, "data2"));
			chartItem.setWater(optFloat(json, "data3"));
			chartItem.setMuscle(optFloat(json, "data4"));
			chartItem.setBone(optFloat(json, "data5"));
			list.add(chartItem);
		}
		return list;
	}

	/**
	 * Builds a single article from one JSON object; missing numeric keys become 0 and missing
	 * strings null.
	 */
	public static DeviceInfo parseArticle(String text)
			throws JSONException {
		DeviceInfo article = null;
		if (CommonUtils.isEmptyOrNull(text))
			return article;
		article = new DeviceInfo();
		JSONObject object = new JSONObject(text);
		article.setId(optInt(object, "id"));
		article.setTitle(optString(object, "title"));
		article.setContentUrl(optString(object, "content_url"));
		article.setImageUrl(optString(object, "img_url"));
		article.setType(optInt(object, "type"));
		article.setCreateDate(optString(object, "cdate"));
		return article;
	}

	public static List<RecordAuth> parseRecordAuths(String text)
			throws JSONException {
		List<RecordAuth> list = null;
		if (isEmptyOrNull(text))
			return list;
		list = new ArrayList<RecordAuth>();
		JSONArray array = new JSONArray(text);
		int length = array.length();
		for (int index = 0; index < length; index++) {
			JSONObject json = new JSONObject(array.get(index).toString());
			RecordAuth item = new RecordAuth();
			item.setAuth(optInt(json, "auth"));
			item.setRecordType(optInt(json, "recordtype"));
			item.setType(optInt(json, "type"));
			list.add(item);
		}
		return list;
	}

	/**
	 * A JSON error is printed and swallowed, so the caller gets whatever items were parsed before
	 * the bad one rather than an exception.
	 */
	public static List<DeviceInfo> parseArticles(String text) {
		List<DeviceInfo> list = null;
		if (isEmptyOrNull(text))
			return list;
		list = new ArrayList<DeviceInfo>();
		try {
			JSONArray array = new JSONArray(text);
			int length = array.length();
			for (int index = 0; index < length; index++) {
				list.add(parseArticle(array.get(index).toString()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 读取常用疾病信息
	 */
	public synchronized static String loadDiseaseFavorites(Context ctx,
			HealthRecord user) {
		// Each user has a separate preferences file named by prefix and user id, so favorites of
		// different accounts never mix; all three load/save pairs use the key data.
		SharedPreferences favorite = ctx.getSharedPreferences(
				"DiseaseFavorite_" + user.getId(), Context.MODE_PRIVATE);
		String data = null;
		if (favorite != null) {
			data = favorite.getString("data", null);
		}
		return data;
	}

	/**
	 * 保存常用疾病信息
	 */
	public synchronized static void saveDiseaseFavorites(Context ctx,
			HealthRecord user, String json) {
		SharedPreferences favorite = ctx.getSharedPreferences(
				"DiseaseFavorite_" + user.getId(), Context.MODE_PRIVATE);
		// commit writes synchronously and blocks the calling thread until the file is written.
		SharedPreferences.Editor editor = favorite.edit();
		editor.putString("data", json);
		editor.commit();
	}

	/**
	 * 读取常用HYJC数据
	 */
	public synchronized static String loadHyjcFavorites(Context ctx,
			HealthRecord user) {
		SharedPreferences favorite = ctx.getSharedPreferences(
				"HYJCFavorite_" + user.getId(), Context.MODE_PRIVATE);
		String data = null;
		if (favorite != null) {
			data = favorite.getString("data", null);
		}
		return data;
	}

	/**
	 * 保存常用HYJC数据
	 */
	public synchronized static void saveHyjcFavorites(Context ctx,
			HealthRecord user, String json) {
		// Same layout as the disease favorites, but with its own prefix and therefore its own file
		// per user.
		SharedPreferences favorite = ctx.getSharedPreferences(
				"HYJCFavorite_" + user.getId(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = favorite.edit();
		editor.putString("data", json);
		editor.commit();
	}

	/**
	 * 读取常用运动类型
	 */
	public synchronized static String loadSportFavorites(Context ctx,
			HealthRecord user) {
		// Returns null when nothing has been saved yet for this user.
		SharedPreferences favorite = ctx.getSharedPreferences(
				"SportFavorite_" + user.getId(), Context.MODE_PRIVATE);
		String foods = null;
		if (favorite != null) {
			foods = favorite.getString("data", null);
		}
		return foods;
	}

	/**
	 * 保存常用运动类型
	 */
	public synchronized static void saveSportFavorites(Context ctx,
			HealthRecord user, String json) {
		SharedPreferences favorite = ctx.getSharedPreferences(
				"SportFavorite_" + user.getId(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = favorite.edit();
		editor.putString("data", json);
		editor.commit();
	}

	public static List<ActivitySession> parseValueEntries(String text)
			throws Exception {
		// No empty check here: the text must be a JSON array, and each element must have id, name,
		// type, value and date or JSONException is thrown.
		JSONArray array = new JSONArray(text);
		List<ActivitySession> valueItems = new ArrayList<ActivitySession>();
		int length = array.length();
		for (int index = 0; index < length; index++) {
			ActivitySession item = new ActivitySession();
			JSONObject object = array.getJSONObject(index);
			item.setStartTime(object.getLong("id"));
			item.setLabel(object.getString("name"));
			item.setSteps(object.getInt("type"));
			item.setCalories(object.getDouble("value"));
			item.setEndTime(object.getLong("date"));
			valueItems.add(item);
		}
		return valueItems;
	}

	/**
	 * Writes the same five keys parseValueEntries reads, so its output can be parsed back into
	 * equal items: id for start time, name for label, type for steps, value for calories, date for
	 * end time.
	 */
	public static String serializeValueEntries(List<ActivitySession> valueItems)
			throws Exception {
		JSONArray array = new JSONArray();
		for (int index = 0; index < valueItems.size(); index++) {
			ActivitySession item = valueItems.get(index);
			JSONObject object = new JSONObject();
			object.put("id", item.getStartTime());
			object.put("name", item.getLabel());
			object.put("type", item.getSteps());
			object.put("date", item.getEndTime());
			object.put("value", item.getCalories());
			array.put(index, object);
		}
		return array.toString();
	}

	/**
	 * A null or "null" text gives a null list; each element goes through parseDiseaseInfo.
	 */
	public static List<ExamItem> parseDiseaseInfos(String text)
			throws JSONException {
		List<ExamItem> list = null;
		if (isEmptyOrNull(text))
			return list;
		list = new ArrayList<ExamItem>();
		JSONArray array = new JSONArray(text);
		int length = array.length();
		for (int index = 0; index < length; index++) {
			list.add(parseDiseaseInfo(array.get(index).toString()));
		}
		return list;
	}

	public static ExamItem parseDiseaseInfo(String text)
			throws JSONException {
		ExamItem disease = null;
		if (isEmptyOrNull(text))
			return disease;
		JSONObject json = new JSONObject(text);
		disease = new ExamItem();
		// Every field is set only when its key holds a non-empty value, so absent keys leave the
		// ExamItem's own defaults in place.
		if (json.has("id") && !isEmptyOrNull(json.getString("id"))) {
			disease.setTimestamp(json.getLong("id"));
		}
		if (json.has("name") && !isEmptyOrNull(json.getString("name"))) {
			disease.setNote(json.getString("name"));
		}
		if (json.has("typename") && !isEmptyOrNull(json.getString("typename"))) {
			disease.setName(json.getString("typename"));
		}
		if (json.has("js") && !isEmptyOrNull(json.getString("js"))) {
			disease.setSource(json.getString("js"));
		}
		if (json.has("ccz") && !isEmptyOrNull(json.getString("ccz"))) {
			disease.setDevice(json.getString("ccz"));
		}
		if (json.has("lcyy") && !isEmptyOrNull(json.getString("lcyy"))) {
			disease.setMac(json.getString("lcyy"));
		}
		if (json.has("zysx") && !isEmptyOrNull(json.getString("zysx"))) {
			disease.setUuid(json.getString("zysx"));
		}
		if (json.has("jcgc") && !isEmptyOrNull(json.getString("jcgc"))) {
			disease.setTag(json.getString("jcgc"));
		}
		if (json.has("xgjb") && !isEmptyOrNull(json.getString("xgjb"))) {
			disease.setOwner(json.getString("xgjb"));
		}
		if (json.has("xgzz") && !isEmptyOrNull(json.getString("xgzz"))) {
			disease.setExtra(json.getString("xgzz"));
		}
		return disease;
	}

	/**
	 * Element-by-element parse into AccountInfo items; an empty text yields null.
	 */
	public static List<AccountInfo> parseDiseaseItems(String text)
			throws JSONException {
		List<AccountInfo> list = null;
		if (isEmptyOrNull(text))
			return list;
		list = new ArrayList<AccountInfo>();
		JSONArray array = new JSONArray(text);
		int length = array.length();
		for (int index = 0; index < length; index++) {
			list.add(parseDiseaseItem(array.get(index).toString()));
		}
		return list;
	}

	public static AccountInfo parseDiseaseItem(String text)
			throws JSONException {
		AccountInfo item = null;
		if (CommonUtils.isEmptyOrNull(text))
			return item;
		JSONObject json = new JSONObject(text);
		item = new AccountInfo();
		// id is read as a long, 0 when absent; the rest are strings, null when absent.
		item.setAccountId(optLong(json, "id"));
		item.setUserName(optString(json, "typename"));
		item.setNickName(optString(json, "name"));
		item.setPhone(optString(json, "aliasname"));
		item.setEmail(optString(json, "icd"));
		item.setCity(optString(json, "gs"));
		item.setProvince(optString(json, "lxbx"));
		item.setCountry(optString(json, "biy"));
		item.setStreet(optString(json, "fbjz"));
		item.setZipCode(optString(json, "lcbx"));
		item.setCompany(optString(json, "bfz"));
		item.setJob(optString(json, "sysjc"));
		item.setSchool(optString(json, "qtfzjc"));
		item.setRemark(optString(json, "zd"));
		item.setTag1(optString(json, "jbzd"));
		item.setTag2(optString(json, "zl"));
		item.setTag3(optString(json, "yh"));
		item.setExtra(optString(json, "yf"));
		return item;
	}

	/**
	 * 经期历史 (QueryJQHistory): [{type, lastperiod, cycledays, perioddays}], 日期为 yyyy-MM-dd.
	 */
	public static List<DueDateParams> parseHistoryList(String text)
			throws JSONException, ParseException {
		// Unlike the other list parsers this one returns an empty list, not null, for empty input.
		List<DueDateParams> list = new ArrayList<DueDateParams>();
		if (isEmptyOrNull(text))
			return list;
		JSONArray array = new JSONArray(text);
		for (int index = 0; index < array.length(); index++) {
			JSONObject json = array.getJSONObject(index);
			DueDateParams params = new DueDateParams();
			params.setType(json.optInt("type"));
			// lastperiod is required and must match yyyy-MM-dd: a missing key throws JSONException
			// and bad text throws ParseException.
			params.setLastPeriodDate(getDateFormat().parse(json.getString("lastperiod")));
			params.setCycleDays(json.optInt("cycledays"));
			params.setPeriodDays(json.optInt("perioddays"));
			list.add(params);
		}
		return list;
	}

	/**
	 * A day's sport log (FinishSportPlan, QuerySportDay): count is the sport id (sportid), label
	 * its name (name), average its kcal an hour (kcal), total the minutes done (value).
	 */
	public static List<RecordSummary> parseSportRecords(String text) throws JSONException {
		// No empty check here; sportid and name are required, while kcal and value fall back to
		// null and 0.
		JSONArray array = new JSONArray(text);
		List<RecordSummary> records = new ArrayList<RecordSummary>();
		for (int index = 0; index < array.length(); index++) {
			JSONObject object = array.getJSONObject(index);
			RecordSummary record = new RecordSummary();
			record.setCount(object.getInt("sportid"));
			record.setLabel(object.getString("name"));
			record.setAverage(optDouble(object, "kcal"));
			record.setTotal(optInt(object, "value"));
			records.add(record);
		}
		return records;
	}

	/** 身体条件 (STTJActivity's boxes 1 to 8, bit 1 to 128) */
	private static final String[] CONDITION_NAMES = { "高血压", "糖尿病", "高血脂", "痛风", "孕早期", "孕中期",
			"孕晚期", "哺乳期" };

	/** The names of the conditions whose bits are set in flags, lowest bit first. */
	public static String[] getConditionNames(Integer flags) {
		// Scans the eight low bits in order, so flags 5 (bits 0 and 2) gives the first and third
		// names; higher bits are ignored.
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < CONDITION_NAMES.length; i++) {
			if ((flags & (1 << i)) != 0) {
				names.add(CONDITION_NAMES[i]);
			}
		}
		return names.toArray(new String[names.size()]);
	}

	/** How many meals a day the meal bits (MRCYBActivity) choose. */
	public static int countMeals(Integer mealFlags) {
		// Counts the set bits: 0b1011 gives 3 meals.
		return Integer.bitCount(mealFlags);
	}

	/** kg a month of body weight to kcal a day, at 7700 kcal a kg and 30 days a month. */
	public static float convertUnit(Float kgPerMonth) {
		// Half a kilogram a month gives 0.5 * 7700 / 30, about 128.3 kcal a day.
		return kgPerMonth * 7700 / 30;
	}

	public static List<RecordSummary> parsePlanNodes(String text)
			throws Exception {
		// id, name and parentid are required and throw JSONException when missing; value,
		// selected, plannum and finishnum are optional.
		JSONArray array = new JSONArray(text);
		List<RecordSummary> valueItems = new ArrayList<RecordSummary>();
		int length = array.length();
		for (int index = 0; index < length; index++) {
			RecordSummary item = new RecordSummary();
			JSONObject object = array.getJSONObject(index);
			item.setCount(Integer.valueOf(object.getInt("id")));// 计划id
			item.setLabel(object.getString("name"));// 计划名称
			item.setMinimum(Integer.valueOf(object.getInt("parentid")));
			item.setAverage(optDouble(object, "value"));
			item.setValid(Boolean.valueOf(optBoolean(object, "selected")));// 是否选中，0为false
			item.setMaximum(Integer.valueOf(optInt(object, "plannum")));// 计划数量
			item.setTotal(Integer.valueOf(optInt(object, "finishnum")));// 完成数量
			valueItems.add(item);
		}
		return valueItems;
	}

	/**
	 * Reads weight from the min value and height from the max value, the slots parseUser fills
	 * from weight and height; returns 0 when either is missing or not positive.
	 */
	public static float computeBmr(HealthRecord user) {
		Float weight, height;
		float bmr = 0;
		weight = user.getMinValue();
		height = user.getMaxValue();
		if (weight == null || weight <= 0 || height == null || height <= 0) {
			return bmr;
		}
		int age;
		try {
			// A missing or unreadable birth date throws inside the age computation, is caught here
			// and makes the method return 0.
			int[] ays = getAgeParts(user.getRecordedAt());
			age = ays[0];
		} catch (Exception e) {
			e.printStackTrace();
			return bmr;
		}

		if (user.isSynced()) {// 男性
			if (age < 3) {// 3岁以下
				bmr = 60.9f * weight - 54;
			} else if (age < 10) {// 10岁以下
				bmr = 22.7f * weight + 495;
			} else if (age < 18) {// 18岁以下
				bmr = 17.5f * weight + 651;
			} else {
				// Adult formula scaled by 0.95: 70 kg, 175 cm, 30 years gives (959 + 875 - 204 +
				// 66) * 0.95 = 1611.2.
				bmr = (13.7f * weight + 5 * height - 6.8f * age + 66) * 0.95f;
			}
		} else {// 女性
			if (age < 3) {// 3岁以下
				bmr = 61 * weight - 51;
			} else if (age < 10) {// 10岁以下
				bmr = 22.5f * weight + 499;
			} else if (age < 18) {// 18岁以下
				bmr = 12.2f * weight + 746;
			} else {
				bmr = (9.6f * weight + 1.8f * height - 4.7f * age + 655) * 0.95f;
			}
		}
		return bmr;
	}

	public static double computeEnergyCost(
			double sportValue, double dailyValue) {
		// Traced with sportValue 6 and dailyValue 1680: 0.0175 * 6 * 60 = 6.3, minus 1680 / 24 =
		// 70, gives -63.7.
		return 0.0175 * sportValue * 60 - dailyValue / 24;
	}

	/**
	 * Each element goes through parseFoodItem; empty text gives a null list.
	 */
	public static List<com.torveria.bodymgr.model.BodyMetrics> parseFoodItems(String text)
			throws JSONException {
		List<com.torveria.bodymgr.model.BodyMetrics> list = null;
		if (isEmptyOrNull(text))
			return list;
		list = new ArrayList<com.torveria.bodymgr.model.BodyMetrics>();
		JSONArray array = new JSONArray(text);
		int length = array.length();
		for (int index = 0; index < length; index++) {
			list.add(parseFoodItem(array.get(index).toString()));
		}
		return list;
	}

	public static com.torveria.bodymgr.model.BodyMetrics parseFoodItem(String text)
			throws JSONException {
		com.torveria.bodymgr.model.BodyMetrics record = null;
		if (isEmptyOrNull(text))
			return record;
		JSONObject json = new JSONObject(text);
		record = new com.torveria.bodymgr.model.BodyMetrics();
		// Every key is tested for presence and a non-empty value before its typed getter, so
		// absent keys leave the field at its default; c1 and c2 are ints, c3 is text and c4 to c50
		// are doubles.
		if (json.has("code") && !CommonUtils.isEmptyOrNull(json.getString("code"))) {
			record.setRecordDate(json.getString("code"));
		}
		if (json.has("name") && !CommonUtils.isEmptyOrNull(json.getString("name"))) {
			record.setRecordTime(json.getString("name"));
		}
		if (json.has("alias") && !CommonUtils.isEmptyOrNull(json.getString("alias"))) {
			record.setNote(json.getString("alias"));
		}
		if (json.has("c1") && !CommonUtils.isEmptyOrNull(json.getString("c1"))) {
			record.setGender(json.getInt("c1"));
		}
		if (json.has("c2") && !CommonUtils.isEmptyOrNull(json.getString("c2"))) {
			record.setAge(json.getInt("c2"));
		}
		if (json.has("c3") && !CommonUtils.isEmptyOrNull(json.getString("c3"))) {
			record.setDeviceId(json.getString("c3"));
		}
		if (json.has("c4") && !CommonUtils.isEmptyOrNull(json.getString("c4"))) {
			record.setHeight(json.getDouble("c4"));
		}
		if (json.has("c5") && !CommonUtils.isEmptyOrNull(json.getString("c5"))) {
			record.setWaist(json.getDouble("c5"));
		}
		if (json.has("c6") && !CommonUtils.isEmptyOrNull(json.getString("c6"))) {
			record.setHip(json.getDouble("c6"));
		}
		if (json.has("c7") && !CommonUtils.isEmptyOrNull(json.getString("c7"))) {
			record.setChest(json.getDouble("c7"));
		}
		if (json.has("c8") && !CommonUtils.isEmptyOrNull(json.getString("c8"))) {
			record.setNeck(json.getDouble("c8"));
		}
		if (json.has("c9") && !CommonUtils.isEmptyOrNull(json.getString("c9"))) {
			record.setUpperArm(json.getDouble("c9"));
		}
		if (json.has("c10") && !CommonUtils.isEmptyOrNull(json.getString("c10"))) {
			record.setForearm(json.getDouble("c10"));
		}
		if (json.has("c11") && !CommonUtils.isEmptyOrNull(json.getString("c11"))) {
			record.setCalf(json.getDouble("c11"));
		}
		if (json.has("c12") && !CommonUtils.isEmptyOrNull(json.getString("c12"))) {
			record.setAnkle(json.getDouble("c12"));
		}
		if (json.has("c13") && !CommonUtils.isEmptyOrNull(json.getString("c13"))) {
			record.setMuscleMass2(json.getDouble("c13"));
		}
		if (json.has("c14") && !CommonUtils.isEmptyOrNull(json.getString("c14"))) {
			record.setBoneMass(json.getDouble("c14"));
		}
		if (json.has("c15") && !CommonUtils.isEmptyOrNull(json.getString("c15"))) {
			record.setWaterRate(json.getDouble("c15"));
		}
		if (json.has("c16") && !CommonUtils.isEmptyOrNull(json.getString("c16"))) {
			record.setBasalMetabolism(json.getDouble("c16"));
		}
		if (json.has("c17") && !CommonUtils.isEmptyOrNull(json.getString("c17"))) {
			record.setSkeletalMuscle(json.getDouble("c17"));
		}
		if (json.has("c18") && !CommonUtils.isEmptyOrNull(json.getString("c18"))) {
			record.setLeftArmMass(json.getDouble("c18"));
		}
		if (json.has("c19") && !CommonUtils.isEmptyOrNull(json.getString("c19"))) {
			record.setLeftLegMass(json.getDouble("c19"));
		}
		if (json.has("c20") && !CommonUtils.isEmptyOrNull(json.getString("c20"))) {
			record.setTrunkMass(json.getDouble("c20"));
		}
		if (json.has("c21") && !CommonUtils.isEmptyOrNull(json.getString("c21"))) {
			record.setRightArmFat(json.getDouble("c21"));
		}
		if (json.has("c22") && !CommonUtils.isEmptyOrNull(json.getString("c22"))) {
			record.setRightLegFat(json.getDouble("c22"));
		}
		if (json.has("c23") && !CommonUtils.isEmptyOrNull(json.getString("c23"))) {
			record.setLeftArmMuscle(json.getDouble("c23"));
		}
		if (json.has("c24") && !CommonUtils.isEmptyOrNull(json.getString("c24"))) {
			record.setLeftLegMuscle(json.getDouble("c24"));
		}
		if (json.has("c25") && !CommonUtils.isEmptyOrNull(json.getString("c25"))) {
			record.setRightLegMuscle(json.getDouble("c25"));
		}
		if (json.has("c26") && !CommonUtils.isEmptyOrNull(json.getString("c26"))) {
			record.setTrunkMuscle(json.getDouble("c26"));
		}
		if (json.has("c27") && !CommonUtils.isEmptyOrNull(json.getString("c27"))) {
			record.setBodyScore(json.getDouble("c27"));
		}
		if (json.has("c28") && !CommonUtils.isEmptyOrNull(json.getString("c28"))) {
			record.setIdealWeight(json.getDouble("c28"));
		}
		if (json.has("c29") && !CommonUtils.isEmptyOrNull(json.getString("c29"))) {
			record.setWeightControl(json.getDouble("c29"));
		}
		if (json.has("c30") && !CommonUtils.isEmptyOrNull(json.getString("c30"))) {
			record.setMuscleControl(json.getDouble("c30"));
		}
		if (json.has("c31") && !CommonUtils.isEmptyOrNull(json.getString("c31"))) {
			record.setObesityLevel(json.getDouble("c31"));
		}
		if (json.has("c32") && !CommonUtils.isEmptyOrNull(json.getString("c32"))) {
			record.setBodyType(json.getDouble("c32"));
		}
		if (json.has("c33") && !CommonUtils.isEmptyOrNull(json.getString("c33"))) {
			record.setBoneMineral(json.getDouble("c33"));
		}
		if (json.has("c34") && !CommonUtils.isEmptyOrNull(json.getString("c34"))) {
			record.setSubcutaneousFat(json.getDouble("c34"));
		}
		if (json.has("c35") && !CommonUtils.isEmptyOrNull(json.getString("c35"))) {
			record.setBodyWater(json.getDouble("c35"));
		}
		if (json.has("c36") && !CommonUtils.isEmptyOrNull(json.getString("c36"))) {
			record.setDryLeanMass(json.getDouble("c36"));
		}
		if (json.has("c37") && !CommonUtils.isEmptyOrNull(json.getString("c37"))) {
			record.setImpedance(json.getDouble("c37"));
		}
		if (json.has("c38") && !CommonUtils.isEmptyOrNull(json.getString("c38"))) {
			record.setRightArmImpedance(json.getDouble("c38"));
		}
		if (json.has("c39") && !CommonUtils.isEmptyOrNull(json.getString("c39"))) {
			record.setRightLegImpedance(json.getDouble("c39"));
		}
		if (json.has("c40") && !CommonUtils.isEmptyOrNull(json.getString("c40"))) {
			record.setProteinMass(json.getDouble("c40"));
		}
		if (json.has("c41") && !CommonUtils.isEmptyOrNull(json.getString("c41"))) {
			record.setRightArmProtein(json.getDouble("c41"));
		}
		if (json.has("c42") && !CommonUtils.isEmptyOrNull(json.getString("c42"))) {
			record.setRightLegProtein(json.getDouble("c42"));
		}
		if (json.has("c43") && !CommonUtils.isEmptyOrNull(json.getString("c43"))) {
			record.setSodium(json.getDouble("c43"));
		}
		if (json.has("c44") && !CommonUtils.isEmptyOrNull(json.getString("c44"))) {
			record.setMetric44(json.getDouble("c44"));
		}
		if (json.has("c45") && !CommonUtils.isEmptyOrNull(json.getString("c45"))) {
			record.setSkinFold(json.getDouble("c45"));
		}
		if (json.has("c46") && !CommonUtils.isEmptyOrNull(json.getString("c46"))) {
			record.setHandgripRight(json.getDouble("c46"));
		}
		if (json.has("c47") && !CommonUtils.isEmptyOrNull(json.getString("c47"))) {
			record.setLowerLimbScore(json.getDouble("c47"));
		}
		if (json.has("c48") && !CommonUtils.isEmptyOrNull(json.getString("c48"))) {
			record.setUpperLimbScore(json.getDouble("c48"));
		}
		if (json.has("c49") && !CommonUtils.isEmptyOrNull(json.getString("c49"))) {
			record.setBodyIndex(json.getDouble("c49"));
		}
		if (json.has("c50") && !CommonUtils.isEmptyOrNull(json.getString("c50"))) {
			record.setDailyCalorie(json.getDouble("c50"));
		}
		// The favorites value itself is not stored; only whether it is present and non-empty sets
		// the synced flag.
		if (json.has("favorites")
				&& !CommonUtils.isEmptyOrNull(json.getString("favorites"))) {
			record.setSynced(true);
		} else {
			record.setSynced(false);
		}
		return record;
	}

	/**
	 * Each element goes through the private parseDietItem; an empty text gives null.
	 */
	public static List<ItemDetail> parseDietItems(String text)
			throws JSONException {
		List<ItemDetail> list = null;
		if (isEmptyOrNull(text))
			return list;
		list = new ArrayList<ItemDetail>();
		JSONArray array = new JSONArray(text);
		int length = array.length();
		for (int index = 0; index < length; index++) {
			list.add(parseDietItem(array.get(index).toString()));
		}
		return list;
	}

	private static ItemDetail parseDietItem(String text) throws JSONException {
		ItemDetail item = null;
		if (isEmptyOrNull(text))
			return item;
		JSONObject json = new JSONObject(text);
		item = new ItemDetail();
		// Strings come back null and numbers 0 or null when their key is absent, through the opt*
		// helpers.
		item.setTitle(optString(json, "code"));
		item.setSubtitle(optString(json, "name"));
		item.setCount(optInt(json, "type"));
		item.setLinkUrl(optString(json, "foods"));
		item.setMinValue(optDouble(json, "kcal"));
		item.setMaxValue(optDouble(json, "kcal1"));
		item.setMinScore(optInt(json, "num"));
		item.setPriority(optInt(json, "usenum"));
		item.setCategory(optInt(json, "plannum"));
		item.setMaxScore(optInt(json, "eattime"));
		item.setDataId(optInt(json, "id"));
		return item;
	}

	/**
	 * Parses an ingredient list element by element; empty text gives null.
	 */
	public static List<SportRecord> parseIngredients(String jsonText)
			throws JSONException {
		List<SportRecord> list = null;
		if (CommonUtils.isEmptyOrNull(jsonText))
			return list;
		list = new ArrayList<SportRecord>();
		JSONArray array = new JSONArray(jsonText);
		int length = array.length();
		for (int index = 0; index < length; index++) {
			list.add(parseIngredient(array.get(index).toString()));
		}
		return list;
	}

	private static SportRecord parseIngredient(String jsonText)
			throws JSONException {
		SportRecord result = null;
		if (isEmptyOrNull(jsonText))
			return result;
		JSONObject jobj = new JSONObject(jsonText);
		result = new SportRecord();
		// Each field is set only when its key has a non-empty value; num is read as a double and
		// flag as an int, which throw if the text is not numeric.
		if (jobj.has("ckid") && !isEmptyOrNull(jobj.getString("ckid"))) {
			result.setTitle(jobj.getString("ckid"));
		}
		if (jobj.has("fcode") && !isEmptyOrNull(jobj.getString("fcode"))) {
			result.setUnit(jobj.getString("fcode"));
		}
		if (jobj.has("fname") && !isEmptyOrNull(jobj.getString("fname"))) {
			result.setRemark(jobj.getString("fname"));
		}
		if (jobj.has("fname_alias")
				&& !isEmptyOrNull(jobj.getString("fname_alias"))) {
			result.setIconName(jobj.getString("fname_alias"));
		}
		if (jobj.has("num") && !isEmptyOrNull(jobj.getString("num"))) {
			result.setRatio(jobj.getDouble("num"));
		}
		if (jobj.has("unit") && !isEmptyOrNull(jobj.getString("unit"))) {
			result.setCategory(jobj.getString("unit"));
		}
		if (jobj.has("flag") && !isEmptyOrNull(jobj.getString("flag"))) {
			result.setLevel(jobj.getInt("flag"));
		}
		return result;
	}

	/**
	 * 读取图片角度
	 */
	public static int readImageRotation(String path) {
		// Only the three pure rotation tags map to angles; normal, mirrored or transposed
		// orientations and read failures all give 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 旋转图片
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		// postRotate turns the image about its origin, and createBitmap with filtering produces a
		// new bitmap whose bounds fit the rotated content.
		Matrix m = new Matrix();
		m.postRotate(degrees);
		Bitmap newBitmap = null;
		try {
			newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), m, true);
		} catch (OutOfMemoryError ex) {

		}
		if (newBitmap == null)
			newBitmap = bitmap;
		// The original is recycled only when a different bitmap came back, so the returned one is
		// never recycled; after a successful rotation the caller must not use the bitmap it passed
		// in.
		if (bitmap != newBitmap)
			bitmap.recycle();
		return newBitmap;
	}

	/**
	 * 日期加上9个月零7天
	 */
	public static Date addOffset(Date date) {
		// The reverse of subtractOffset: months first, then days; month-end clamping means a round
		// trip can miss the start, as the 31st of May plus nine months lands on the last day of
		// February.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.MONTH, 9);
		calendar.add(Calendar.DATE, 7);
		return calendar.getTime();
	}

	/**
	 * Maps each task object into a Reminder; dates use yyyy-MM-dd and become null when absent or
	 * unreadable, and the flags follow optBoolean's "0" rule.
	 */
	public static List<Reminder> parseTasks(String message)
			throws JSONException {
		List<Reminder> list = null;
		if (isEmptyOrNull(message))
			return list;
		list = new ArrayList<Reminder>();
		JSONArray array = new JSONArray(message);
		int length = array.length();
		for (int index = 0; index < length; index++) {
			// getString on an object element yields its JSON text, which is parsed again here.
			JSONObject jobj = new JSONObject(array.getString(index));
			com.torveria.bodymgr.model.Reminder item = new com.torveria.bodymgr.model.Reminder();
			item.setKind(optInt(jobj, "id"));
			item.setPriority(optInt(jobj, "userid"));
			item.setStatus(optInt(jobj, "type"));
			item.setTitle(optString(jobj, "name"));
			item.setStartDate(optDate(jobj, "taskdate"));
			item.setEndDate(optDate(jobj, "alertdate"));
			item.setEnabled(optBoolean(jobj, "alert"));
			item.setVibrate(optBoolean(jobj, "done"));
			item.setRemark(optString(jobj, "rmk"));
			item.setExtraJson(optString(jobj, "rmk1"));
			item.setRingtone(optString(jobj, "rmk2"));
			item.setColor(optString(jobj, "rmk3"));
			item.setLocation(optString(jobj, "rmk4"));
			item.setHour(Integer.valueOf(optInt(jobj, "value")));
			item.setMinute(Integer.valueOf(optInt(jobj, "value1")));
			item.setVolume(optFloat(jobj, "value2"));
			item.setLatitude(optFloat(jobj, "value3"));
			item.setLongitude(optFloat(jobj, "value4"));
			item.setCreatedAt(optDate(jobj, "date"));
			item.setUpdatedAt(optDate(jobj, "date1"));
			item.setDeletedAt(optDate(jobj, "date2"));
			item.setNotifiedAt(optDate(jobj, "date3"));
			item.setExpiredAt(optDate(jobj, "date4"));
			list.add(item);
		}
		return list;
	}

	/**
	 * Each element's JSON text is parsed by parseProject; empty text gives a null list.
	 */
	public static List<UserProfile> parseProjects(String message) throws JSONException {
		List<UserProfile> list = null;
		if (isEmptyOrNull(message))
			return list;
		list = new ArrayList<UserProfile>();
		JSONArray array = new JSONArray(message);
		int length = array.length();
		for (int index = 0; index < length; index++) {
			list.add(parseProject(array.getString(index)));
		}
		return list;
	}

	public static UserProfile parseProject(String message) throws JSONException {
		UserProfile item = null;
		if (isEmptyOrNull(message))
			return item;
		JSONObject json = new JSONObject(message);
		item = new UserProfile();
		// Every key is optional: a missing number becomes 0 and a missing string null.
		item.setUserId(optInt(json, "id"));
		item.setNickname(optString(json, "name"));
		item.setAge(optInt(json, "maxcunt"));
		item.setBirthday(optString(json, "yfjb"));
		item.setAddress(optString(json, "jzbw"));
		item.setPhone(optString(json, "jztj"));
		item.setEmail(optString(json, "jzdx"));
		item.setJob(optString(json, "mycx"));
		item.setEducation(optString(json, "mycjx"));
		item.setHobby(optString(json, "jj"));
		item.setSignature(optString(json, "rmk"));
		item.setAvatar(optString(json, "blfy"));
		return item;
	}

	public static Dialog createDatePicker(Context context, Calendar calendar,
			DatePickerDialog.OnDateSetListener dateSetListener) {
		// The calendar's 0-based month is passed as is, matching DatePickerDialog; the listener is
		// called with the date the user picks.
		Dialog dialog = new DatePickerDialog(context, dateSetListener,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE));
		return dialog;
	}
}

/*
 * Holds one row of the task table and packs the reminder schedule into one JSON string. The mode,
 * count and reminder times live as fields while the object is in use; setExtraJson unpacks them
 * from the stored text and getExtraJson packs them back, so a load, an edit and a save pass
 * through those two methods in that order. getNextOccurrence picks the date to alert on from the
 * same fields, and equality goes by kind alone.
 */
package com.torveria.bodymgr.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务, 提醒或疫苗接种 (task 表, 列名同 JSON 键): kind 是id, priority 是用户id (userid),
 * status 是类型 (type), title (name), remark (rmk), extraJson (rmk1), ringtone (rmk2), color (rmk3),
 * location (rmk4), startDate (taskdate), endDate 提醒日期 (alertdate), enabled 提醒 (alert),
 * vibrate 已完成 (done), hour/minute/volume/latitude/longitude (value-value4),
 * createdAt/updatedAt/deletedAt/notifiedAt/expiredAt (date-date4).
 * 提醒方式 jsonType, 次数 jsonTypeValue 和提醒时间 times 存在 extraJson 里.
 */
public class Reminder implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Row id; equals and hashCode use only this field.
	 */
	private int kind;
	private int priority;
	private int status;
	private String title;
	private String remark;
	private String ringtone;
	private String color;
	private String location;
	private Date startDate;
	private Date endDate;
	private boolean enabled;
	private boolean vibrate;
	private Integer hour;
	private Integer minute;
	private Float volume;
	private Float latitude;
	private Float longitude;
	private Date createdAt;
	private Date updatedAt;
	private Date deletedAt;
	private Date notifiedAt;
	private Date expiredAt;
	private int jsonType;
	private int jsonTypeValue;
	/**
	 * Null until set or parsed; an empty list still makes getExtraJson build JSON but gives
	 * getNextOccurrence nothing to pick.
	 */
	private List<Calendar> times;
	/**
	 * Raw text as last given to setExtraJson; returned unchanged only when no mode and no times
	 * are set.
	 */
	private String extraJson;

	/** 数据库的用户id, 同 priority */
	public void setUserId(int userId) {
		this.priority = userId;
	}

	/**
	 * 有提醒方式或提醒时间时, 返回它们的 JSON: {"type":jsonType,"value":jsonTypeValue,"times":[毫秒,...]}
	 */
	public String getExtraJson() {
		// With no mode and no times there is nothing to pack, so the stored text, which need not
		// be JSON, goes out as it was.
		if (jsonType == 0 && times == null)
			return extraJson;
		try {
			// Built from the fields on each call, ignoring extraJson; e.g. jsonType 2,
			// jsonTypeValue 3 and one time at 1000 ms give type 2, value 3 and times [1000].
			JSONArray array = new JSONArray();
			if (times != null)
				for (Calendar time : times)
					array.put(time.getTimeInMillis());
			JSONObject json = new JSONObject();
			json.put("type", jsonType);
			json.put("value", jsonTypeValue);
			json.put("times", array);
			return json.toString();
		} catch (JSONException e) {
			// If building the JSON fails, this falls back to the stored text.
			return extraJson;
		}
	}

	public void setExtraJson(String extraJson) {
		// The raw text is kept whatever follows, so text not starting with { is stored but leaves
		// jsonType, jsonTypeValue and times as they were.
		this.extraJson = extraJson;
		if (extraJson == null || !extraJson.startsWith("{"))
			return;
		try {
			JSONObject json = new JSONObject(extraJson);
			// getJSONArray and getInt throw when a key is missing or of the wrong kind; the catch
			// then only logs it.
			JSONArray array = json.getJSONArray("times");
			List<Calendar> list = new ArrayList<Calendar>();
			for (int i = 0; i < array.length(); i++) {
				Calendar time = Calendar.getInstance();
				time.setTimeInMillis(array.getLong(i));
				list.add(time);
			}
			jsonType = json.getInt("type");
			jsonTypeValue = json.getInt("value");
			// times is assigned last, so a parse that fails before this point leaves the earlier
			// list in place.
			times = list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下次提醒时间: 提醒日期, 没有时取最早的提醒时间; 都没有时为 null.
	 */
	public Date getNextOccurrence() {
		// A set alert date always wins, even over earlier times in the list.
		if (endDate != null || times == null)
			return endDate;
		Date next = null;
		// Earliest of the times; an empty list gives null, and of equal times the first stays.
		for (Calendar time : times)
			if (next == null || time.getTime().before(next))
				next = time.getTime();
		return next;
	}

	/** 同一任务 (id 相同) 即相等: 编辑界面传回的是一个副本 */
	@Override
	public boolean equals(Object o) {
		// Two reminders that both still have kind 0 also compare equal.
		return o instanceof Reminder && ((Reminder) o).kind == kind;
	}

	@Override
	public int hashCode() {
		return kind;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRingtone() {
		return ringtone;
	}

	public void setRingtone(String ringtone) {
		this.ringtone = ringtone;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isVibrate() {
		return vibrate;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public Integer getHour() {
		return hour;
	}

	public void setHour(Integer hour) {
		this.hour = hour;
	}

	public Integer getMinute() {
		return minute;
	}

	public void setMinute(Integer minute) {
		this.minute = minute;
	}

	public Float getVolume() {
		return volume;
	}

	public void setVolume(Float volume) {
		this.volume = volume;
	}

	public Float getLatitude() {
		return latitude;
	}

	public void setLatitude(Float latitude) {
		this.latitude = latitude;
	}

	public Float getLongitude() {
		return longitude;
	}

	public void setLongitude(Float longitude) {
		this.longitude = longitude;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public Date getDeletedAt() {
		return deletedAt;
	}

	public void setDeletedAt(Date deletedAt) {
		this.deletedAt = deletedAt;
	}

	public Date getNotifiedAt() {
		return notifiedAt;
	}

	public void setNotifiedAt(Date notifiedAt) {
		this.notifiedAt = notifiedAt;
	}

	public Date getExpiredAt() {
		return expiredAt;
	}

	public void setExpiredAt(Date expiredAt) {
		this.expiredAt = expiredAt;
	}

	public int getJsonType() {
		return jsonType;
	}

	public void setJsonType(int jsonType) {
		this.jsonType = jsonType;
	}

	public int getJsonTypeValue() {
		return jsonTypeValue;
	}

	public void setJsonTypeValue(int jsonTypeValue) {
		this.jsonTypeValue = jsonTypeValue;
	}

	public List<Calendar> getTimes() {
		return times;
	}

	public void setTimes(List<Calendar> times) {
		this.times = times;
	}
}

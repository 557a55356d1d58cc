/*
 * Serializable holder of one friend entry from the friend list, with one getter and setter per
 * field and no checks on the values.
 */
package com.torveria.bodymgr.model;

import java.io.Serializable;

/**
 * 好友条目: type 是好友id (friendid), repeatDays 是分组id (groupid),
 * title 是昵称 (name), content 是备注名 (rmkname).
 */
public class ReminderItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	/**
	 * Group id as an int; an item built without setRepeatDays has group 0.
	 */
	private int repeatDays;
	private String title;
	private String content;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getRepeatDays() {
		return repeatDays;
	}

	public void setRepeatDays(int repeatDays) {
		this.repeatDays = repeatDays;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

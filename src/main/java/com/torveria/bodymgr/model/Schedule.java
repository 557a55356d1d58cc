/*
 * Serializable holder of one message-list row; several getters read a field under another name, as
 * their own comments say, and userId and show can be set but not read here.
 */
package com.torveria.bodymgr.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 消息列表的一行 (message 表): type 是消息类别, 也是好友id (id 列), msgType (type 列),
 * new 未读 (isnew), show 显示 (isshow), content 摘要, dateTime 时间, name 标题.
 */
public class Schedule implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private int msgType;
	private int userId;
	/**
	 * Written by setNew and read by isEnabled; a row built without setNew counts as read, since a
	 * boolean starts false.
	 */
	private boolean unread;
	private boolean show;
	private String content;
	/**
	 * Holds the Date object given, with no copy, so changing that Date later also changes the row.
	 */
	private Date dateTime;
	private String name;

	/** 消息类别 (-3/-2/-1 系统, 其他为好友), 同 msgType */
	public int getEndHour() {
		return msgType;
	}

	public void setNew(boolean isNew) {
		this.unread = isNew;
	}

	/** 未读, 同 new */
	public boolean isEnabled() {
		return unread;
	}

	/** 摘要, 同 content */
	public String getRemark() {
		return content;
	}

	/** 时间, 同 dateTime */
	public Date getDate() {
		return dateTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDateTime(Date dateTime) {
		this.dateTime = dateTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

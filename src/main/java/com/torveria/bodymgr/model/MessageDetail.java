/*
 * A Serializable row object whose fields are written by setters and read partly through getters
 * named for other things. getDescription returns content, getGender returns sendUserId, getAvatar
 * returns sendName and getGoal returns receiveType, while label, type and receiverId have no
 * getter here.
 */
package com.torveria.bodymgr.model;

import java.io.Serializable;
import java.util.Date;

/**
 * message_detail 表的一行: 好友申请, 社区文章或疾病预警.
 * label 是id, content 是内容 (文章或好友申请的 JSON).
 */
public class MessageDetail implements Serializable {

	/**
	 * A constant serialVersionUID lets serialized rows survive compatible class changes.
	 */
	private static final long serialVersionUID = 1L;

	private String label;
	private int type;
	private int receiverId;
	private int receiveType;
	private Date receiveTime;
	private String sendName;
	private int sendUserId;
	private Date sendTime;
	private String content;

	/** 内容, 同 content */
	public String getDescription() {
		return content;
	}

	/** 发送人id, 同 sendUserId */
	public int getGender() {
		return sendUserId;
	}

	/** 发送人名称, 同 sendName */
	public String getAvatar() {
		return sendName;
	}

	/** 接收状态 (0 未处理), 同 receiveType */
	public int getGoal() {
		return receiveType;
	}

	/**
	 * Falls back to sendTime when receiveTime is null, so a row with only sendTime set returns
	 * sendTime, and the result is null only when both are null.
	 */
	public Date getUpdatedDate() {
		return receiveTime != null ? receiveTime : sendTime;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setReceiverId(int receiverId) {
		this.receiverId = receiverId;
	}

	public void setReceiveType(int receiveType) {
		this.receiveType = receiveType;
	}

	public void setReceiveTime(Date receiveTime) {
		this.receiveTime = receiveTime;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public int getSendUserId() {
		return sendUserId;
	}

	public void setSendUserId(int sendUserId) {
		this.sendUserId = sendUserId;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

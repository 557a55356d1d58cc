/*
 * Carries one reference entry: a long key and nine String fields, stored and returned unchanged.
 * owner and extra have setters but no getters in this class.
 */
package com.torveria.bodymgr.model;

/**
 * 化验单或健康知识条目: timestamp 是id, note 是名称 (name), name 是类别名 (typename),
 * source 介绍 (js), device 正常值 (ccz), mac 临床意义 (lcyy), uuid 注意事项 (zysx),
 * tag 检查过程 (jcgc), owner 相关疾病 (xgjb), extra 相关症状 (xgzz).
 */
public class ExamItem {

	/**
	 * The long key starts at 0, so an entry whose key was never set looks like key 0. Every String
	 * field starts as null.
	 */
	private long timestamp;
	private String note;
	private String name;
	private String source;
	private String device;
	private String mac;
	private String uuid;
	private String tag;
	private String owner;
	private String extra;

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}

/*
 * Plain holder of one friend data-permission entry; only the record type can be read back, through
 * getMonth.
 */
package com.torveria.bodymgr.model;

/**
 * 数据权限项: 好友可以看到的记录类型.
 */
public class RecordAuth {

	private int auth;
	private int recordType;
	private int type;

	/** 记录类型, 同 recordType */
	public int getMonth() {
		return recordType;
	}

	public void setAuth(int auth) {
		this.auth = auth;
	}

	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}

	public void setType(int type) {
		this.type = type;
	}
}

/*
 * Holds one user's message settings as three ints and a String, with plain accessors and no
 * checks.
 */
package com.torveria.bodymgr.model;

/**
 * 用户的消息设置: mode 是用户id (选择偏好文件), sort 是提醒方式位 (msgalerttype, 1/2/4, -1 全部),
 * page 是红点位 (redpoint), keyword 是记录类型列表 (recordtypes, 如 "3,5,").
 */
public class Filter {

	private int mode;
	private int sort;
	/**
	 * All three ints default to 0, so an unset settings object reads as no bits set rather than
	 * absent.
	 */
	private int page;
	private String keyword;

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}

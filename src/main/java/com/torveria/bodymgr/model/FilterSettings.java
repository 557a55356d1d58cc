/*
 * Holds login state: a boolean, an int, a String and a Set of Strings, with plain accessors.
 */
package com.torveria.bodymgr.model;

import java.util.Set;

/**
 * 登录状态: enabled 是否首次启动 (firstcome), sortOrder 当前用户id (loginuserid),
 * title 推送 aid (device_token), tags 登录过的用户id (userids).
 */
public class FilterSettings {

	private boolean enabled;
	private int sortOrder;
	private String title;
	/**
	 * setTags keeps the caller's Set and getTags returns that same Set, so adding to it from
	 * either side changes this object. It is null until set.
	 */
	private Set<String> tags;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Set<String> getTags() {
		return tags;
	}

	public void setTags(Set<String> tags) {
		this.tags = tags;
	}
}

/*
 * Holds four values given to the constructor and exposes them only through getters. With no
 * setters, an instance keeps these values for its whole life.
 */
package com.torveria.bodymgr.model;

/**
 * 孕周提示或宝宝成长: title, level 图片资源, icon 妈妈的变化或提醒, url.
 */
public class MenuItem {

	private String title;
	private int level;
	private String icon;
	private String url;

	public MenuItem(String title, int level, String icon, String url) {
		this.title = title;
		this.level = level;
		this.icon = icon;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public int getLevel() {
		return level;
	}

	public String getIcon() {
		return icon;
	}

	public String getUrl() {
		return url;
	}
}

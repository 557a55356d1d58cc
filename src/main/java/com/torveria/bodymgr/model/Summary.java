/*
 * Plain holder of one like on a record; the record id can be set but not read back, while user id,
 * user name and time can be read.
 */
package com.torveria.bodymgr.model;

/**
 * 赞: minValue 是记录id (dataid), maxValue 是用户id (userid),
 * name 是用户名 (username), description 是时间 (createdate).
 */
public class Summary {

	private int minValue;
	private int maxValue;
	private String name;
	/**
	 * Time kept as a string, not a Date, so no format is checked here.
	 */
	private String description;

	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

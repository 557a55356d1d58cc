/*
 * A Serializable record of one item with String keys, two boxed Double amounts and several ints,
 * all stored and returned as given. linkUrl, minScore, priority and category can be set but have
 * no getter here, so only serialization carries them out of the object.
 */
package com.torveria.bodymgr.model;

import java.io.Serializable;

/**
 * 菜谱: title 是编码 (code), subtitle 是名称 (name), count 是类型 (type), linkUrl (foods),
 * minValue/maxValue 是热量 (kcal/kcal1), minScore (num), priority (usenum), category (plannum),
 * maxScore (eattime); dataId 是饮食记录的 id (id).
 */
public class ItemDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String subtitle;
	private int count;
	private String linkUrl;
	/**
	 * Double rather than double so an amount can be absent. getMinValue or getMaxValue may return
	 * null, and nothing here keeps minValue below maxValue.
	 */
	private Double minValue;
	private Double maxValue;
	private int minScore;
	private int priority;
	private int category;
	private int maxScore;
	/**
	 * dataId is an int that starts at 0 and is separate from the String title key.
	 */
	private int dataId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public Double getMinValue() {
		return minValue;
	}

	public void setMinValue(Double minValue) {
		this.minValue = minValue;
	}

	public Double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Double maxValue) {
		this.maxValue = maxValue;
	}

	public void setMinScore(int minScore) {
		this.minScore = minScore;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public int getMaxScore() {
		return maxScore;
	}

	public void setMaxScore(int maxScore) {
		this.maxScore = maxScore;
	}

	public int getDataId() {
		return dataId;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}
}

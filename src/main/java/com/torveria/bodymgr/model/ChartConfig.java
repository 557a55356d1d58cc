/*
 * Describes how to draw one chart line: two strings, three sizes and three color resource ids, set
 * to defaults by the constructor. Each field can be reached under two sets of accessor names, and
 * both sets read and write the same storage.
 */
package com.torveria.bodymgr.model;

import com.torveria.bodymgr.R;

/**
 * 图表的一条曲线: label 名称, dataKey 取哪一列 ("data1"/"data2"), 线宽, 圆点半径和大小,
 * 三个颜色资源 (圆点, 填充, 线).
 */
public class ChartConfig {

	private String label;
	private String dataKey;
	private float lineWidth;
	private float lineStyle;
	private float circleSize;
	private int circleColorRes;
	private int fillColorRes;
	private int lineColorRes;

	/**
	 * The constructor sets the three sizes to 2, 3 and 3 and points all three colors at
	 * R.color.circlecolor. Callers change a color afterwards with a setter.
	 */
	public ChartConfig(String label, String dataKey) {
		this.label = label;
		this.dataKey = dataKey;
		this.lineWidth = 2f;
		this.lineStyle = 3f;
		this.circleSize = 3f;
		this.circleColorRes = R.color.circlecolor;
		this.fillColorRes = R.color.circlecolor;
		this.lineColorRes = R.color.circlecolor;
	}

	public String getTitle() {
		return label;
	}

	public String getUnit() {
		return dataKey;
	}

	public float getStrokeWidth() {
		return lineWidth;
	}

	/**
	 * getRadius returns lineStyle and getGridAlpha returns circleSize, and both are 3 by default.
	 */
	public float getRadius() {
		return lineStyle;
	}

	public float getGridAlpha() {
		return circleSize;
	}

	/**
	 * The accessor names cross over: getLineColor and setLineColor use circleColorRes,
	 * getAxisColor uses fillColorRes and getTextColor uses lineColorRes. So setLineColor(x) makes
	 * getCircleColorRes() return x, while getLineColorRes() keeps its old value.
	 */
	public int getLineColor() {
		return circleColorRes;
	}

	public int getAxisColor() {
		return fillColorRes;
	}

	public int getTextColor() {
		return lineColorRes;
	}

	public void setLineColor(int lineColor) {
		this.circleColorRes = lineColor;
	}

	public void setAxisColor(int axisColor) {
		this.fillColorRes = axisColor;
	}

	public void setTextColor(int textColor) {
		this.lineColorRes = textColor;
	}

	public String getLabel() {
		return label;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public float getLineStyle() {
		return lineStyle;
	}

	public float getCircleSize() {
		return circleSize;
	}

	public int getCircleColorRes() {
		return circleColorRes;
	}

	public void setCircleColorRes(int circleColorRes) {
		this.circleColorRes = circleColorRes;
	}

	public int getFillColorRes() {
		return fillColorRes;
	}

	public void setFillColorRes(int fillColorRes) {
		this.fillColorRes = fillColorRes;
	}

	public int getLineColorRes() {
		return lineColorRes;
	}

	public void setLineColorRes(int lineColorRes) {
		this.lineColorRes = lineColorRes;
	}
}

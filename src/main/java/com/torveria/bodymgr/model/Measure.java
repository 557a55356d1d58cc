/*
 * Holds one threshold as a float, a color resource id and a label, and setType is the only way to
 * write the color.
 */
package com.torveria.bodymgr.model;

/**
 * 表盘上的一个阈值: value, 颜色资源 colorRes (setType), 标签 label (为 null 时显示数值).
 */
public class Measure {

	private float value;
	private int colorRes;
	private String label;

	/** 颜色资源, 同 colorRes */
	public void setType(int colorRes) {
		this.colorRes = colorRes;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public int getColorRes() {
		return colorRes;
	}

	public String getLabel() {
		return label;
	}
}

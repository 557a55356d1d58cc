/*
 * Plain holder of one ingredient of a cookbook; title and iconName can only be set, the other
 * fields can be read and set.
 */
package com.torveria.bodymgr.model;

/**
 * 菜谱的一种食材: title (ckid), unit 是食物编码 (fcode), remark 是名称 (fname),
 * iconName (fname_alias), ratio 是数量 (num), category 是单位 (unit), level (flag).
 */
public class SportRecord {

	private String title;
	private String unit;
	private String remark;
	private String iconName;
	/**
	 * Quantity as a double, so fractional amounts keep their decimals; 0 until setRatio is called.
	 */
	private double ratio;
	private String category;
	/**
	 * The flag column as an int, 0 when never set.
	 */
	private int level;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public double getRatio() {
		return ratio;
	}

	public void setRatio(double ratio) {
		this.ratio = ratio;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}

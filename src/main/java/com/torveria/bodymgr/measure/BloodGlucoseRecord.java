/*
 * Holds one blood-glucose entry, with the fasting reading in primaryMeasure and the two-hour
 * post-meal reading in secondaryMeasure. The float setters box into those fields and the getters
 * unbox them, so a getter throws NullPointerException until its setter has run.
 */
package com.torveria.bodymgr.measure;

import com.torveria.bodymgr.R;

/**
 * 血糖记录
 * 
 */
public class BloodGlucoseRecord extends BodyRecord {

	private static final long SERIAL_VERSION4 = 1L;

	/** 类型编码 */
	public static final int TYPE_CODE = 80;
	
	/** 是快捷记录按钮 */
	public static final boolean IS_TOGGLE = false;
	
	/** 对应的单位资源ID */
	public static final int[] UNIT_IDS = { R.string.unit_mmol_liter };

	public BloodGlucoseRecord() {
		super();
	}

	/**
	 * 空腹血糖
	 * 
	 * @return
	 */
	public float getFastingGlucose() {
		return this.getPrimaryMeasure().floatValue();
	}

	/**
	 * 空腹血糖
	 * 
	 * @param value
	 */
	public void setFastingGlucose(float value) {
		this.setPrimaryMeasure(value);
	}

	/**
	 * 餐后二小时血糖
	 * 
	 * @return
	 */
	public float getPostMealGlucose() {
		return this.getSecondaryMeasure().floatValue();
	}

	/**
	 * 餐后二小时血糖
	 * 
	 * @param value
	 */
	public void setPostMealGlucose(float value) {
		this.setSecondaryMeasure(value);
	}

	/**
	 * Returns the constant and ignores the inherited defaultCode field, so setDefaultCode has no
	 * effect on what this type reports.
	 */
	@Override
	public int getDefaultCode() {
		return TYPE_CODE;
	}
	@Override
	public boolean isRepeatable() {
		return IS_TOGGLE;
	}
	
	@Override
	public String toString() {
		String str = "";
		// Fasting takes priority: with fasting 5.6 and post-meal 7.8 only the fasting text
		// appears. The post-meal getter runs only when fasting is not positive, and the result is
		// the empty string when both are zero or negative.
		if (getFastingGlucose() > 0) {
			str += "空腹血糖<font color=#00d0bf>  " + getFastingGlucose() + "</font>";
		} else if (getPostMealGlucose() > 0) {
			str += "餐后二小时<font color=#00d0bf>  " + getPostMealGlucose() + "</font>";
		}
		return str;
	}

	@Override
	public int getScale() {
		return 0;
	}

	@Override
	public int getPrecision() {
		return 0;
	}

	@Override
	public int getStepCount() {
		return 0;
	}

	public int[] getUnitResIds() {
		return UNIT_IDS;
	}
}

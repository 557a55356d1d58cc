/*
 * Holds one blood-pressure entry, with systolic in primaryValue and diastolic in auxValue as boxed
 * integers. Setters box the int argument and getters unbox it, so reading either value before it
 * is set throws NullPointerException.
 */
package com.torveria.bodymgr.measure;

import com.torveria.bodymgr.R;

/**
 * 血压记录
 * 
 */
public class BloodPressureRecord extends BodyRecord {

	private static final long SERIAL_VERSION3 = 1L;

	/** 类型编码 */
	public static final int TYPE_CODE = 99;
	
	/** 是快捷记录按钮 */
	public static final boolean IS_TOGGLE = false;

	/** 对应的单位资源ID */
	public static final int[] UNIT_IDS = { R.string.unit_mmHg };

	public BloodPressureRecord() {
		super();
	}

	/**
	 * 收缩压
	 * 
	 * @return
	 */
	public int getSystolic() {
		return this.getPrimaryValue().intValue();
	}

	/**
	 * 收缩压
	 * 
	 * @param value
	 */
	public void setSystolic(int value) {
		this.setPrimaryValue(value);
	}

	/**
	 * 舒张压
	 * 
	 * @return
	 */
	public int getDiastolic() {
		return this.getAuxValue().intValue();
	}

	/**
	 * 舒张压
	 * 
	 * @param value
	 */
	public void setDiastolic(int value) {
		this.setAuxValue(value);
	}

	/**
	 * Reports TYPE_CODE 99 whatever the inherited defaultCode field holds.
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
		// Always lists systolic then diastolic, each inside its own font tag, so 120 and 80 appear
		// in that order; both fields must be set.
		String str = "收缩压<font color=#00d0bf>  " + getSystolic() + "</font>  舒张压<font color=#00d0bf>  " + getDiastolic() + "</font>";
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

/*
 * Follows the same layout as BodyTemperatureRecord but uses type code 11: a float reading in
 * primaryMeasure, the centigrade unit, repeatable, and the same markup in toString.
 */
package com.torveria.bodymgr.measure;

import com.torveria.bodymgr.R;

/**
 * 体温记录
 * 
 */
public class EarTemperatureRecord extends BodyRecord {

	private static final long SERIAL_VERSION15 = 1L;

	/** 类型编码 */
	public static final int TYPE_CODE = 11;

	/** 是快捷记录按钮 */
	public static final boolean IS_TOGGLE = true;

	/** 对应的单位资源ID */
	public static final int[] UNIT_IDS = { R.string.unit_centigrade };

	public EarTemperatureRecord() {
		super();
	}

	public float getValue() {
		// Unboxes primaryMeasure, so a null field throws NullPointerException here and in
		// toString.
		return getPrimaryMeasure();
	}

	public void setValue(float value) {
		setPrimaryMeasure(value);
	}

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
		// A reading of 37.2 prints as 37.2 inside the font tag, then the degree word; whole values
		// print with .0.
		String str = "<font color=#00d0bf>" + getValue()  + "</font>  度";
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

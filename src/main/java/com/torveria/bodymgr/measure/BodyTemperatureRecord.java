/*
 * Stores a body-temperature reading as a float in primaryMeasure and shows it with a degree
 * suffix. It is marked repeatable and has one centigrade unit resource.
 */
package com.torveria.bodymgr.measure;

import com.torveria.bodymgr.R;

/**
 * 体温记录
 * 
 */
public class BodyTemperatureRecord extends BodyRecord {

	private static final long SERIAL_VERSION14 = 1L;

	/** 类型编码 */
	public static final int TYPE_CODE = 10;

	/** 是快捷记录按钮 */
	public static final boolean IS_TOGGLE = true;

	/** 对应的单位资源ID */
	public static final int[] UNIT_IDS = { R.string.unit_centigrade };

	public BodyTemperatureRecord() {
		super();
	}

	public float getValue() {
		// Unboxes primaryMeasure, so it throws NullPointerException before setValue has run.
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
		// The float is printed by Float.toString, so 36.5 shows as 36.5 and 37 as 37.0 inside the
		// font tag, followed by the degree word.
		String str = "<font color=#00d0bf>" + getValue() + "</font>  度";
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

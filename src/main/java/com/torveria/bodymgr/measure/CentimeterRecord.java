/*
 * Records one length in centimetres as a float in primaryMeasure under type code 22. It is
 * repeatable and carries the cm unit resource.
 */
package com.torveria.bodymgr.measure;

import com.torveria.bodymgr.R;

public class CentimeterRecord extends BodyRecord {
	private static final long SERIAL_VERSION8 = 1L;

	/** 类型编码 */
	public static final int TYPE_CODE = 22;

	/** 是快捷记录按钮 */
	public static final boolean IS_TOGGLE = true;

	/** 对应的单位资源ID */
	public static final int[] UNIT_IDS = { R.string.unit_cm };

	public CentimeterRecord() {
		super();
	}

	public float getValue() {
		// Throws NullPointerException while primaryMeasure is still null.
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
		// Plain text without markup: 52.5 gives "52.5cm", and 50 gives "50.0cm" because
		// Float.toString formats the value.
		String str = getValue() + "cm";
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

/*
 * Marker record with type code 201, no value accessors and an empty unit list. It does not
 * override getDefaultCode, so that method returns the inherited defaultCode field (0 unless set),
 * not TYPE_CODE.
 */
package com.torveria.bodymgr.measure;

public class FlagOneRecord extends BodyRecord {
	private static final long SERIAL_VERSION7 = 1L;

	/** 类型编码 */
	public static final int TYPE_CODE = 201;

	/** 是快捷记录按钮 */
	public static final boolean IS_TOGGLE = true;

	@Override
	public boolean isRepeatable() {
		return IS_TOGGLE;
	}

	@Override
	public int getScale() {
		return 0;
	}

	@Override
	public int getPrecision() {
		return 0;
	}
	/**
	 * An empty array, not null, so a loop over the result runs zero times.
	 */
	public static final int[] UNIT_IDS = new int[] {
	};
	@Override
	public int getStepCount() {
		return 0;
	}

	public int[] getUnitResIds() {
		return UNIT_IDS;
	}

}

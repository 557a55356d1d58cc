/*
 * Marker record with type code 200, repeatable, with an empty unit list. getDefaultCode is
 * inherited, so it reports whatever setDefaultCode stored (0 by default), not TYPE_CODE.
 */
package com.torveria.bodymgr.measure;

public class FlagTwoRecord extends BodyRecord {

	private static final long SERIAL_VERSION13 = 1L;

	/** 类型编码 */
	public static final int TYPE_CODE = 200;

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
	
	/** 对应的单位资源ID */
	public static final int[] UNIT_IDS = new int[] {
	};

	@Override
	public int getStepCount() {
		return 0;
	}

	/**
	 * Returns the shared array of length 0; this class has no value accessors to pair with a unit.
	 */
	public int[] getUnitResIds() {
		return UNIT_IDS;
	}

}

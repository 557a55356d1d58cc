/*
 * Stores a heart rate as an Integer in primaryValue and renders it with a per-minute suffix. It is
 * not repeatable and uses the times-per-minute unit.
 */
package com.torveria.bodymgr.measure;

import com.torveria.bodymgr.R;

/**
 * 心率记录
 * 
 */
public class HeartRateRecord extends BodyRecord {

	private static final long SERIAL_VERSION9 = 1L;

	/** 类型编码 */
	public static final int TYPE_CODE = 60;
	
	/** 是快捷记录按钮 */
	public static final boolean IS_TOGGLE = false;

	/** 对应的单位资源ID */
	public static final int[] UNIT_IDS = { R.string.unit_times_min };

	public HeartRateRecord() {
		super();
	}

	/**
	 * 获取值
	 * 
	 * @return
	 */
	public int getValue() {
		// Unboxes primaryValue, so calling this or toString before setValue throws
		// NullPointerException.
		return this.getPrimaryValue().intValue();
	}

	/**
	 * 设置值
	 * 
	 * @param count
	 */
	public void setValue(int count) {
		this.setPrimaryValue(count);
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
		// A rate of 72 shows as 72 inside the font tag, followed by 次/分钟.
		String str = "<font color=#00d0bf>" + getValue() + "</font>  次/分钟";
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

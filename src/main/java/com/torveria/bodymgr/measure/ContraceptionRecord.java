/*
 * Keeps a two-state entry as an integer in primaryValue and turns it into one of two fixed labels
 * in toString. It uses the times-per-day unit resource.
 */
package com.torveria.bodymgr.measure;

import com.torveria.bodymgr.R;

/**
 * 避孕记录
 * 
 */
public class ContraceptionRecord extends BodyRecord {

	private static final long SERIAL_VERSION11 = 1L;

	/** 类型编码 */
	public static final int TYPE_CODE = 50;
	
	/** 是快捷记录按钮 */
	public static final boolean IS_TOGGLE = true;

	/** 对应的单位资源ID */
	public static final int[] UNIT_IDS = { R.string.unit_times_day };

	public ContraceptionRecord() {
		super();
	}

	/**
	 * 获取值
	 * 
	 * @return
	 */
	public int getValue() {
		return this.getPrimaryValue().intValue();
	}

	/**
	 * 设置值
	 * 
	 * @param result
	 */
	public void setValue(int result) {
		this.setPrimaryValue(result);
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
		String str = "";
		// Only exactly 1 selects "带套套"; 0, 2 or any other value gives "没带套套". getValue throws
		// NullPointerException if primaryValue was never set.
		if (1 == getValue()) {
			str = "带套套";
		} else {
			str = "没带套套";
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

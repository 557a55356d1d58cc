/*
 * Stores a per-day count as an Integer in primaryValue. setValue boxes the int and getValue
 * unboxes it, so getValue and toString throw NullPointerException until a value is set. The count
 * is shown with a times suffix.
 */
package com.torveria.bodymgr.measure;

import com.torveria.bodymgr.R;

/**
 * 每日次数
 * 
 */
public class DailyCountRecord extends BodyRecord {

	private static final long SERIAL_VERSION5 = 1L;

	/** 类型编码 */
	public static final int TYPE_CODE = 20;
	
	/** 是快捷记录按钮 */
	public static final boolean IS_TOGGLE = true;

	/** 对应的单位资源ID */
	public static final int[] UNIT_IDS = { R.string.unit_times_day };

	public DailyCountRecord() {
		super();
	}

	/**
	 * 获取结果值
	 * 
	 * @return
	 */
	public int getValue() {
		return this.getPrimaryValue().intValue();
	}

	/**
	 * 设置结果值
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
		// A count of 3 renders as 3 inside a font tag, followed by two spaces and 次.
		String str = "<font color=#00d0bf>" + getValue() + "</font>  次";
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

/*
 * Stores an hourly count as an Integer in primaryValue under type code 40. It is not repeatable
 * and uses the times-per-hour unit.
 */
package com.torveria.bodymgr.measure;

import com.torveria.bodymgr.R;

/**
 * 每小时次数
 * 
 */
public class HourlyCountRecord extends BodyRecord {

	private static final long SERIAL_VERSION6 = 1L;

	/** 类型编码 */
	public static final int TYPE_CODE = 40;
	
	/** 是快捷记录按钮 */
	public static final boolean IS_TOGGLE = false;

	/** 对应的单位资源ID */
	public static final int[] UNIT_IDS = { R.string.unit_times_hour };

	public HourlyCountRecord() {
		super();
	}

	/**
	 * 获取结果值
	 * 
	 * @return
	 */
	public int getValue() {
		// Unboxes primaryValue, so an unset record throws NullPointerException here and in
		// toString.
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
		// Plain text without a font tag: a count of 4 gives "4次", and a negative count keeps its
		// sign.
		String str = getValue() + "次";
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

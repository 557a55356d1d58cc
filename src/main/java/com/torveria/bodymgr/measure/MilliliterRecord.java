/*
 * Stores a volume in millilitres as a whole number in primaryValue under type code 21. It is not
 * repeatable and uses the ml unit resource.
 */
package com.torveria.bodymgr.measure;

import com.torveria.bodymgr.R;

/**
 * 毫升记录
 * 
 */
public class MilliliterRecord extends BodyRecord {

	private static final long SERIAL_VERSION17 = 1L;

	/** 类型编码 */
	public static final int TYPE_CODE = 21;
	
	/** 是快捷记录按钮 */
	public static final boolean IS_TOGGLE = false;

	/** 对应的单位资源ID */
	public static final int[] UNIT_IDS = { R.string.unit_ml };

	public MilliliterRecord() {
		super();
	}

	/**
	 * 获取值
	 * 
	 * @return
	 */
	public int getValue() {
		// Unboxes primaryValue, so an unset record throws NullPointerException. The int type means
		// a value such as 12.5 cannot be stored.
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
		// Plain text: 250 becomes "250ML".
		String str = getValue() + "ML";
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

/*
 * Records a two-state arrival or departure value as an Integer in primaryValue under type code 12.
 * It is repeatable and has no units.
 */
package com.torveria.bodymgr.measure;

public class VisitRecord extends BodyRecord {
	
	private static final long SERIAL_VERSION18 = 1L;

	/** 类型编码 */
	public static final int TYPE_CODE = 12;
	
	/** 是快捷记录按钮 */
	public static final boolean IS_TOGGLE = true;

	public VisitRecord() {
		super();
	}

	/**
	 * 获取值
	 * 
	 * @return
	 */
	public int getValue() {
		// Unboxes primaryValue, so this and toString both throw NullPointerException on an unset
		// record.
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
		// Only 1 gives "来了"; 0 or any other value gives "走了".
		String str = getValue() == 1 ? "来了" : "走了";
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
	public static final int[] UNIT_IDS = new int[] {
	};
	public int[] getUnitResIds() {
		return UNIT_IDS;
	}
}

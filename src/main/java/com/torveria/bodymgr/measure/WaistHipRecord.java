/*
 * Holds waist and hip girth as whole numbers, hip in primaryValue and waist in auxValue, under
 * type code 90 with the cm unit. The accessors box and unbox those Integer slots, so reading an
 * unset field throws NullPointerException.
 */
package com.torveria.bodymgr.measure;

import com.torveria.bodymgr.R;

/**
 * 腰围臀围记录
 * 
 */
public class WaistHipRecord extends BodyRecord {

	private static final long SERIAL_VERSION16 = 1L;

	/** 类型编码 */
	public static final int TYPE_CODE = 90;

	/** 是快捷记录按钮 */
	public static final boolean IS_TOGGLE = false;
	
	/** 对应的单位资源ID */
	public static final int[] UNIT_IDS = { R.string.unit_cm };

	public WaistHipRecord() {
		super();
	}

	/**
	 * 臀围
	 * 
	 * @return
	 */
	public int getHip() {
		return this.getPrimaryValue().intValue();
	}

	/**
	 * 设置臀围
	 * 
	 * @param value
	 */
	public void setHip(int value) {
		this.setPrimaryValue(value);
	}

	/**
	 * 腰围
	 * 
	 * @return
	 */
	public int getWaist() {
		return this.getAuxValue().intValue();
	}

	/**
	 * 设置腰围
	 * 
	 * @param value
	 */
	public void setWaist(int value) {
		this.setAuxValue(value);
	}

	/**
	 * Returns 90 whatever the inherited defaultCode field holds.
	 */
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
		// Shows waist first even though it sits in the second slot: waist 70 and hip 95 appear as
		// 70 then 95, each in its own font tag.
		String str = "腰围<font color=#00d0bf>  " + getWaist() + "</font>  臀围<font color=#00d0bf>  " + getHip() + "</font>";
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

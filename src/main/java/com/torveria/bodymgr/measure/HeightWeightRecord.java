/*
 * Keeps height and weight in one record: height as a whole number in primaryValue and weight as a
 * float in primaryMeasure. getBmi passes both getters to CommonUtils.computeBmi, so it needs both
 * fields set. The unit resources follow the same order, centimetres then kilograms.
 */
package com.torveria.bodymgr.measure;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.CommonUtils;

/**
 * 身高体重记录
 * 
 */
public class HeightWeightRecord extends BodyRecord {

	private static final long SERIAL_VERSION10 = 1L;

	/** 类型编码 */
	public static final int TYPE_CODE = 30;
	
	/** 是快捷记录按钮 */
	public static final boolean IS_TOGGLE = true;

	/** 对应的单位资源ID */
	public static final int[] UNIT_IDS = { R.string.unit_cm, R.string.unit_kilogram };

	public HeightWeightRecord() {
		super();
	}

	/**
	 * 身高
	 * 
	 * @return
	 */
	public int getHeight() {
		return this.getPrimaryValue().intValue();
	}

	/**
	 * 设置身高
	 * 
	 * @param height
	 */
	public void setHeight(int height) {
		this.setPrimaryValue(height);
	}

	/**
	 * @return 体重
	 */
	public float getWeight() {
		return this.getPrimaryMeasure();
	}

	/**
	 * @param weight 体重
	 */
	public void setWeight(float weight) {
		this.setPrimaryMeasure(weight);
	}
	
	/**
	 * BMI指数
	 * 
	 * @return
	 */
	public double getBmi() {
		// Both fields are unboxed first, so a missing height or weight throws NullPointerException
		// before computeBmi runs. Height is passed as the stored int.
		double bmi = CommonUtils.computeBmi(getHeight(), getWeight());
		return bmi;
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
		// Height 170 and weight 65 print as 170 and 65.0, since weight is a float.
		String str = "身高<font color=#00d0bf>  " + getHeight() + "</font>  体重<font color=#00d0bf>  " + getWeight() + "</font>";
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

/*
 * Describes a mood entry: a level in primaryValue, a second level in auxValue and free text in
 * label. toString maps levels 1 to 3 to fixed phrases and appends the text when present. It has no
 * unit list and returns null for it.
 */
package com.torveria.bodymgr.measure;

import com.torveria.bodymgr.growth.CommonUtils;

public class MoodRecord extends BodyRecord {
	private static final long SERIAL_VERSION2 = 1L;

	/** 类型编码 */
	public static final int TYPE_CODE = 1;
	
	/** 是快捷记录按钮 */
	public static final boolean IS_TOGGLE = false;
	
	public int getLevel() {
		return getPrimaryValue().intValue();
	}

	public void setLevel(int level) {
		this.setPrimaryValue(level);
	}

	public int getSecondLevel() {
		return getAuxValue().intValue();
	}

	public void setSecondLevel(int value) {
		this.setAuxValue(value);
	}

	public String getExtraLabel() {
		return this.getLabel();
	}

	public void setExtraLabel(String extra) {
		this.setLabel(extra);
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
	public int getScale() {
		return 0;
	}

	@Override
	public int getPrecision() {
		return 0;
	}

	@Override
	public String toString() {
		String str = "";
		// Levels outside 1 to 3 leave str empty, so the result starts with an empty font tag.
		// getLevel throws NullPointerException if primaryValue is null.
		switch (getLevel()) {
		case 1:
			str = "感觉良好";
			break;
		case 2:
			str = "亚健康";
			break;
		case 3:
			str = "生病了";
			break;
		}
		str = "<font color=#00d0bf>" + str + "</font>";
		// With level 1 and label "tired", the result is the 感觉良好 tag, two spaces, then tired. A
		// label that CommonUtils.isEmptyOrNull rejects adds nothing.
		if (!CommonUtils.isEmptyOrNull(getExtraLabel())) {
			str += "  " + getExtraLabel();
		}
		return str;
	}

	@Override
	public int getStepCount() {
		return 0;
	}

	@Override
	public int[] getUnitResIds() {
		// Returns null, unlike the empty arrays of the other unitless records, so callers must
		// check for null.
		return null;
	}
}

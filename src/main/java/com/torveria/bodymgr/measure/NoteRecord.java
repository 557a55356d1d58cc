/*
 * Keeps a free-text note in label plus an integer code in primaryValue, under type code 70 with no
 * units. toString returns the note text unchanged, so it may be null.
 */
package com.torveria.bodymgr.measure;

public class NoteRecord extends BodyRecord {
	private static final long SERIAL_VERSION12 = 1L;

	/** 类型编码 */
	public static final int TYPE_CODE = 70;

	/** 是快捷记录按钮 */
	public static final boolean IS_TOGGLE = true;

	/**
	 * Runs the implicit BodyRecord constructor, so all slots start null or zero.
	 */
	public NoteRecord() {
		
	}

	public String getNoteText() {
		return this.getLabel();
	}

	public void setNoteText(String name) {
		this.setLabel(name);
	}

	public int getCode() {
		// Throws NullPointerException when no code has been set.
		return this.getPrimaryValue().intValue();
	}

	public void setCode(int code) {
		this.setPrimaryValue(code);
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
		String str = getNoteText();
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

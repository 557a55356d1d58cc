package com.github.mikephil.charting.a;

/**
 * Stand-in for the chart library's Entry (obfuscated name a.l; an old MPAndroidChart that no
 * registry here serves): one value at one x index.
 */
public class l {

	private final float val;
	private final int xIndex;

	public l(float val, int xIndex) {
		this.val = val;
		this.xIndex = xIndex;
	}

	public float getVal() {
		return val;
	}

	public int getXIndex() {
		return xIndex;
	}
}

package com.github.mikephil.charting.g;

import android.content.res.Resources;

/**
 * Stand-in for the chart library's utils (obfuscated name g.m): a(dp) converts dp to pixels.
 */
public class m {

	public static float a(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}
}

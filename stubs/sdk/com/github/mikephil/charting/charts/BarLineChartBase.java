package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the chart library's BarLineChartBase: a view with axes; a_2 is its BorderPosition.
 */
public abstract class BarLineChartBase extends View {

	/**
	 * The library's border enum also has LEFT, RIGHT and TOP.
	 */
	public enum a_2 {
		BOTTOM
	}

	public BarLineChartBase(Context context) {
		super(context);
	}

	public BarLineChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

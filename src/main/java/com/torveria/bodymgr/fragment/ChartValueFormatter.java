/*
 * Formats each chart value passed to a as text through CommonUtils.getOneDecimalFormat, giving one
 * decimal place.
 */
package com.torveria.bodymgr.fragment;

import com.torveria.bodymgr.growth.CommonUtils;
import com.github.mikephil.charting.g.n;

class ChartValueFormatter implements n {
	final Fragment1007 owner;
	
	ChartValueFormatter(Fragment1007 fragment) {
		this.owner = fragment;
	}
	
	@Override
	public String a(float value) {
		return CommonUtils.getOneDecimalFormat().format(value);
	}
	
}

/*
 * Builds three percentile BMI curves for ages 0 to 72 months, from a boys or girls table chosen by
 * sex. Values between the reference ages come from linear interpolation. Each curve is a list of
 * one-entry maps keyed "value", rounded to one decimal.
 */
package com.torveria.bodymgr.growth;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BMI-for-age reference curves for children from birth to 72 months: the 3rd ("data1"), 50th
 * ("data4") and 97th ("data7") percentiles. Each series holds one entry per month, 0..72, with the
 * BMI under "value" (a Float), interpolated linearly between the reference ages below.
 */
public class GrowthCurveData {

	private static final int MAX_MONTH = 72;

	/** Reference ages in months, and per age the P3, P50 and P97 BMI. */
	private static final int[] MONTHS = { 0, 1, 2, 3, 6, 12, 18, 24, 36, 48, 60, 72 };
	private static final float[][] BOYS = { { 11.3f, 13.4f, 16.1f }, { 12.6f, 14.9f, 17.6f },
			{ 13.9f, 16.3f, 19.1f }, { 14.5f, 16.9f, 19.7f }, { 14.9f, 17.3f, 20.2f },
			{ 14.6f, 16.8f, 19.5f }, { 14.2f, 16.4f, 18.9f }, { 13.9f, 16.0f, 18.4f },
			{ 13.6f, 15.6f, 17.9f }, { 13.3f, 15.3f, 17.7f }, { 13.1f, 15.2f, 17.9f },
			{ 13.1f, 15.3f, 18.3f } };
	private static final float[][] GIRLS = { { 11.0f, 13.3f, 15.9f }, { 12.2f, 14.6f, 17.3f },
			{ 13.2f, 15.8f, 18.8f }, { 13.8f, 16.4f, 19.5f }, { 14.3f, 16.9f, 20.1f },
			{ 13.9f, 16.4f, 19.4f }, { 13.6f, 16.0f, 18.9f }, { 13.4f, 15.7f, 18.5f },
			{ 13.1f, 15.4f, 18.2f }, { 12.9f, 15.3f, 18.4f }, { 12.8f, 15.2f, 18.7f },
			{ 12.8f, 15.3f, 19.1f } };

	/**
	 * 按性别返回0~72个月的百分位曲线. Month i of each series is i months after the birthday; kind
	 * 4 is BMI, the only kind held here.
	 */
	public static Map<String, List<Map<String, Object>>> buildPercentileSeries(boolean male, Date birthday, int kind) {
		float[][] table = male ? BOYS : GIRLS;
		Map<String, List<Map<String, Object>>> series = new HashMap<String, List<Map<String, Object>>>();
		String[] keys = { "data1", "data4", "data7" };
		for (int p = 0; p < keys.length; p++) {
			List<Map<String, Object>> points = new ArrayList<Map<String, Object>>();
			// k is the index of the reference bracket. It only moves forward because months rise,
			// and it restarts at 0 for each percentile.
			int k = 0;
			for (int month = 0; month <= MAX_MONTH; month++) {
				// Advances while the next reference age is below the month, so a month equal to a
				// reference age stays in the lower bracket at share 1. For example, month 3 uses
				// k=2 (ages 2..3). Month 72 stops at k=10, so k+1 never passes the end of the
				// table.
				while (MONTHS[k + 1] < month) {
					k++;
				}
				// For example, boys P50 at month 4 lies between ages 3 and 6, giving share 1/3;
				// 16.9 + (17.3 - 16.9) / 3 = 17.03, which is rounded to 17.0.
				float share = (float) (month - MONTHS[k]) / (MONTHS[k + 1] - MONTHS[k]);
				float value = table[k][p] + (table[k + 1][p] - table[k][p]) * share;
				Map<String, Object> point = new HashMap<String, Object>();
				point.put("value", Float.valueOf(Math.round(value * 10) / 10f));
				points.add(point);
			}
			series.put(keys[p], points);
		}
		return series;
	}
}

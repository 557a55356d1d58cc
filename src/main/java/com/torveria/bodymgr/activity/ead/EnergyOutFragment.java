/*
 * Shows the same list and total as the intake tab, but with today's sports as the rows.
 */
package com.torveria.bodymgr.activity.ead;

import com.torveria.bodymgr.model.RecordSummary;
import com.torveria.bodymgr.service.MealRecordService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * EnergyBalanceActivity's 今日消耗 tab: today's sports with the kcal they burned, and the total.
 */
public class EnergyOutFragment extends EnergyInFragment {

	@Override
	protected List<Object[]> load(MealRecordService service) throws Exception {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (RecordSummary sport : service.querySports(new Date())) {
			// The burned amount is total times average, divided by 60; a total of 30 and an
			// average of 240 give 120.
			rows.add(new Object[] { sport.getLabel(), sport.getTotal() * sport.getAverage() / 60 });
		}
		return rows;
	}

	@Override
	protected String getTotalLabel() {
		return "今日消耗";
	}
}

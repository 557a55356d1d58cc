/*
 * Singleton service that keeps a per-user due date in PreferenceStore and derives pregnancy
 * progress from it. calculatePregnancyInfo returns whole weeks, leftover days, a stage level
 * (hylvl), days left (leftbbdays) and the due date in milliseconds, all in one map. getDueDate and
 * setDueDate need a loaded user.
 */
package com.torveria.bodymgr.service;

import android.content.Context;

import com.torveria.bodymgr.growth.CommonUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PregnancyService extends BaseService {
	private static PregnancyService instance = null;

	protected PregnancyService(Context context) {
		super(context);
	}

	public synchronized static PregnancyService getInstance(Context context) {
		if (instance == null) {
			instance = new PregnancyService(context);
		}

		instance.loadUser();

		return instance;
	}

	public Date getDueDate() {
		PreferenceStore prefStore = PreferenceStore.getInstance();
		return prefStore.loadDataDate(context, user.getId());
	}

	public void setDueDate(Date dueDate) {
		PreferenceStore prefStore = PreferenceStore.getInstance();
		prefStore.saveDataDate(context, user.getId(), dueDate);
	}

	public Map<String, Number> calculatePregnancyInfo(Date dueDate) {
		Calendar cal = Calendar.getInstance();
		Calendar cal1 = Calendar.getInstance();
		Calendar calDueDate = Calendar.getInstance();
		calDueDate.setTime(dueDate);
		// cal1 holds the due date passed through CommonUtils.subtractOffset. The elapsed-day count
		// below is measured from today against it.
		cal1.setTime(CommonUtils.subtractOffset(calDueDate.getTime()));
		int leftDays = CommonUtils.daysBetween(calDueDate.getTime(),
				cal.getTime());
		int days = CommonUtils.daysBetween(cal.getTime(), cal1.getTime()) + 1;

		// days / 7 is integer division before the float conversion, so weeks is always whole. For
		// example, 100 days gives 14.
		Float weeks = Float.valueOf((float) (days / 7));

		int hylvl = 0;
		// Stage 0 is under 13 weeks, 1 is 13 to 28 weeks and 2 is 29 weeks or more. At 14 weeks,
		// hylvl is 1.
		if (weeks.intValue() >= 13 && weeks.intValue() <= 28) {
			hylvl = 1;
		} else if (weeks.intValue() >= 29) {
			hylvl = 2;
		}

		// Leftover days after whole weeks: 100 days gives 2. A negative count gives a remainder of
		// 0 or less, because Java keeps the sign of the dividend.
		int remainDays = days % 7;

		Map<String, Number> info = new HashMap<String, Number>();
		info.put("weeks", weeks.intValue());
		info.put("days", remainDays);
		info.put("hylvl", hylvl);
		info.put("leftbbdays", leftDays + 1);
		info.put("duedate", calDueDate.getTimeInMillis());

		return info;
	}
}

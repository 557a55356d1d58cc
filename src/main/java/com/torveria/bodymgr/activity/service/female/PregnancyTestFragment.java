/*
 * Prenatal-test guide list, filled by GuideListFragment from the female_pregnancy_test title and
 * note arrays.
 */
package com.torveria.bodymgr.activity.service.female;

import com.torveria.bodymgr.R;

/**
 * 产检任务 (HYTaskActivity)
 */
public class PregnancyTestFragment extends GuideListFragment {
	public PregnancyTestFragment() {
		super(R.array.female_pregnancy_test_titles, R.array.female_pregnancy_test_notes);
	}
}

/*
 * Fetal-education guide list, filled by GuideListFragment from the female_fetal title and note
 * arrays.
 */
package com.torveria.bodymgr.activity.service.female;

import com.torveria.bodymgr.R;

/**
 * 胎教 (HYPrenatalEducationActivity)
 */
public class FetalEducationFragment extends GuideListFragment {
	public FetalEducationFragment() {
		super(R.array.female_fetal_titles, R.array.female_fetal_notes);
	}
}

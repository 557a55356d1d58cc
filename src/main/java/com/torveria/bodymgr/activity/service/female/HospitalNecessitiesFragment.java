/*
 * Hospital-items guide list, filled by GuideListFragment from the female_hospital title and note
 * arrays.
 */
package com.torveria.bodymgr.activity.service.female;

import com.torveria.bodymgr.R;

/**
 * 入院用品 (HYRequisiteEnterActivity)
 */
public class HospitalNecessitiesFragment extends GuideListFragment {
	public HospitalNecessitiesFragment() {
		super(R.array.female_hospital_titles, R.array.female_hospital_notes);
	}
}

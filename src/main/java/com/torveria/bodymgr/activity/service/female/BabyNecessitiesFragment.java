/*
 * Baby-items guide list, filled by GuideListFragment from the female_baby title and note arrays.
 */
package com.torveria.bodymgr.activity.service.female;

import com.torveria.bodymgr.R;

/**
 * 宝宝用品 (HYRequisiteBabyActivity)
 */
public class BabyNecessitiesFragment extends GuideListFragment {
	public BabyNecessitiesFragment() {
		super(R.array.female_baby_titles, R.array.female_baby_notes);
	}
}

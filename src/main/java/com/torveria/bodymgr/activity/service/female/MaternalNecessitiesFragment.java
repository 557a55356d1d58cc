/*
 * Mother-items guide list, filled by GuideListFragment from the female_maternal title and note
 * arrays.
 */
package com.torveria.bodymgr.activity.service.female;

import com.torveria.bodymgr.R;

/**
 * 妈妈用品 (HYRequisiteWomenActivity)
 */
public class MaternalNecessitiesFragment extends GuideListFragment {
	public MaternalNecessitiesFragment() {
		super(R.array.female_maternal_titles, R.array.female_maternal_notes);
	}
}

/*
 * Growth-task guide list, filled by GuideListFragment from the female_growth title and note
 * arrays.
 */
package com.torveria.bodymgr.activity.service.female;

import com.torveria.bodymgr.R;

/**
 * 成长任务 (ZSTaskActivity)
 */
public class GrowthTaskFragment extends GuideListFragment {
	public GrowthTaskFragment() {
		super(R.array.female_growth_titles, R.array.female_growth_notes);
	}
}

/*
 * Pregnancy-preparation guide list, filled by GuideListFragment from the female_prepare title and
 * note arrays.
 */
package com.torveria.bodymgr.activity.service.female;

import com.torveria.bodymgr.R;

/**
 * 备孕任务 (BYTaskActivity)
 */
public class PrepareTaskFragment extends GuideListFragment {
	public PrepareTaskFragment() {
		super(R.array.female_prepare_titles, R.array.female_prepare_notes);
	}
}

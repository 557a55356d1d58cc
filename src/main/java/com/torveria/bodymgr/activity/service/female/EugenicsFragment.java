/*
 * Eugenics guide list, filled by GuideListFragment from the female_eugenics title and note arrays.
 */
package com.torveria.bodymgr.activity.service.female;

import com.torveria.bodymgr.R;

/**
 * 优生常识 (HYPrenatalEducationActivity)
 */
public class EugenicsFragment extends GuideListFragment {
	public EugenicsFragment() {
		super(R.array.female_eugenics_titles, R.array.female_eugenics_notes);
	}
}

/*
 * Shows vaccination task content by placing a VaccinationFragment in taskContent under a title
 * taken from resources.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;

import unnamed.VaccinationFragment;

public class VaccinationActivity extends BaseActivity {

	private CustomLinearLayoutTitle titleLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_preparepregnanttask_4000_0001);

		// The fragment is added only on first creation because the fragment manager restores it
		// after recreation, so adding it again would stack a second copy.
		if (savedInstanceState == null) {
			fragmentManager.beginTransaction().add(R.id.taskContent, new VaccinationFragment()).commit();
		}

		titleLayout = (CustomLinearLayoutTitle) this.findViewById(R.id.head);
		titleLayout.setCustomTextView(R.string.vaccination);
	}
}

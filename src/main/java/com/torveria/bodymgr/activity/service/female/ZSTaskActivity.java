/*
 * Hosts a GrowthTaskFragment in taskContent under the growth_task title. The fragment is added
 * only on first creation, since the fragment manager restores it after recreation.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;

public class ZSTaskActivity extends BaseActivity {

	private CustomLinearLayoutTitle titleLayout = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_preparepregnanttask_4000_0001);
		if (savedInstanceState == null) {
			// Calls getSupportFragmentManager directly, while the other screens here use the
			// inherited fragmentManager field.
			getSupportFragmentManager().beginTransaction().add(R.id.taskContent,
					new GrowthTaskFragment()).commit();
		}
		titleLayout = (CustomLinearLayoutTitle) this.findViewById(R.id.head);

		titleLayout.setCustomTextView(R.string.growth_task);
	}
}

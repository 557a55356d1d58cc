/*
 * Shows the baby necessities list by placing BabyNecessitiesFragment into taskContent and titling
 * the header with babynecessities.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;

/**
 * 婴儿必需品
 */
public class HYRequisiteBabyActivity extends BaseActivity {

	private CustomLinearLayoutTitle titleBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_preparepregnanttask_4000_0001);

		// The fragment is added only on a fresh start; after recreation the fragment manager
		// restores the existing one, so adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.taskContent, new BabyNecessitiesFragment()).commit();
		}

		titleBar = (CustomLinearLayoutTitle) findViewById(R.id.head);
		titleBar.setCustomTextView(R.string.babynecessities);
	}
}

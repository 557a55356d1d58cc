/*
 * Shows the mother's necessities list: MaternalNecessitiesFragment goes into taskContent and the
 * header shows maternalnecessities.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;

/**
 * 产妇必需品
 * 
 */
public class HYRequisiteWomenActivity extends BaseActivity {

	private CustomLinearLayoutTitle titleBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_preparepregnanttask_4000_0001);

		// Guarded by savedInstanceState so that a configuration change does not add a second
		// fragment on top of the restored one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.taskContent, new MaternalNecessitiesFragment()).commit();
		}

		titleBar = (CustomLinearLayoutTitle) findViewById(R.id.head);
		titleBar.setCustomTextView(R.string.maternalnecessities);
	}
}

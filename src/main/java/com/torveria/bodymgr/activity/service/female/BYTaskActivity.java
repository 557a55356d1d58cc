/*
 * Hosts PrepareTaskFragment in the taskContent container. The fragment is added only on a fresh
 * start, because after recreation the fragment manager restores it and adding it again would stack
 * a second copy.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

/**
 * 备孕
 *
 */

public class BYTaskActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_preparepregnanttask_4000_0001);
		
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.taskContent, new PrepareTaskFragment()).commit();
		}
	}
}

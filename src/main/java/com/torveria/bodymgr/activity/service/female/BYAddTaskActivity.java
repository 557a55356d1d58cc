/*
 * Shows the static layout for adding a preparation task; nothing is loaded or saved here.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

/**
 * 备孕
 *
 */
public class BYAddTaskActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_add_prepare_pregnant_task_4000_0008);
	}
}

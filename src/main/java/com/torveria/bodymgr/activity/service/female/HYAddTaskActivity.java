/*
 * Shows the add-plan screen by inflating its layout only; no listeners are attached and no data is
 * loaded.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

/**
 * 添加计划
 */
public class HYAddTaskActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_add_prepare_pregnant_task_4000_0008);
	}
}

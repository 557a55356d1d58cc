/*
 * Shows the static task-content layout and holds no state or behaviour of its own.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

/**
 * 备孕任务
 *
 */
public class BYTaskContentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_preparepregnanttask_listview_item_content__4000_0006);
	}
}

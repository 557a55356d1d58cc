/*
 * Shows the plan content screen by inflating its layout only; no views are looked up and no data
 * is loaded.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

/**
 * 计划内容
 */
public class HYTaskContentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_preparepregnanttask_listview_item_content__4000_0006);
	}

}

/*
 * Shows the add-necessity form and sets the header's back action to a BackListener built with this
 * activity; no other behavior is attached here.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;

/**
 * 添加必需品
 */
public class HYRequisiteCommonAddActivity extends BaseActivity {

	private CustomLinearLayoutTitle titleBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_admission_to_give_add_7000_0016);
		titleBar = (CustomLinearLayoutTitle) findViewById(R.id.head);
		titleBar.setBack(new BackListener(this));
	}

}

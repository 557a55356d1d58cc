/*
 * Sets AbstractTaskActivity to task type 3 with the default_name title, and after the base
 * onCreate hides the leftIs, rightIs and rightTextView views.
 */
package com.torveria.bodymgr.activity.health;

import android.os.Bundle;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.common.AbstractTaskActivity;

public class CustomRemindActivity extends AbstractTaskActivity {
	@Override
	protected int getTaskType() {
		return 3;
	}

	@Override
	protected int getHeadTitle() {
		return R.string.default_name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.leftIs).setVisibility(View.GONE);
		findViewById(R.id.rightIs).setVisibility(View.GONE);
		findViewById(R.id.rightTextView).setVisibility(View.GONE);
	}
}

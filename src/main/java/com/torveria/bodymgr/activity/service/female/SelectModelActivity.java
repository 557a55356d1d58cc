/*
 * Only shows the model selection layout, with no listeners or state; TransModelActivity reuses the
 * same layout.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

public class SelectModelActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_model_selection_7000_0020);
	}

}

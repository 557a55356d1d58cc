/*
 * Shows a fixed drinking-record layout: onCreate only sets the view after the base setup, with no
 * listeners, data or state.
 */
package com.torveria.bodymgr.activity.recording;

import android.os.Bundle;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

public class Recording202Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_drinking_record_9000_0001);
	}

}

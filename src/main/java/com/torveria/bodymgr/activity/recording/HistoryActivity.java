/*
 * Hosts a Fragment1006 in R.id.framelayout and passes on the int extra "type", 0 when absent, as
 * the fragment's "type" argument.
 */
package com.torveria.bodymgr.activity.recording;

import android.content.Intent;
import android.os.Bundle;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.fragment.Fragment1006;

public class HistoryActivity extends BaseActivity {

	private int recordType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		recordType = intent.getIntExtra("type", 0);

		// 创建布局框
		setContentView(R.layout.fragment_historical_record);

		// On recreation the fragment manager restores the fragment already added, so adding only
		// without saved state avoids a second copy.
		if (savedInstanceState == null) {
			final Fragment1006 fragment = new Fragment1006();
			final Bundle args = new Bundle();
			args.putInt("type", recordType);
			fragment.setArguments(args);

			getSupportFragmentManager().beginTransaction().add(R.id.framelayout, fragment).commit();
		}
	}
}

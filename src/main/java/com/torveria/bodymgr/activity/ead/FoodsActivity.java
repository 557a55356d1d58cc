/*
 * Hosts a food-selection list. It reads the day from the intent, titles the screen, and places a
 * Fragment1017 in mode 1 with a listener that refers back to this activity; other classes read the
 * day through getDate.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.fragment.Fragment1017;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;

public class FoodsActivity extends BaseActivity {

	private long date;
	private CustomLinearLayoutTitle titleBar;

	private Fragment1017 fragment;

	public static long getDate(FoodsActivity activity) {
		return activity.date;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);

		// A missing "date" extra yields 0.
		this.date = getIntent().getLongExtra("date", 0L);

		this.titleBar = (CustomLinearLayoutTitle) findViewById(R.id.head);
		this.titleBar.setCustomTextView(R.string.selectfodd);

		this.fragment = savedInstanceState == null ? null
				: (Fragment1017) getSupportFragmentManager().findFragmentById(R.id.body);
		boolean isNew = this.fragment == null;
		if (isNew) {
			this.fragment = new Fragment1017();
		}
		// Mode and listener are applied to a restored fragment as well. The framework recreates it
		// without values set through these setters, and the listener must refer to this activity
		// instance.
		this.fragment.setMode(1);
		this.fragment.setFoodSelectListener(new FoodSelectListener(this));
		// Add only when no fragment was restored. After a recreate the fragment manager restores the existing
		// fragment, so adding again would stack a second copy.
		if (isNew) {
			getSupportFragmentManager().beginTransaction().add(R.id.body, this.fragment).commit();
		}
	}

}

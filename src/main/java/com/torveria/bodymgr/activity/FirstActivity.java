/*
 * Shows the first-run guide. A ViewPager holds two fragment pages, Fragment1000 then Fragment1001,
 * and a circle indicator is tied to it. The menu key is consumed, so it does nothing on this
 * screen.
 */
package com.torveria.bodymgr.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.health.JQDiseaseLibraryActivity.ServiceFragmentAdapter;
import com.torveria.bodymgr.fragment.Fragment1000;
import com.torveria.bodymgr.fragment.Fragment1001;
import com.torveria.bodymgr.widget.CirclePageIndicator;
import com.torveria.bodymgr.widget.PageIndicator;

/**
 * 首次启动引导页
 */
public class FirstActivity extends BaseActivity {

	private ViewPager viewPager;
	private PageIndicator indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_first);

		viewPager = (ViewPager) findViewById(R.id.myviewpager);
		viewPager.setAdapter(new ServiceFragmentAdapter(getSupportFragmentManager(),
				new Fragment[] { new Fragment1000(), new Fragment1001() }, new String[] { "", "" }));

		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		// The indicator is bound only after the adapter is set, so it attaches to a pager that
		// already holds both pages.
		indicator.setViewPager(viewPager);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Returning true consumes the menu key so no options menu opens; every other key goes to
		// the default handling.
		case KeyEvent.KEYCODE_MENU:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

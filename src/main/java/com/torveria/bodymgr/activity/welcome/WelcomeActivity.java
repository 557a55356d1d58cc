/*
 * Hosts a fullscreen pager of two introduction fragments with a circle indicator bound to it. The
 * back key goes to a shared helper instead of the default finish.
 */
package com.torveria.bodymgr.activity.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.fragment.BaseFragment;
import com.torveria.bodymgr.fragment.Fragment1000;
import com.torveria.bodymgr.fragment.Fragment1001;
import com.torveria.bodymgr.widget.CirclePageIndicator;
import com.torveria.bodymgr.widget.PageIndicator;

public class WelcomeActivity extends BaseActivity {
	private ViewPager viewPager;
	private PageIndicator pageIndicator;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.layout_1001);
		viewPager = (ViewPager) super.findViewById(R.id.viewPager);
		viewPager.setAdapter(new WelcomePagerAdapter(getSupportFragmentManager()));
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		pageIndicator.setViewPager(viewPager);
		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	/**
	 * The page count is fixed at 2, and getItem builds Fragment1000 for index 0 and Fragment1001
	 * for index 1. Any other index returns null, so the count and the switch must change together.
	 */
	class WelcomePagerAdapter extends FragmentPagerAdapter {
		public WelcomePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			BaseFragment fragment = null;
			switch(i) {
			case 0: fragment = new Fragment1000(); break;
			case 1: fragment = new Fragment1001(); break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so whether this screen closes depends only on
		// CommonUtils.handleBackPress.
		CommonUtils.handleBackPress(this);
	}
}

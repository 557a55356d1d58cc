/*
 * Shows two sports tabs in a ViewPager, Fragment1015 and Fragment1016, under two fixed titles, and
 * links a TabPageIndicator to the pager. The head's click interceptor is set to
 * SportsRightTextListener. The adapter takes its page count from titles, so fragments and titles
 * must stay the same length.
 */
package com.torveria.bodymgr.activity.health;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.fragment.Fragment1015;
import com.torveria.bodymgr.fragment.Fragment1016;
import com.torveria.bodymgr.widget.DefaultHead;
import com.torveria.bodymgr.widget.TabPageIndicator;

public class SportsActivity extends BaseActivity {

	/*
	 * ViewPager adapter
	 */
	public class ServiceFragmentAdapter extends FragmentStatePagerAdapter {

		public Fragment[] fragments;

		public String[] titles;

		public ServiceFragmentAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
			super(fm);
			this.fragments = fragments;
			this.titles = titles;
		}

		/**
		 * Replaces the pages and notifies the pager; titles are unchanged, so the new array needs
		 * one fragment per title.
		 */
		public void setFragments(Fragment[] fragments) {
			this.fragments = fragments;
			notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE marks every page as stale on notifyDataSetChanged, so after
			// setFragments the pages are rebuilt from the new array.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments[position];
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			// The count comes from titles, so if titles were longer than fragments, getItem would
			// index past the array.
			return titles.length;
		}
	}

	private ServiceFragmentAdapter pagerAdapter;

	private DefaultHead head = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1119);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new ServiceFragmentAdapter(getSupportFragmentManager(),
				new Fragment[] { new Fragment1015(), new Fragment1016() }, new String[] { "运动库", "我的收藏" });
		pager.setAdapter(pagerAdapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);

		head = (DefaultHead) findViewById(R.id.head);
		head.setClickInterceptor(new SportsRightTextListener(this));
	}

}

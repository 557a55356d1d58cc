/*
 * Hosts the lab test screen as four swipeable tabs, each a Fragment1012 created with a string code
 * from "1" to "4" and shown under its own title. The tab indicator is bound to the pager, so
 * swiping and tapping a tab stay in step. The header's clicks go to a LaboratoryTestActionListener
 * built with this activity. The adapter keeps fragments and titles in parallel arrays indexed by
 * page position.
 */
package com.torveria.bodymgr.activity.health;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.fragment.Fragment1012;
import com.torveria.bodymgr.widget.DefaultHead;
import com.torveria.bodymgr.widget.TabPageIndicator;

/**
 * 化验单，化验检查，物理检查总界面
 */
public class JQLaboratoryTestActivity extends BaseActivity {

	private ServiceFragmentAdapter pagerAdapter;
	private DefaultHead headView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1107);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);

		// The fragment codes line up by index with allTitles, e.g. code "3" is the third tab,
		// "化验单", so both arrays must keep the same order.
		Fragment[] allTabs = new Fragment[] {
				Fragment1012.newInstance("1"),
				Fragment1012.newInstance("2"),
				Fragment1012.newInstance("3"),
				Fragment1012.newInstance("4")
		};

		String[] allTitles = new String[] { "化学检查","物理检查","化验单","我的收藏"};
				
		pagerAdapter = new ServiceFragmentAdapter(getSupportFragmentManager(),
				allTabs, allTitles);
		pager.setAdapter(pagerAdapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);

		headView = (DefaultHead) findViewById(R.id.head);
		headView.setClickInterceptor(new LaboratoryTestActionListener(this));

	}

	/**
	 * The page count comes from titles while pages come from fragments, so fragments must hold at
	 * least as many entries as titles or getItem goes out of bounds.
	 */
	public class ServiceFragmentAdapter extends FragmentStatePagerAdapter {

		public Fragment[] fragments;
		public String[] titles;

		public ServiceFragmentAdapter(FragmentManager fm, Fragment[] fragments,
				String[] titles) {
			super(fm);
			this.fragments = fragments;
			this.titles = titles;
		}

		/**
		 * Swapping the array and notifying makes the pager reload its pages, with getItemPosition
		 * forcing the rebuild.
		 */
		public void setFragments(Fragment[] newFragments) {
			this.fragments = newFragments;
			notifyDataSetChanged();
		}

		/**
		 * POSITION_NONE tells the pager that every page is stale on notifyDataSetChanged, so it
		 * destroys and recreates all pages instead of keeping the old fragments.
		 */
		@Override
		public int getItemPosition(Object object) {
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
			return titles.length;
		}

	}
	
}

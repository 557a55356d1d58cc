/*
 * Shows three timer pages in a ViewPager with a tab strip: manual timing, system timing and a
 * system countdown.
 */
package com.torveria.bodymgr.activity.recording;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.health.JQDiseaseLibraryActivity.ServiceFragmentAdapter;
import com.torveria.bodymgr.widget.TabPageIndicator;

public class WalkingActivity extends BaseActivity {
	private ServiceFragmentAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_walking_3000_0022);
		ViewPager pager = (ViewPager) this.findViewById(R.id.pager);
		// Fragments and tab titles are matched by position, so both arrays must keep the same
		// length and order.
		this.pagerAdapter = new ServiceFragmentAdapter(this.getSupportFragmentManager(), new Fragment[]{new ManualTimerFragment(), new SystemTimerFragment(), new CountdownFragment()}, new String[]{"人工计时", "系统计时", "系统倒计时"});
		pager.setAdapter(this.pagerAdapter);
		TabPageIndicator tabIndicator = (TabPageIndicator) this.findViewById(R.id.indicator);
		// Bound after setAdapter, so the pager already has its pages when the indicator attaches.
		tabIndicator.setViewPager(pager);
	}
}

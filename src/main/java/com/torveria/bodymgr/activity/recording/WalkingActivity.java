package com.torveria.bodymgr.activity.recording;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.TabPageIndicator;

import unnamed.CountdownFragment;
import unnamed.ManualTimerFragment;
import unnamed.PageFragment;
import unnamed.SystemTimerFragment;
import unnamed.WalkingPagerAdapter;

/**
 * Hosts three timer pages in a pager with a tab indicator above it.
 */
public class WalkingActivity extends BaseActivity {
	private WalkingPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_walking_3000_0022);
		ViewPager pager = (ViewPager) this.findViewById(R.id.pager);
		// Fragments and titles are matched by position, so reordering one array requires
		// reordering the other.
		this.pagerAdapter = new WalkingPagerAdapter(this, this.fragmentManager, new PageFragment[]{new ManualTimerFragment(), new SystemTimerFragment(), new CountdownFragment()}, new String[]{"人工计时", "系统计时", "系统倒计时"});
		pager.setAdapter(this.pagerAdapter);
		TabPageIndicator tabIndicator = (TabPageIndicator) this.findViewById(R.id.indicator);
		tabIndicator.setViewPager(pager);
	}
}

/*
 * Shows vaccination details as three tabbed pages in a pager, with a tab indicator tied to the
 * pager and a title taken from resources.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;
import com.torveria.bodymgr.widget.TabPageIndicator;

import unnamed.BasicInfoFragment;
import unnamed.NoticeFragment;
import unnamed.PageFragment;
import unnamed.PersonalManageFragment;
import unnamed.TabPagerAdapter;

public class VaccinationContentActivity extends BaseActivity {
	private TabPagerAdapter pagerAdapter;
	private CustomLinearLayoutTitle titleLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Uses the same layout as VaccinationActivity but fills its pager and indicator instead of
		// taskContent.
		setContentView(R.layout.fragment_preparepregnanttask_4000_0001);

		ViewPager pager = (ViewPager) this.findViewById(R.id.pager);

		// fragments and titles are matched by index, so the two arrays must keep the same length
		// and order; for example, titles[1] labels the NoticeFragment page.
		PageFragment[] fragments = new PageFragment[] { new BasicInfoFragment(),
				new NoticeFragment(), new PersonalManageFragment() };
		String[] titles = new String[] { "基本信息", "注意事项", "个人管理" };
		pagerAdapter = new TabPagerAdapter(this, fragmentManager, fragments, titles);

		pager.setAdapter(pagerAdapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);

		titleLayout = (CustomLinearLayoutTitle) this.findViewById(R.id.head);
		titleLayout.setCustomTextView(R.string.vaccination);
	}
}

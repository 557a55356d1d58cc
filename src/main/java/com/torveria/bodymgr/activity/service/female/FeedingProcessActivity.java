/*
 * Hosts a paged feeding-process view made of a ViewPager driven by FeedingPagerAdapter and a
 * Period2View. The period view listener and the page change listener are both constructed with
 * this activity. The static getPager and getPeriodView accessors let code outside the class reach
 * those views.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.Period2View;

import unnamed.FeedingPagerAdapter;
import unnamed.PageChangeListener;
import unnamed.PeriodRecords;
import unnamed.PeriodViewListener;

public class FeedingProcessActivity extends BaseActivity {

	// 分页的数量
	private final static int pageCount = PeriodRecords.getAll().size();

	private ViewPager pager;
	private FeedingPagerAdapter adapter;
	private Period2View periodView;

	public static ViewPager getPager(FeedingProcessActivity activity) {
		return activity.pager;
	}

	public static Period2View getPeriodView(FeedingProcessActivity activity) {
		return activity.periodView;
	}

	/**
	 * The page count is read once from PeriodRecords.getAll() when the class is initialised, so
	 * records added later do not change it.
	 */
	public static int getPageCount() {
		return pageCount;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_feeding_process_7000_0014);

		pager = (ViewPager) findViewById(R.id.pager);
		adapter = new FeedingPagerAdapter(this, b);
		pager.setAdapter(adapter);

		// period view
		periodView = (Period2View) findViewById(R.id.periodview);
		// Both listeners receive this activity rather than the views themselves.
		periodView.setPeriodViewListener(new PeriodViewListener(this));

		// 设置pager切换监听
		pager.setOnPageChangeListener(new PageChangeListener(this));
	}
}

/*
 * Shows pregnancy content one week per pager page and opens at the current week, worked out from
 * the stored due-date parameters. weeks is clamped to the range 1 through 40, and the pager index
 * used for it is weeks - 1. The previous-week and next-week areas start hidden. showCurrentWeek
 * moves both the period view and the pager back to weeks.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.PeriodView;

import java.util.Date;

import unnamed.DueDateParams;
import unnamed.AppSession;
import unnamed.AccountUtil;
import unnamed.PeriodChangeListener;
import unnamed.PrevWeekClickListener;
import unnamed.NextWeekClickListener;
import unnamed.PageChangeListener;
import unnamed.PregnantPagerAdapter;

public class PregnantActivity extends BaseActivity {

	private PregnantPagerAdapter pagerAdapter;
	private ViewPager pager;
	private View rightLayout;
	private View leftLayout;
	private PeriodView periodView;
	private int weeks;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_pregnancy_main_7000_0014);

		DueDateParams params = AppSession.instance.getDueDateParams(this);
		// The due date is used when it is set and the birth date otherwise.
		// AccountUtil.getPregnancyStartDate turns it into the date the weeks are counted from.
		Date due_date = AccountUtil.getPregnancyStartDate(params.getDueDate() == null ? params.getBirthDate() : params.getDueDate());
		Date now = new Date();
		// Integer division by 7 drops partial weeks. For example, 100 days gives 14; 3 days gives
		// 0, which is raised to 1; 300 days gives 42, which is lowered to 40.
		weeks = AccountUtil.daysBetween(now, due_date) / 7;
		if (weeks <= 0) {
			weeks = 1;
		} else if (weeks > 40) {
			weeks = 40;
		}

		pager = (ViewPager) this.findViewById(R.id.pager);

		pagerAdapter = new PregnantPagerAdapter(this, fragmentManager);
		pager.setAdapter(pagerAdapter);

		rightLayout = (View) this.findViewById(R.id.rightRelativeLayout);
		leftLayout = (View) this.findViewById(R.id.leftRelativeLayout);

		leftLayout.setOnClickListener(new PrevWeekClickListener(this));
		rightLayout.setOnClickListener(new NextWeekClickListener(this));
		leftLayout.setVisibility(View.GONE);
		rightLayout.setVisibility(View.GONE);

		// Pager pages are zero based, so week 1 is page 0. This jump happens before the page
		// change listener is attached, so that listener does not receive it.
		pager.setCurrentItem(this.weeks - 1);
		pager.setOnPageChangeListener(new PageChangeListener(this));

		periodView = (PeriodView) this.findViewById(R.id.periodview);
		periodView.setOnPeriodChangeListener(new PeriodChangeListener(this));
	}

	public static PeriodView getPeriodView(PregnantActivity activity) {
		return activity.periodView;
	}

	public static View getLeftLayout(PregnantActivity activity) {
		return activity.leftLayout;
	}

	public static View getRightLayout(PregnantActivity activity) {
		return activity.rightLayout;
	}

	public static int getWeeks(PregnantActivity activity) {
		return activity.weeks;
	}

	public static ViewPager getPager(PregnantActivity activity) {
		return activity.pager;
	}

	public final void showCurrentWeek() {
		periodView.setValue(weeks);
		pager.setCurrentItem(weeks - 1);
	}
}

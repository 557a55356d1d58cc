/*
 * Pregnancy guide with one pager page per week, 40 in all, where week n is page n - 1. It asks the
 * pregnancy service for weeks, days and days left from the due date and turns them into the
 * current week, between 1 and 40. It opens on that week or on the page saved in the instance
 * state. The pager, the PeriodView and two arrows stay in sync, and only the arrow pointing back
 * to the current week is shown. The header text shows the trimester, the elapsed weeks and days,
 * and the days left. A result with request code 1001 and RESULT_OK recomputes everything and jumps
 * back to the current week.
 */
package com.torveria.bodymgr.activity.health;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.fragment.Fragment1020;
import com.torveria.bodymgr.service.PregnancyService;
import com.torveria.bodymgr.widget.DefaultHead;
import com.torveria.bodymgr.widget.PeriodView;

import java.util.Map;

/**
 * 孕期指导总界面
 */
public class PregnantActivity extends BaseActivity {

	private DefaultHead headView;
	ViewPager pager;
	private WeekPagerAdapter pagerAdapter;

	private PeriodView periodView;
	private PregnancyService pregnancyService;
	
	private TextView todayView;
	int weeks;
	private int days;
	private int daysLeft;
	private static final int maxWeeks = 40;
	int currentPage;
	
	View rightArrow;
	View leftArrow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1138);
		
		pregnancyService = PregnancyService.getInstance(this);
		loadPregnancyInfo(pregnancyService.calculatePregnancyInfo(pregnancyService.getDueDate()));

		// A fresh start opens on the current week; a restore uses the one-based page stored under
		// "index".
		if(savedInstanceState == null)
			currentPage = weeks;
		else
			currentPage = savedInstanceState.getInt("index");

		headView = (DefaultHead) findViewById(R.id.head);
		headView.setClickInterceptor(new PregnantDueDateListener(this));

		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new WeekPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		// Pages are zero-based, e.g. week 12 opens item 11.
		pager.setCurrentItem(currentPage - 1);
		pager.setOnPageChangeListener(new PageChangeListener());

		periodView = (PeriodView) findViewById(R.id.periodview);
		periodView.setPeriodCallback(new PeriodView.PeriodCallback() {

			@Override
			public void onClick(int week) {
				pager.setCurrentItem(week - 1);
			}

		});
		periodView.setOnPeriodChangeListener(new PregnantPeriodCallback(this));

		rightArrow = findViewById(R.id.rightRelativeLayout);
		leftArrow = findViewById(R.id.leftRelativeLayout);

		// Both arrows jump back to the current week. Only one of them is visible at a time: the
		// left one on earlier pages, the right one on later pages.
		leftArrow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pager.setCurrentItem(weeks - 1);				
			}
		});
		
		rightArrow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pager.setCurrentItem(weeks - 1);				
			}
		});

		leftArrow.setVisibility(View.GONE);
		rightArrow.setVisibility(View.GONE);

		// When currentPage equals weeks, both arrows stay hidden.
		if (currentPage < weeks) {
			leftArrow.setVisibility(View.VISIBLE);	
		} else if (currentPage > weeks) {
			rightArrow.setVisibility(View.VISIBLE);
		}

		todayView = (TextView) findViewById(R.id.today);
		updateDateText();
	}
	
	private void updateDateText() {
		String trimester = getTrimester();
		// loadPregnancyInfo added one to weeks when days > 0, so this undoes it. E.g. 12 weeks 3
		// days is stored as weeks 13 and shows "第12周3天".
		int displayWeeks = days > 0 ? weeks - 1 : weeks;
		
		String formatDate = String.format("当前您正处于%s第%s%s，距离宝宝出生还有%s天。",
				trimester,
				displayWeeks > 0 ? displayWeeks + "周" : "",
				days > 0 ? days + "天" : "",
				daysLeft);
		todayView.setText(formatDate);
	}

	private String getTrimester() {
		String result;
		// Uses the zero-based week, e.g. weeks 13 gives 12, which falls in the 12–27 range, "孕中期".
		int weekToCompute = weeks - 1;
		
		if(weekToCompute >= 0 && weekToCompute <= 11) {
			result = "孕早期";
		} else if (weekToCompute >= 12 && weekToCompute <= 27) {
			result = "孕中期";
		} else { /* weekToCompute >= 28 */
			result = "孕晚期";
		}
		
		return result;
	}
	
	protected void loadPregnancyInfo(Map<String, Number> info) {
		// The casts require the map to hold Integer values; any other Number type throws
		// ClassCastException.
		weeks = (Integer) info.get("weeks");
		days = (Integer) info.get("days");
		daysLeft = (Integer) info.get("leftbbdays");
		
		Log.i("test", "week:" + weeks);
		Log.i("test", "day:" + days);

		// Turns completed weeks into the week in progress and clamps it to 1..40. E.g. 0 gives 1,
		// 12 weeks 3 days gives 13, and 40 weeks 2 days gives 40.
		if(weeks < 1) {
			weeks = 1;
		} else if(weeks >= 1 && days > 0) {
			weeks++;
		}

		if(weeks > 40) weeks = 40;	
	}

	protected void scrollToCurrentWeek() {
		// Moves the period view and the pager to the current week together.
		periodView.setPeriod(weeks);
		pager.setCurrentItem(weeks - 1);
	}

	class WeekPagerAdapter extends FragmentPagerAdapter {

		public WeekPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			// The fragment receives the zero-based index, so week 1 is index 0.
			return Fragment1020.newInstance(index);
		}

		@Override
		public int getCount() {
			return maxWeeks;
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// Converts back to a one-based week, then updates the period view and the arrows with
			// the same rule as onCreate.
			currentPage = index + 1;
			Log.i("test","pager:index::" + currentPage);
			periodView.setPeriod(currentPage);
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);

			if (currentPage < weeks) {
				leftArrow.setVisibility(View.VISIBLE);	
			} else if (currentPage > weeks) {
				rightArrow.setVisibility(View.VISIBLE);
			}
		}

	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the one-based page that onCreate reads back under "index".
		outState.putInt("index", currentPage);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 1001) {
			if(resultCode == Activity.RESULT_OK) {
				
				Log.i("test", "hyService.getDueDate():" + pregnancyService.getDueDate());
				loadPregnancyInfo(pregnancyService.calculatePregnancyInfo(pregnancyService.getDueDate()));
				currentPage = weeks;
				// The listener is detached so this jump does not run onPageSelected. The arrows
				// are hidden directly because the page now equals the current week.
				pager.setOnPageChangeListener(null);
				pager.setCurrentItem(currentPage - 1);
				pager.setOnPageChangeListener(new PageChangeListener());
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.GONE);
				updateDateText();
			}
		}
	}

}

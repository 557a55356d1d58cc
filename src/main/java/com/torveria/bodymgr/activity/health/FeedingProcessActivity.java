/*
 * Shows feeding tips paged by the child's age period, worked out from the date stored in
 * LastSyncTimeService. computeCurrentPage turns the years, months and days from
 * CommonUtils.getAgeParts into a one-based period in totalMonths. currentPage is also one-based,
 * while the ViewPager index is zero-based, so each sync between them adds or subtracts 1. The
 * arrows and periodView are kept in step with the shown page. A 1002 result with RESULT_OK reads
 * the stored date again and jumps to the new period.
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
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.fragment.Fragment1021;
import com.torveria.bodymgr.service.LastSyncTimeService;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.widget.DefaultHead;
import com.torveria.bodymgr.widget.Period2View;

/**
 * 喂养进度查询
 * 
 * 
 */
public class FeedingProcessActivity extends BaseActivity {
	/**
	 * Fixed once, when the class loads, from the number of tips Fragment1021.buildTips returns.
	 */
	private static final int PAGE_COUNT = Fragment1021.buildTips().size();

	/** view **/
	ViewPager pager;
	int currentPage;
	private TextView todayText;
	private DefaultHead headView;
	private Period2View periodView;
	View leftArrow;
	View rightArrow;

	private FeedingPagerAdapter pagerAdapter;

	/** service **/
	private LastSyncTimeService profileService;


	/** varibles **/
	int totalMonths = 0;
	private int years;
	private int months;
	private int days;
	private int[] birthDateParts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1140);
		this.profileService = LastSyncTimeService.getInstance(this);

		if (savedInstanceState == null) {
			// On recreation, computeCurrentPage still runs to refresh totalMonths and the age
			// fields, but the saved page index is used instead of its result.
			currentPage = computeCurrentPage();
		} else {
			computeCurrentPage();
			currentPage = savedInstanceState.getInt("index");
		}
		// 顶部HEAD+
		headView = (DefaultHead) findViewById(R.id.head);
		headView.setClickInterceptor(new FeedingProcessBirthdayListener(this));

		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new FeedingPagerAdapter(getSupportFragmentManager());

		rightArrow = findViewById(R.id.rightRelativeLayout);
		leftArrow = findViewById(R.id.leftRelativeLayout);

		leftArrow.setOnClickListener(new FeedingProcessBackListener(this));
		rightArrow.setOnClickListener(new FeedingProcessCloseListener(this));
		leftArrow.setVisibility(View.GONE);
		rightArrow.setVisibility(View.GONE);
		// The left arrow shows when the viewed page is before the child's period and the right
		// arrow when it is after. On the period itself neither shows.
		if (currentPage < totalMonths) {
			leftArrow.setVisibility(View.VISIBLE);
		} else if (currentPage > totalMonths) {
			rightArrow.setVisibility(View.VISIBLE);
		}

		pager.setAdapter(pagerAdapter);

		periodView = (Period2View) findViewById(R.id.period2View);
		periodView.setListener(new FeedingPeriodCallback(this));

		// The pager is zero-based, so period 1 is item 0.
		pager.setCurrentItem(currentPage - 1);
		pager.setOnPageChangeListener(new PageChangeListener());
		todayText = (TextView) findViewById(R.id.today);
		updateAgeText();
	}

	private void updateAgeText() {
	
		// Zero parts are left out, e.g. 1 year, 0 months, 5 days gives only the year and day
		// parts.
		String agetext = "当前您的宝宝已出生"
				+ (years > 0 ? years + "年" : "")
				+ (months > 0 ? months + "月" : "")
				+ (days > 0 ? days + "天" : "");
		todayText.setText(agetext);
	}

	/**
	 * 滑动到当前页
	 * 
	 */
	public void goToCurrentPage() {

		// Moves both the period strip and the pager to the child's period held in totalMonths.
		this.periodView.moveToPeriod(totalMonths);

		this.pager.setCurrentItem(totalMonths - 1);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the one-based page, which onCreate reads back under the same key.
		outState.putInt("index", currentPage);
		super.onSaveInstanceState(outState);
	}

	class FeedingPagerAdapter extends FragmentPagerAdapter {

		public FeedingPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return Fragment1021.newInstance(position);
		}

		@Override
		public int getCount() {
			return PAGE_COUNT;
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Turns the pager index back into a one-based period before syncing the strip and the
			// arrows.
			currentPage = arg0 + 1;
			FeedingProcessActivity.this.periodView.moveToPeriod(currentPage);
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
			if (currentPage < totalMonths) {
				leftArrow.setVisibility(View.VISIBLE);
			} else if (currentPage > totalMonths) {
				rightArrow.setVisibility(View.VISIBLE);
			}
		}

	}
	public int computeCurrentPage() {
		// Also sets the years, months and days fields, which updateAgeText reads, and totalMonths,
		// which the arrow checks read.
		birthDateParts = CommonUtils.getAgeParts(this.profileService
				.getLastSyncTime());
		this.totalMonths = 0;
		years = birthDateParts[0];
		months = birthDateParts[1];
		days = birthDateParts[2];
		Log.i("test", years+"");
		Log.i("test", months+"");
		Log.i("test", days+"");
		// 划分月龄，年龄不能为小数
		if (years > 0) {
			this.totalMonths += years * 12;
		}
		if (months > 0) {
			this.totalMonths += months;
		}
		// Any leftover days count as one more month, so 0 years, 3 months, 10 days gives 4.
		if (days > 0) {
			this.totalMonths++;
		}
		
		// Under 1 becomes period 1, and 1 to 12 stay as they are. 13 to 24 months map in 3-month
		// steps to periods 13 to 16. 25 to 72 map in 6-month steps to 17 to 24, and anything above
		// 72 stays at 24. Example: 2 years 5 months is 29 months, period 17.
		if (totalMonths < 1) {// 1岁以内的当前月
			totalMonths = 1;
		} else if (totalMonths < 1 || totalMonths > 12) {
			if (totalMonths >= 13 && totalMonths <= 15) {
				totalMonths = 13;
			} else if (totalMonths >= 16 && totalMonths <= 18) {
				totalMonths = 14;
			} else if (totalMonths >= 19 && totalMonths <= 21) {
				totalMonths = 15;
			} else if (totalMonths >= 22 && totalMonths <= 24) {
				totalMonths = 16;
			} else if (totalMonths >= 25 && totalMonths <= 30) {
				totalMonths = 17;
			} else if (totalMonths >= 31 && totalMonths <= 36) {
				totalMonths = 18;
			} else if (totalMonths >= 37 && totalMonths <= 42) {
				totalMonths = 19;
			} else if (totalMonths >= 43 && totalMonths <= 48) {
				totalMonths = 20;
			} else if (totalMonths >= 49 && totalMonths <= 54) {
				totalMonths = 21;
			} else if (totalMonths >= 55 && totalMonths <= 60) {
				totalMonths = 22;
			} else if (totalMonths >= 61 && totalMonths <= 66) {
				totalMonths = 23;
			} else if (totalMonths >= 67 && totalMonths <= 72) {
				totalMonths = 24;
			} else {
				totalMonths = 24;
			}
		}
		Log.i("test", totalMonths+"");
		return this.totalMonths;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1002 with RESULT_OK triggers a refresh from the stored date.
		if (requestCode == 1002) {
			if (resultCode == Activity.RESULT_OK) {
				Log.i("test", profileService.getLastSyncTime()+"");
				currentPage = computeCurrentPage();
				// The listener is detached while jumping so onPageSelected does not run for this
				// change, then reattached. Both arrows end up hidden because the page now equals
				// the period.
				pager.setOnPageChangeListener(null);
				pager.setCurrentItem(currentPage - 1);
				periodView.moveToPeriod(currentPage);
				pager.setOnPageChangeListener(new PageChangeListener());
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.GONE);
				updateAgeText();

			}

		}
	}
}

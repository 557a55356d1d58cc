/*
 * Checks the baby's feeding-period guide and the pregnancy week guide, each of which works out the
 * current period from a picked date and moves a ViewPager to it. Each test starts on the health
 * tab, opens the date screen by shortcut, picks a date relative to today with pickDate and follows
 * the confirm click into the guide. It then reads the guide's "today" text, current page and page
 * contents through Screens.page. The pregnancy test returns to a due-date screen twice, first from
 * the screen that derives the date from the last period and then from the guide's title bar, with
 * back() carrying each result to the waiting screen.
 */
package com.torveria.bodymgr.activity.health;

import static com.torveria.bodymgr.TestSupport.back;
import static com.torveria.bodymgr.TestSupport.daysFromNow;
import static com.torveria.bodymgr.TestSupport.follow;
import static com.torveria.bodymgr.activity.health.Screens.page;
import static com.torveria.bodymgr.TestSupport.pickDate;
import static com.torveria.bodymgr.activity.health.Screens.shortcut;
import static com.torveria.bodymgr.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.torveria.bodymgr.HealthFlow;
import com.torveria.bodymgr.R;
import com.torveria.bodymgr.adapter.RecordItem;
import com.torveria.bodymgr.widget.PeriodView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The baby's feeding periods and the pregnancy week guide. */
@RunWith(RobolectricTestRunner.class)
public class PregnancyAndBabyTest {
	private Activity main;

	@Before
	public void setUp() throws Exception {
		main = HealthFlow.openHealthTab();
	}

	@Test
	public void babyBirthdayThenFeedingPeriods() throws Exception {
		BBirthdayActivity birthday = shortcut(main, R.id.item1);
		// The birthday is set 14 months and 10 days before today.
		Calendar born = Calendar.getInstance();
		born.add(Calendar.MONTH, -14);
		born.add(Calendar.DAY_OF_MONTH, -10);
		birthday.findViewById(R.id.item1).performClick();
		pickDate(born);
		birthday.findViewById(R.id.confirm_name).performClick();
		FeedingProcessActivity feeding = follow(birthday);

		// 14 months and 10 days is the 15th month, which falls in period 13 (13 to 15 months)
		assertTrue(text(feeding, R.id.today).startsWith("当前您的宝宝已出生1年2月"));
		// The guide has 24 periods; page index 12 is the 13th, the current period.
		assertEquals(24, feeding.pager.getAdapter().getCount());
		assertEquals(12, feeding.pager.getCurrentItem());
		View tips = page(feeding, 12);
		assertTrue(text(tips, R.id.monthKeyContent).contains("每天奶量约500毫升"));
		// The current period shows no warning section; its first gross-motor item is walking
		// alone.
		assertEquals(View.GONE, tips.findViewById(R.id.warningContentLinearLayout).getVisibility());
		RecordItem walking = (RecordItem) ((ExpandableListView) tips.findViewById(R.id.grossMotorListView))
				.getExpandableListAdapter().getGroup(0);
		assertEquals("能独立行走", walking.getTitle());

		// the next period has a warning; an earlier one shows the arrow back to the current one
		feeding.pager.setCurrentItem(13);
		assertEquals(View.VISIBLE, page(feeding, 13).findViewById(R.id.warningContentLinearLayout).getVisibility());
		// Away from the current page the left arrow shows, and clicking it returns to page 12.
		feeding.pager.setCurrentItem(0);
		assertEquals(View.VISIBLE, feeding.leftArrow.getVisibility());
		feeding.leftArrow.performClick();
		assertEquals(12, feeding.pager.getCurrentItem());
	}

	@Test
	public void dueDateFromLastPeriodThenWeekGuide() throws Exception {
		HYDueDateActivity due = shortcut(main, R.id.item2);
		due.findViewById(R.id.howDateTextView).performClick();
		HYHowDueDateActivity how = follow(due);
		// A last period 70 days ago is 10 weeks, the week the guide opens at.
		Calendar lastPeriod = daysFromNow(-70);
		how.findViewById(R.id.item1).performClick();
		pickDate(lastPeriod);
		how.findViewById(R.id.confirm_name).performClick();
		back(due, how);
		// Naegele's rule: nine months and seven days after the last period
		Calendar expected = (Calendar) lastPeriod.clone();
		expected.add(Calendar.MONTH, 9);
		expected.add(Calendar.DAY_OF_MONTH, 7);
		// The due date is shown as yyyy-MM-dd.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(expected.getTime()), text(due, R.id.itemValue1));
		due.findViewById(R.id.confirm_name).performClick();

		PregnantActivity guide = follow(due);
		assertEquals(40, guide.pager.getAdapter().getCount());
		assertTrue(text(guide, R.id.today), text(guide, R.id.today).startsWith("当前您正处于孕早期第10周"));
		assertEquals(10, guide.pager.getCurrentItem());
		// The text is read from page 10, the current week's page.
		assertEquals("富含碳水化合物食物", text(page(guide, 10), R.id.foods_rich_in_calcium));

		// the title bar's right text changes the due date; the guide moves to the new week
		guide.findViewById(R.id.rightTextView).performClick();
		HYDueDateActivity change = follow(guide);
		change.findViewById(R.id.item1).performClick();
		// With a 280-day term, a due date 140 days ahead means 140 days have passed, which is week
		// 20.
		pickDate(daysFromNow(140));
		change.findViewById(R.id.confirm_name).performClick();
		back(guide, change);
		assertTrue(text(guide, R.id.today), text(guide, R.id.today).startsWith("当前您正处于孕中期第20周"));
		assertEquals(20, guide.pager.getCurrentItem());
		// the week strip, once its surface shows, stands at the current week: a tap on it stays there
		PeriodView strip = (PeriodView) guide.findViewById(R.id.periodview);
		// The surface callback is made directly so the strip sets itself up before the touches.
		strip.surfaceCreated(strip.getHolder());
		// A down and an up at the same point form a tap, which leaves the pager on week 20.
		strip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		strip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(20, guide.pager.getCurrentItem());
	}
}

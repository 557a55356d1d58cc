/*
 * Opens the guide screens and checks the titles and entries they list. The page helper reaches the
 * ExpandableListView each requisite or task screen puts as the first child of its content
 * container, and entry reads a group there as a RecordItem; the prenatal screen instead keeps its
 * lists in the fragments of a ViewPager.
 */
package com.torveria.bodymgr.activity.service.female;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.adapter.RecordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The requisite lists, prenatal education and the task screens: titled pages of entries. */
@RunWith(RobolectricTestRunner.class)
public class GuidePagesTest {

	@Test
	public void requisites() throws Exception {
		HYRequisiteActivity requisites = TestSupport.start(HYRequisiteActivity.class, null);
		requisites.findViewById(R.id.service_female_hy_requisite_women).performClick();
		// The women row starts the mother's list, which carries its own title and entries.
		HYRequisiteWomenActivity mother = TestSupport.follow(requisites);
		assertEquals("妈妈用品", TestSupport.text(mother, R.id.title));
		assertEquals("哺乳文胸", entry(page(mother, R.id.taskContent), 0).getTitle());
		// The same requisite screen is tapped again for the baby row; follow returns the screen
		// just started.
		requisites.findViewById(R.id.service_female_hy_requisite_baby).performClick();
		HYRequisiteBabyActivity baby = TestSupport.follow(requisites);
		assertEquals("纸尿裤", entry(page(baby, R.id.taskContent), 0).getTitle());
	}

	@Test
	public void prenatalEducation() throws Exception {
		HYPrenatalEducationActivity education = TestSupport.start(HYPrenatalEducationActivity.class, null);
		ViewPager pager = (ViewPager) education.findViewById(R.id.pager);
		assertEquals("胎教", pager.getAdapter().getPageTitle(1));
		// The fragment's view is the ExpandableListView itself, so it is cast directly.
		ExpandableListView fetal = (ExpandableListView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1)
				.getView();
		assertEquals("音乐胎教", ((RecordItem) fetal.getExpandableListAdapter().getGroup(0)).getTitle());
	}

	@Test
	public void tasks() throws Exception {
		HYTaskActivity checkups = TestSupport.start(HYTaskActivity.class, null);
		assertEquals("产检任务", TestSupport.text(checkups, R.id.title));
		ExpandableListAdapter list = page(checkups, R.id.taskContent);
		assertEquals(6, list.getGroupCount());
		// Notes sit on children: the first child of group 4 carries the text checked here.
		assertEquals("筛查妊娠期糖尿病。", ((RecordItem) list.getChild(4, 0)).getNote());
		// BYTaskActivity and ZSTaskActivity use the same taskContent and title ids as
		// HYTaskActivity.
		assertEquals("孕前检查", entry(page(TestSupport.start(BYTaskActivity.class, null), R.id.taskContent), 0).getTitle());
		assertEquals("成长任务", TestSupport.text(TestSupport.start(ZSTaskActivity.class, null), R.id.title));
	}

	private static ExpandableListAdapter page(Activity a, int containerId) {
		// If the container has no child, getChildAt gives null and the call fails.
		return ((ExpandableListView) ((ViewGroup) a.findViewById(containerId)).getChildAt(0)).getExpandableListAdapter();
	}

	private static RecordItem entry(ExpandableListAdapter list, int position) {
		return (RecordItem) list.getGroup(position);
	}
}

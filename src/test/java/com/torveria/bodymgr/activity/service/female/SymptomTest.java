/*
 * Walks the common-symptom tree under Robolectric, from the group list through a group's kinds to
 * a kind's expandable sections. A group without kinds opens its sections at once. A disease is
 * looked up by the title extra, and its parts load asynchronously, so the test waits for them
 * before reading. The private tap helper clicks a row the way a user would.
 */
package com.torveria.bodymgr.activity.service.female;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.adapter.RecordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The common-symptom tree down to a symptom's text, and a disease looked up by its name. */
@RunWith(RobolectricTestRunner.class)
public class SymptomTest {

	@Test
	public void symptomTreeThenDiseaseByName() throws Exception {
		TestSupport.loggedIn();
		JQSymptomActivity symptoms = TestSupport.start(JQSymptomActivity.class, null);
		ListView groups = (ListView) symptoms.findViewById(R.id.listview);
		// The tree has five top groups. Group 2 has kinds, so tapping it opens
		// JQSymptomNewChildlActivity. Group 0 has none, so it goes straight to
		// JQSymptomChildDetailActivity.
		assertEquals(5, groups.getAdapter().getCount());
		tap(groups, 2);
		JQSymptomNewChildlActivity pain = TestSupport.follow(symptoms);
		ListView kinds = (ListView) pain.findViewById(R.id.listview);
		// The kind's title is carried over to the detail screen's title view, so both assertions
		// use the same text.
		assertEquals("起病缓急", ((RecordItem) kinds.getAdapter().getItem(0)).getTitle());
		tap(kinds, 0);
		JQSymptomChildDetailActivity onset = TestSupport.follow(pain);
		assertEquals("起病缓急", TestSupport.text(onset, R.id.title));
		ExpandableListView sections = (ExpandableListView) onset.findViewById(R.id.listView);
		assertEquals(3, sections.getExpandableListAdapter().getGroupCount());
		// The note checked is child 0 of section 1. This pins the order of sections and children
		// in the data.
		assertEquals("考虑卵巢囊肿蒂扭转或破裂，或子宫浆膜下肌瘤蒂扭转。",
				((RecordItem) sections.getExpandableListAdapter().getChild(1, 0)).getNote());
		// one section open at a time
		sections.performItemClick(null, 1, 1);
		sections.performItemClick(null, 0, 0);
		assertTrue(sections.isGroupExpanded(0));
		assertFalse(sections.isGroupExpanded(1));

		// a group without sub-groups opens its symptoms at once
		tap(groups, 0);
		JQSymptomChildDetailActivity bleeding = TestSupport.follow(symptoms);
		assertEquals(11, ((ExpandableListView) bleeding.findViewById(R.id.listView)).getExpandableListAdapter()
				.getGroupCount());

		JQSymptomChildActivity disease = TestSupport.start(JQSymptomChildActivity.class, new Intent().putExtra("title", "感冒"));
		final ExpandableListView parts = (ExpandableListView) disease.findViewById(R.id.listView);
		// The twelve parts arrive later than the screen is created, hence the wait before group 0
		// and group 9 are read.
		TestSupport.await(() -> parts.getExpandableListAdapter().getGroupCount() == 12);
		RecordItem overview = (RecordItem) parts.getExpandableListAdapter().getGroup(0);
		assertEquals("概述", overview.getTitle());
		assertEquals("由病毒引起的上呼吸道急性炎症。", overview.getNote());
		assertEquals("治疗", ((RecordItem) parts.getExpandableListAdapter().getGroup(9)).getTitle());
	}

	/**
	 * Builds the row view from the adapter and passes the position as both position and id, so a
	 * listener reading either one gets the same index.
	 */
	private static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}

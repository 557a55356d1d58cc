/*
 * Base for the guide pages. A subclass passes two string-array resource ids, and each time the
 * view is made both arrays are read and paired by index into expandable list entries. The list
 * view is built in code, not inflated.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.torveria.bodymgr.adapter.CommonSymptomsExpandableAdapter;
import com.torveria.bodymgr.adapter.RecordItem;
import com.torveria.bodymgr.adapter.item.ListItem;
import com.torveria.bodymgr.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the task, requisite and prenatal-education screens: entries from two string arrays
 * (titles, and the text each opens to), one entry a row.
 */
public abstract class GuideListFragment extends BaseFragment {
	/**
	 * Resource id of the titles array; its length sets how many rows there are.
	 */
	private final int titlesRes;
	private final int notesRes;

	protected GuideListFragment(int titlesRes, int notesRes) {
		this.titlesRes = titlesRes;
		this.notesRes = notesRes;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String[] titles = getResources().getStringArray(titlesRes);
		String[] notes = getResources().getStringArray(notesRes);
		List<RecordItem> items = new ArrayList<RecordItem>();
		// The notes array must be at least as long as the titles array, or notes[i] throws; any
		// extra notes are ignored.
		for (int i = 0; i < titles.length; i++) {
			// The index doubles as the entry's id, so the third title gets id 2.
			items.add(new ListItem(i, titles[i], notes[i]));
		}
		ExpandableListView list = new ExpandableListView(getActivity());
		list.setAdapter(new CommonSymptomsExpandableAdapter(getActivity(), items));
		return list;
	}
}

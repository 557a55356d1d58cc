/*
 * Handles taps on the fragment's list by looking up the RecordItem at the tapped position and
 * passing it to openSymptomDetail.
 */
package com.torveria.bodymgr.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.adapter.RecordItem;

class Fragment1014ItemClickListener implements AdapterView.OnItemClickListener {
	final Fragment1014 fragment;

	Fragment1014ItemClickListener(Fragment1014 fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int pos, long template) {
		// The cast expects the adapter to hold RecordItem objects; any other type throws
		// ClassCastException here.
		RecordItem item = (RecordItem) fragment.adapter.getItem(pos);
		fragment.openSymptomDetail(item);
	}
}

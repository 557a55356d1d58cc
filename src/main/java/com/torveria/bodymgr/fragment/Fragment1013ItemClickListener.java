/*
 * Handles taps on the fragment's list by looking up the AccountInfo at the tapped position and
 * passing it to openDisease.
 */
package com.torveria.bodymgr.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.model.AccountInfo;

class Fragment1013ItemClickListener implements AdapterView.OnItemClickListener {
	final Fragment1013 fragment;

	Fragment1013ItemClickListener(Fragment1013 fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int pos, long template) {
		// The cast expects the adapter to hold AccountInfo objects; any other type throws
		// ClassCastException here.
		AccountInfo item = (AccountInfo) fragment.adapter.getItem(pos);
		fragment.openDisease(item);
	}
}

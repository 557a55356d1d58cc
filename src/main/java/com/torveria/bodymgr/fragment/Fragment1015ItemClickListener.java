/*
 * Opens SportsListActivity for a tapped summary row, sending the row's RecordSummary in a Bundle
 * under the key "sport".
 */
package com.torveria.bodymgr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.activity.health.SportsListActivity;
import com.torveria.bodymgr.model.RecordSummary;

class Fragment1015ItemClickListener implements AdapterView.OnItemClickListener {
	final Fragment1015 fragment;

	Fragment1015ItemClickListener(Fragment1015 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long template) {
		// The row id, not pos, indexes the adapter's summaries, so a negative id returns before
		// any lookup.
		if (template < 0)
			return;

		RecordSummary summary = this.fragment.adapter.getItemAt((int)template);
		
		// A count above 99999 opens nothing: 100000 returns here, while 99999 goes on to start the
		// activity.
		if (summary.getCount() > 99999)
			return;
		
		Intent intent = new Intent();
		intent.setClass(this.fragment.getActivity(), SportsListActivity.class);
		
		Bundle params = new Bundle();
		params.putSerializable("sport", summary);
		intent.putExtras(params);
		this.fragment.startActivity(intent);
	}
}

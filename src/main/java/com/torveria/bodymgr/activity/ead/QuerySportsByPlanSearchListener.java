/*
 * Starts a query with the search box's current text, which may be empty; nothing is trimmed or
 * checked here.
 */
package com.torveria.bodymgr.activity.ead;

import android.view.View;

/** QuerySportsByPlanActivity: searches the sports by the typed keyword. */
class QuerySportsByPlanSearchListener implements View.OnClickListener {
	final QuerySportsByPlanActivity activity;

	QuerySportsByPlanSearchListener(QuerySportsByPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		QuerySportsByPlanActivity.startQuery(activity,
				QuerySportsByPlanActivity.getSearchInput(activity).getText().toString());
	}
}

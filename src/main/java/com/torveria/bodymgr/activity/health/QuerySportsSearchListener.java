/*
 * Starts a sports search with the text currently in searchEdit, passed as a string to
 * QuerySportsActivity.startSearch.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;

class QuerySportsSearchListener implements View.OnClickListener {

    final QuerySportsActivity activity;

    QuerySportsSearchListener(QuerySportsActivity querysportsactivity) {
        super();
        activity = querysportsactivity;
    }

    @Override
    public void onClick(View v) {
        QuerySportsActivity.startSearch(activity, activity.searchEdit.getText().toString());
    }
}

/*
 * Starts the disease library search when the bound view is clicked, leaving all of the work to the
 * activity's performSearch.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;

class DiseaseSearchClickListener implements View.OnClickListener {

    final JQDiseaseLibrarySearchActivity activity;

    DiseaseSearchClickListener(JQDiseaseLibrarySearchActivity jqdiseaselibraryseachactivity) {
        super();
        activity = jqdiseaselibraryseachactivity;
    }

    @Override
    public void onClick(View v) {
        activity.performSearch();
    }
}

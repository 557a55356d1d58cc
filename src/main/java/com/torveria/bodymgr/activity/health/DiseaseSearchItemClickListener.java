/*
 * Opens the detail screen for a tapped disease row by looking the record up in diseaseAdapter and
 * passing it to openDiseaseDetail.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.model.AccountInfo;

class DiseaseSearchItemClickListener implements AdapterView.OnItemClickListener{

    final JQDiseaseLibrarySearchActivity activity;

    DiseaseSearchItemClickListener(JQDiseaseLibrarySearchActivity jqdiseaselibraryseachactivity) {
        super();
        activity = jqdiseaselibraryseachactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Rows with a negative id are skipped. For other rows the id, not the position, indexes
        // diseaseAdapter, so the adapter's ids must equal its item indices.
        if(l >= 0L){
            AccountInfo info= (AccountInfo)activity.diseaseAdapter.getItem((int)l);
            activity.openDiseaseDetail(info);
        }
    }
}

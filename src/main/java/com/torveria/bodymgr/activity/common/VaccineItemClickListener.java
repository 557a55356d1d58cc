/*
 * Item click handler for the vaccine list that maps the clicked row's id to a UserProfile through
 * the activity's adapter and passes it to onVaccineSelected.
 */
package com.torveria.bodymgr.activity.common;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.model.UserProfile;

class VaccineItemClickListener implements AdapterView.OnItemClickListener{
    final SelectVaccineActivity activity;

    VaccineItemClickListener(SelectVaccineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with a negative id are skipped; otherwise the long id is cast to int for the
        // adapter lookup.
        if (id >= 0) {
            UserProfile vaccine = activity.adapter.getVaccine((int) id);
            activity.onVaccineSelected(vaccine);
        }
    }
}

/*
 * Flips favoriteCheckBox on a click of the bound view. setChecked notifies the box's change
 * listener whenever the state actually changes.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;

class SymptomDiseaseCheckToggleListener implements View.OnClickListener {

    final JQSymptomDiseaseActivity activity;

    SymptomDiseaseCheckToggleListener(JQSymptomDiseaseActivity jqsymptomdiseaseactivity) {
        super();
        activity = jqsymptomdiseaseactivity;
    }

    @Override
    public void onClick(View v) {
        activity.favoriteCheckBox.setChecked(!activity.favoriteCheckBox.isChecked());
    }
}

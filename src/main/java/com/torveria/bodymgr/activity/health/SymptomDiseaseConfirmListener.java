/*
 * Saves the favorites and then closes the symptom disease screen. saveFavorites runs before finish
 * so the list is stored before the screen goes away.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;

class SymptomDiseaseConfirmListener implements View.OnClickListener {

    final JQSymptomDiseaseActivity activity;

    SymptomDiseaseConfirmListener(JQSymptomDiseaseActivity jqsymptomdiseaseactivity) {
        super();
        activity = jqsymptomdiseaseactivity;
    }

    @Override
    public void onClick(View v) {
        activity.saveFavorites();
        activity.finish();
    }
}

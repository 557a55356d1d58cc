/*
 * Keeps favoriteList in step with favoriteCheckBox: checking inserts favoriteRecord at the front,
 * and unchecking removes its first equal entry.
 */
package com.torveria.bodymgr.activity.health;

import android.widget.CompoundButton;

class SymptomDiseaseCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final JQSymptomDiseaseActivity activity;

    SymptomDiseaseCheckedChangeListener(JQSymptomDiseaseActivity jqsymptomdiseaseactivity) {
        super();
        activity = jqsymptomdiseaseactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean ischecked) {
        // CompoundButton calls this only on a real state change, so checking twice in a row does
        // not add the record twice.
        if (ischecked)
            activity.favoriteList.add(0, activity.favoriteRecord);
        else
            activity.favoriteList.remove(activity.favoriteRecord);
    }
}

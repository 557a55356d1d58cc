/*
 * Connects the diastolic ruler to Recording1003Activity. The ruler reads its position from the
 * activity's diastolic field, and each move stores the new value and then refreshes the diastolic
 * text, dial and label.
 */
package com.torveria.bodymgr.activity.recording;

import com.torveria.bodymgr.widget.Ruler;

	class DiastolicRulerListener implements Ruler.RulerCallback {
	final Recording1003Activity activity;
	DiastolicRulerListener(Recording1003Activity activity){
		this.activity = activity;
	}
    @Override
    public void onValueChanged(float value) {
    	activity.diastolic = value;
    	activity.updateDiastolic(activity.diastolic);
    }
    @Override
    public float getValue() {
         return activity.diastolic;
    }
}

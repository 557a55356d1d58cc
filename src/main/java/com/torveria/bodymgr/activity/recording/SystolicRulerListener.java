/*
 * Connects the systolic ruler to Recording1003Activity. The ruler reads its position from the
 * activity's systolic field, and each move stores the new value and then refreshes the systolic
 * text, dial and label.
 */
package com.torveria.bodymgr.activity.recording;

import com.torveria.bodymgr.widget.Ruler;

	class SystolicRulerListener implements Ruler.RulerCallback {
	final Recording1003Activity activity;
	SystolicRulerListener(Recording1003Activity activity){
		this.activity = activity;
	}
    @Override
    public void onValueChanged(float value) {
    	activity.systolic = value;
    	activity.updateSystolic(activity.systolic);
    }
    @Override
    public float getValue() {
         return activity.systolic;
    }
}

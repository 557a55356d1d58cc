/*
 * Links the ruler widget to Recording302Activity. Each new value is stored and then displayed, and
 * getValue reads the stored value back.
 */
package com.torveria.bodymgr.activity.recording;

import com.torveria.bodymgr.widget.Ruler;

/**
 * 刻度尺的值: 记下并显示
 */
class RulerListener implements Ruler.RulerCallback {

	private final Recording302Activity activity;

	RulerListener(Recording302Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChanged(float value) {
		// The value is stored before the display is updated, so getValue already returns it during
		// the update.
		Recording302Activity.setCurrentValue(activity, value);
		Recording302Activity.updateDisplay(activity, value);
	}

	@Override
	public float getValue() {
		return Recording302Activity.getCurrentValue(activity);
	}
}

/*
 * Updates the split label on every progress change; starting and stopping a touch need no work.
 */
package com.torveria.bodymgr.activity.ead;

import android.widget.SeekBar;

/** NLKKActivity: shows the bar's split, diet part first, as SettingActivity does. */
class NLKKSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final NLKKActivity activity;

	NLKKSeekBarListener(NLKKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// The two parts always add to 100, so a progress of 70 reads "70% : 30%".
		NLKKActivity.getSportText(activity).setText(progress + "% : " + (100 - progress) + "%");
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}
}

/*
 * Maps the settings row's view id, fixed when the listener is made, to an editor activity class,
 * then asks SettingActivity to open that class; any id without its own case opens NLKKActivity.
 */
package com.torveria.bodymgr.activity.ead;

import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.recording.Recording009Activity;

/** SettingActivity: each row opens its editor (height and weight: the 身高体重 record screen). */
class SettingClickListener implements View.OnClickListener {
	final SettingActivity activity;
	/**
	 * The row's view id given at construction; the clicked view's own id is never read, so each
	 * row needs its own instance.
	 */
	final int id;

	SettingClickListener(SettingActivity activity, int id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		Class<?> editor;
		switch (id) {
		case R.id.wh_set:
			editor = Recording009Activity.class;
			break;
		case R.id.jqdx_set:
			editor = JQDXActivity.class;
			break;
		case R.id.sttj_set:
			editor = STTJActivity.class;
			break;
		case R.id.tlht_set:
			editor = TLHTActivity.class;
			break;
		case R.id.nlglmd_set:
			editor = NLGLMDActivity.class;
			break;
		case R.id.mrcyb_set:
			editor = MRCYBActivity.class;
			break;
		default:
			editor = NLKKActivity.class;
			break;
		}
		SettingActivity.openActivity(activity, editor);
	}
}

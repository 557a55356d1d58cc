/*
 * Binds the first mood drawable to MoodImageListener, which stores and shows it.
 */
package com.torveria.bodymgr.activity.recording;

import com.torveria.bodymgr.R;

/**
 * 第1个心情图片: 选中并显示它
 */
class MoodImage0Listener extends MoodImageListener {

	MoodImage0Listener(Recording001Activity activity) {
		super(activity, R.drawable.recording_mood_0);
	}
}

/*
 * Binds the second mood drawable to MoodImageListener, which stores and shows it.
 */
package com.torveria.bodymgr.activity.recording;

import com.torveria.bodymgr.R;

/**
 * 第2个心情图片: 选中并显示它
 */
class MoodImage1Listener extends MoodImageListener {

	MoodImage1Listener(Recording001Activity activity) {
		super(activity, R.drawable.recording_mood_1);
	}
}

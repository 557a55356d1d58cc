/*
 * Binds the third mood drawable to MoodImageListener, which stores and shows it.
 */
package com.torveria.bodymgr.activity.recording;

import com.torveria.bodymgr.R;

/**
 * 第3个心情图片: 选中并显示它
 */
class MoodImage2Listener extends MoodImageListener {

	MoodImage2Listener(Recording001Activity activity) {
		super(activity, R.drawable.recording_mood_2);
	}
}

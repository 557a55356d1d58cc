/*
 * Binds the sixth mood drawable to MoodImageListener, which stores and shows it.
 */
package com.torveria.bodymgr.activity.recording;

import com.torveria.bodymgr.R;

/**
 * 第6个心情图片: 选中并显示它
 */
class MoodImage5Listener extends MoodImageListener {

	MoodImage5Listener(Recording001Activity activity) {
		super(activity, R.drawable.recording_mood_5);
	}
}

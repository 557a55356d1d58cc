/*
 * Binds the fifth mood drawable to MoodImageListener, which stores and shows it.
 */
package com.torveria.bodymgr.activity.recording;

import com.torveria.bodymgr.R;

/**
 * 第5个心情图片: 选中并显示它
 */
class MoodImage4Listener extends MoodImageListener {

	MoodImage4Listener(Recording001Activity activity) {
		super(activity, R.drawable.recording_mood_4);
	}
}

/*
 * Binds the fourth mood drawable to MoodImageListener, which stores and shows it.
 */
package com.torveria.bodymgr.activity.recording;

import com.torveria.bodymgr.R;

/**
 * 第4个心情图片: 选中并显示它
 */
class MoodImage3Listener extends MoodImageListener {

	MoodImage3Listener(Recording001Activity activity) {
		super(activity, R.drawable.recording_mood_3);
	}
}

package com.torveria.bodymgr.activity.recording;

import android.view.View;
import android.widget.ImageView;

import com.torveria.bodymgr.R;

/**
 * 第3个心情图片: 选中并显示它
 */
class MoodImage2Listener implements View.OnClickListener {

	private final Recording001Activity activity;

	MoodImage2Listener(Recording001Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Recording001Activity.setImageId(activity, R.drawable.recording_mood_2);
		ImageView image = Recording001Activity.getImageView(activity);
		image.setImageResource(R.drawable.recording_mood_2);
		image.setVisibility(View.VISIBLE);
	}
}

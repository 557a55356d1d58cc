/*
 * On click, records this listener's drawable id in Recording001Activity, then puts that drawable
 * in the activity's image view. It sets the view visible every time, so the chosen mood appears
 * even if the view was hidden or gone.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;
import android.widget.ImageView;

/**
 * 心情图片: 选中并显示它 (MoodImage0Listener 到 MoodImage5Listener 各给一张图)
 */
class MoodImageListener implements View.OnClickListener {

	private final Recording001Activity activity;
	private final int imageId;

	MoodImageListener(Recording001Activity activity, int imageId) {
		this.activity = activity;
		this.imageId = imageId;
	}

	@Override
	public void onClick(View v) {
		Recording001Activity.setImageId(activity, imageId);
		ImageView image = Recording001Activity.getImageView(activity);
		image.setImageResource(imageId);
		image.setVisibility(View.VISIBLE);
	}
}

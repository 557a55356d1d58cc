/*
 * An ImageView that hands its touch handling and image matrix to a PhotoViewAttacher, and refits
 * the picture whenever its frame changes size or it gets a new drawable.
 */
package com.torveria.bodymgr.widget.photo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * ImageView that fits its picture, zooms with two fingers and reports taps (PhotoViewAttacher).
 */
public class PhotoView extends ImageView {
	private final PhotoViewAttacher attacher;

	public PhotoView(Context context) {
		super(context);
		attacher = new PhotoViewAttacher(this);
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		attacher.setOnPhotoTapListener(listener);
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		if (changed) {
			attacher.update();
		}
		return changed;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// attacher is still null if this runs while super's constructor is executing, so the check
		// skips the update then.
		if (attacher != null) {
			attacher.update();
		}
	}
}

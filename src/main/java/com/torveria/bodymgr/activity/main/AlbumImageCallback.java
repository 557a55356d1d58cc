/*
 * Bitmap cache callback for album grid cells; a null view or a null bitmap is ignored, and
 * params[0] must be the path string.
 */
package com.torveria.bodymgr.activity.main;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torveria.bodymgr.widget.photo.BitmapCache;

/**
 * @Description 图片加载完成后，仅当控件标签仍是该图片路径时才显示
 */
class AlbumImageCallback implements BitmapCache.BitmapCacheCallback {
	final AlbumActivity.AlbumAdapter albumAdapter;
	AlbumImageCallback(AlbumActivity.AlbumAdapter albumAdapter) {
		this.albumAdapter = albumAdapter;
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object...params) {
		if (imageView == null) {
			return;
		}
		if (null != bitmap) {
			String url = (String)params[0];
			// A recycled cell may be retagged to another path before loading ends, so a bitmap for
			// an earlier path is dropped.
			if (url != null && url.equals((String) imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}

/*
 * ImageLoader.loadImage calls onStart first, onProgress after each chunk read, then either
 * onComplete or onError.
 */
package com.torveria.bodymgr.service;

import android.graphics.Bitmap;

/**
 * Callbacks of ImageLoader.loadImage, all on the UI thread.
 */
public interface ImageLoadListener {
	void onStart(String url);

	void onProgress(String url, int loaded, int total);

	void onComplete(String url, Bitmap bitmap);

	void onError(String url, Throwable error);

	void onCancel(String url);
}

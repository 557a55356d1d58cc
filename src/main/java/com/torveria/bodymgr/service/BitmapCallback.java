/*
 * Callback interface that receives a single loaded Bitmap.
 */
package com.torveria.bodymgr.service;

import android.graphics.Bitmap;

public interface BitmapCallback {
	void onBitmapLoaded(Bitmap qrCode);
}

package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng social share's image (a drawable resource of the app); the shared text
 * message carries no image, so nothing is kept.
 */
public class UMImage {

	public UMImage(Context context, int resId) {
	}
}

/*
 * Bottom-anchored MenuDialog on the photo source layout; item1 and item2 reach the listener only
 * after the dialog has closed.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

/**
 * Bottom sheet: item1 takes a photo with the camera, item2 picks one from the album.
 */
public class PhotoSourceDialog extends MenuDialog {
	public PhotoSourceDialog(Context context, OnViewClickListener listener) {
		super(context, R.layout.dialog_photo_source, true, listener);
	}
}

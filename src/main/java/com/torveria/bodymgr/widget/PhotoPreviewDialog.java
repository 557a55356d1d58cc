/*
 * Full-screen MenuDialog showing the photo at position in PhotoSelection.selectedItems, loaded
 * with getThumbnail(800, 800); the position must be valid when the dialog is built.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;
import com.torveria.bodymgr.widget.photo.PhotoSelection;

/**
 * Shows one picked photo large. item1 deletes it from PhotoSelection, then tells the listener.
 */
public class PhotoPreviewDialog extends MenuDialog {
	private final int position;

	public PhotoPreviewDialog(Context context, int position, OnViewClickListener listener) {
		super(context, R.layout.dialog_photo_preview, false, listener);
		this.position = position;
		ImageView imageView = (ImageView) findViewById(R.id.imageView);
		imageView.setImageBitmap(PhotoSelection.selectedItems.get(position).getThumbnail(800, 800));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.item1) {
			// Removed before super.onClick so the listener already sees the shorter list; e.g.
			// three photos with uploadIndex 3 leave two photos and uploadIndex 2.
			PhotoSelection.selectedItems.remove(position);
			// The post screen counts shown photos up to the list size, so the count shrinks too.
			if (PhotoSelection.uploadIndex > PhotoSelection.selectedItems.size()) {
				PhotoSelection.uploadIndex = PhotoSelection.selectedItems.size();
			}
		}
		super.onClick(v);
	}
}

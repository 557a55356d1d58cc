/*
 * Shows the picked photos in a grid inside a MenuDialog and lets the user take them out one by
 * one. The list passed in is the caller's own list, not a copy, so each removal here is already
 * visible to the caller when the listener confirms. Thumbnails load through a BitmapCache owned by
 * the dialog, and each view's tag decides whether a loaded bitmap is still wanted.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;
import com.torveria.bodymgr.widget.photo.BitmapCache;
import com.torveria.bodymgr.widget.photo.PhotoItem;

import java.util.ArrayList;

/**
 * Preview of the photos picked in the album: tapping one drops it from the picks, item1 confirms
 * them through the listener.
 */
public class AlbumDeleteDialog extends MenuDialog {
	private final ArrayList<PhotoItem> selected;
	private final BitmapCache bitmapCache = new BitmapCache();
	private final PickAdapter adapter = new PickAdapter();

	public AlbumDeleteDialog(Context context, ArrayList<PhotoItem> selected,
			OnViewClickListener listener) {
		super(context, R.layout.dialog_album_delete, false, listener);
		this.selected = selected;
		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position is the list index, so the tapped photo is removed and the grid
				// redrawn from the shorter list.
				AlbumDeleteDialog.this.selected.remove(position);
				adapter.notifyDataSetChanged();
			}
		});
	}

	private class PickAdapter extends BaseAdapter implements BitmapCache.BitmapCacheCallback {
		@Override
		public int getCount() {
			return selected.size();
		}

		@Override
		public Object getItem(int position) {
			return selected.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = new ImageView(parent.getContext());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Fixed row height of 100 dp in pixels, e.g. 200 at density 2.
				imageView.setLayoutParams(new GridView.LayoutParams(
						GridView.LayoutParams.MATCH_PARENT, (int) (100 * parent.getResources()
								.getDisplayMetrics().density)));
			}
			PhotoItem item = selected.get(position);
			// Clears a recycled view's old picture until the new one arrives.
			imageView.setImageBitmap(null);
			imageView.setTag(item.path);
			bitmapCache.loadImage(imageView, item.thumbPath, item.path, this);
			return imageView;
		}

		@Override
		public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
			// Set only when params[0] matches the tag set in getView, so a view reused for another
			// photo meanwhile isn't overwritten.
			if (bitmap != null && params[0] != null && params[0].equals(imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}

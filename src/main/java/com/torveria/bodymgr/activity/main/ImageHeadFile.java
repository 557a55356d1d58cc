/*
 * Lists the albums in AlbumHeadActivity's static albumList as a grid of cover images with album
 * name and count; a tap hands the album index back as the position extra with RESULT_OK and closes
 * the screen. The adapter reads that list on every call, loads covers through its own bitmap cache
 * and callback, and falls back to a placeholder when an album has no image list.
 */
package com.torveria.bodymgr.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.photo.BitmapCache;
import com.torveria.bodymgr.widget.photo.PhotoItem;

/**
 * @Description 图片选择列表
 */
public class ImageHeadFile extends BaseActivity {

	private GridView gridView;
	private ImageHeadFileAdapter adapter;
	private TextView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_1053);
		gridView = (GridView) this.findViewById(R.id.gridView);
		adapter = new ImageHeadFileAdapter(this);
		emptyView = (TextView) this.findViewById(R.id.emptyTextView);
		// The empty text view is shown while the adapter reports zero albums.
		gridView.setEmptyView(emptyView);
		gridView.setAdapter(adapter);
	}

	/**
	 * @Description 图片列表适配器
	 */
	class ImageHeadFileAdapter extends BaseAdapter {
		final String tag = getClass().getSimpleName();
		private Context context;
		private Intent intent;
		BitmapCache.BitmapCacheCallback callback = new ImageHeadFileCallback(this);
		/**
		 * All cells share this one holder field, which each getView call replaces.
		 */
		ImageHeadFileViewHolder holder = null;
		BitmapCache cache = new BitmapCache();
		private DisplayMetrics metrics;

		public ImageHeadFileAdapter(Context context) {
			bindContext(context);
		}

		/**
		 * Casts the context to Activity to read the launching intent and the display metrics, so
		 * any other context type throws.
		 */
		public void bindContext(Context context) {
			this.context = context;
			intent = ((Activity) this.context).getIntent();
			metrics = new DisplayMetrics();
			((Activity) this.context).getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
		}

		@Override
		public int getCount() {
			// Reads AlbumHeadActivity's static list on each call.
			return AlbumHeadActivity.albumList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public int dpToPx(int dp) {
			// Rounds to the nearest pixel: 10 dp at density 2 gives (int)(20 + 0.5) = 20.
			return (int) (dp * metrics.density + 0.5f);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String path;
			// Only a newly inflated cell looks up its child views; they stay in a holder on the
			// cell's tag for reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.layout_1054, null);
				holder = new ImageHeadFileViewHolder();
				holder.fileBack = (ImageView) convertView
						.findViewById(R.id.file_back);
				holder.fileImage = (ImageView) convertView
						.findViewById(R.id.file_image);
				holder.chooseBack = (ImageView) convertView
						.findViewById(R.id.choose_back);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.fileNum = (TextView) convertView
						.findViewById(R.id.filenum);
				holder.fileImage.setAdjustViewBounds(true);
				holder.fileImage.setScaleType(ImageView.ScaleType.FIT_XY);
				convertView.setTag(holder);
			} else {
				holder = (ImageHeadFileViewHolder) convertView.getTag();
			}
			// With a null image list the placeholder marker is used, and name and count keep
			// whatever the cell showed before.
			if (AlbumHeadActivity.albumList.get(position).images != null) {
				// The cover is the album's first image, so a non-null list must not be empty.
				path = AlbumHeadActivity.albumList.get(position).images.get(0).path;
				holder.name.setText(AlbumHeadActivity.albumList.get(position).name);
				holder.fileNum
						.setText(""
								+ AlbumHeadActivity.albumList.get(position).count);
			} else {
				path = "android_hybrid_camera_default";
			}

			// Paths containing the marker show the no-pictures drawable instead of loading a file.
			if (path.contains("android_hybrid_camera_default")) {
				holder.fileImage
						.setImageResource(R.drawable.plugin_camera_no_pictures);
			} else {
				PhotoItem photoItem = AlbumHeadActivity.albumList.get(position).images
						.get(0);
				// Tagging with the full path before loading lets a callback check that the cell
				// still wants this image.
				holder.fileImage.setTag(photoItem.path);
				cache.loadImage(holder.fileImage, photoItem.thumbPath, photoItem.path,
						callback);
			}
			// A listener built on each bind carries the current position, so a reused cell reports
			// the album it now shows.
			holder.fileImage.setOnClickListener(new ImageHeadFileItemClickListener(
					position, intent, holder.chooseBack));
			return convertView;
		}

		private class ImageHeadFileViewHolder {
			public ImageView fileBack;
			public ImageView fileImage;
			public ImageView chooseBack;
			public TextView name;
			public TextView fileNum;
		}

		/**
		 * @Description 图片项监听
		 */
		private class ImageHeadFileItemClickListener implements View.OnClickListener {

			private int position;
			private Intent intent;
			private ImageView image;

			public ImageHeadFileItemClickListener(int position, Intent intent,
					ImageView image) {
				this.position = position;
				this.intent = intent;
				this.image = image;
			}

			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent();
				// The result holds only the album index; tapping the first album returns position
				// 0.
				intent1.putExtra("position", position);
				setResult(RESULT_OK, intent1);
				finish();
			}
		}

	}
}

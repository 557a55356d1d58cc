/*
 * Shows the albums in AlbumActivity's static albumList as a grid of covers with name and photo
 * count, and returns the tapped album's index to the caller with RESULT_OK. The adapter rereads
 * that list on every call, loads covers through its own bitmap cache, and uses a placeholder for
 * albums without an image list.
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
public class ImageFile extends BaseActivity {

	private GridView gridView;
	private ImageFileAdapter adapter;
	private TextView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_1053);
		gridView = (GridView) this.findViewById(R.id.gridView);
		adapter = new ImageFileAdapter(this);
		emptyView = (TextView) this.findViewById(R.id.emptyTextView);
		gridView.setEmptyView(emptyView);
		gridView.setAdapter(adapter);
	}

	/**
	 * @Description 图片列表适配器
	 */
	class ImageFileAdapter extends BaseAdapter {
		final String tag = getClass().getSimpleName();
		private Context context;
		private Intent intent;
		BitmapCache.BitmapCacheCallback callback = new ImageFileCallback(this);
		/**
		 * A single holder field is shared by all cells and overwritten on each getView call.
		 */
		ImageFileViewHolder holder = null;
		BitmapCache cache = new BitmapCache();
		private DisplayMetrics metrics;

		public ImageFileAdapter(Context context) {
			bindContext(context);
		}

		/**
		 * The context must be an Activity, since both the intent and the display metrics are read
		 * through casts to it.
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
			// Counts the static list at call time; the adapter keeps no copy.
			return AlbumActivity.albumList.size();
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
			// Rounds to the nearest pixel: 3 dp at density 1.5 gives (int)(4.5 + 0.5) = 5.
			return (int) (dp * metrics.density + 0.5f);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String path;
			// A new cell has its child views looked up once and kept in a holder on the cell's
			// tag; a recycled cell reuses that holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.layout_1054, null);
				holder = new ImageFileViewHolder();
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
				holder = (ImageFileViewHolder) convertView.getTag();
			}
			// A null image list selects the placeholder marker, and the name and count views are
			// left untouched.
			if (AlbumActivity.albumList.get(position).images != null) {
				// The first image is the cover, so a non-null list must hold at least one item.
				path = AlbumActivity.albumList.get(position).images.get(0).path;
				holder.name.setText(AlbumActivity.albumList.get(position).name);
				holder.fileNum
						.setText(""
								+ AlbumActivity.albumList.get(position).count);
			} else {
				path = "android_hybrid_camera_default";
			}

			if (path.contains("android_hybrid_camera_default")) {
				holder.fileImage
						.setImageResource(R.drawable.plugin_camera_no_pictures);
			} else {
				PhotoItem photoItem = AlbumActivity.albumList.get(position).images
						.get(0);
				// The full path goes on the tag before loading, so a callback can compare it with
				// the path a bitmap was loaded for.
				holder.fileImage.setTag(photoItem.path);
				cache.loadImage(holder.fileImage, photoItem.thumbPath, photoItem.path,
						callback);
			}
			// A new listener per bind ties the click to this call's position, so a recycled cell
			// reports the right album.
			holder.fileImage.setOnClickListener(new ImageFileItemClickListener(
					position, intent, holder.chooseBack));
			return convertView;
		}

		private class ImageFileViewHolder {
			public ImageView fileBack;
			public ImageView fileImage;
			public ImageView chooseBack;
			public TextView name;
			public TextView fileNum;
		}

		/**
		 * @Description 图片项监听
		 */
		private class ImageFileItemClickListener implements View.OnClickListener {

			private int position;
			private Intent intent;
			private ImageView image;

			public ImageFileItemClickListener(int position, Intent intent,
					ImageView image) {
				this.position = position;
				this.intent = intent;
				this.image = image;
			}

			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent();
				// Only the index goes back; tapping the third album returns position 2.
				intent1.putExtra("position", position);
				setResult(RESULT_OK, intent1);
				finish();
			}
		}

	}
}

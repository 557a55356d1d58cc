/*
 * Decodes pictures to about 256 x 256 pixels on a shared pool of two threads and keeps the bitmaps
 * in one process-wide LruCache keyed by picture path. loadImage first checks the cache on the
 * calling thread; on a miss it queues a decode that tries the thumbnail file before the picture
 * itself. It then posts the result to the main thread through this instance's Handler. The
 * callback gets the path back, so a recycled ImageView can tell whether the answer still belongs
 * to it.
 */
package com.torveria.bodymgr.widget.photo;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.torveria.bodymgr.service.ImageLoader;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes grid-sized pictures off the UI thread and keeps them in memory.
 */
public class BitmapCache {
	public interface BitmapCacheCallback {
		/** params[0] is the path that was asked for. */
		void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params);
	}

	private static final int SIZE = 256;
	private static final ExecutorService executor = Executors.newFixedThreadPool(2);
	/**
	 * The budget is in bytes, one eighth of the heap limit, because sizeOf weighs each entry by
	 * its pixel bytes: a 256 x 256 ARGB_8888 bitmap has 1024 bytes per row, so it weighs 1024 x
	 * 256 = 262144.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Loads the thumbnail file when there is one, else the picture itself scaled down.
	 */
	public void loadImage(final ImageView imageView, final String thumbPath, final String path,
			final BitmapCacheCallback callback) {
		// A null path skips the cache and the pool, and the callback runs at once on the calling
		// thread with a null bitmap.
		Bitmap cached = path == null ? null : cache.get(path);
		if (cached != null || path == null) {
			callback.onImageLoaded(imageView, cached, path);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				if (thumbPath != null && new File(thumbPath).isFile()) {
					bitmap = ImageLoader.decode(thumbPath, SIZE, SIZE);
				}
				if (bitmap == null) {
					bitmap = ImageLoader.decode(path, SIZE, SIZE);
				}
				// A failed decode is not cached, so the next request for that path decodes again.
				if (bitmap != null) {
					cache.put(path, bitmap);
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onImageLoaded(imageView, result, path);
					}
				});
			}
		});
	}
}

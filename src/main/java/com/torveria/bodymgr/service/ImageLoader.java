/*
 * Fetches images by URL on a pool of three worker threads and hands results back on the main
 * thread through one Handler. A request looks for the cached file, downloads into it when missing,
 * and only then decodes, so the cache holds the full original and scaling happens at decode time.
 * displayImage sets an ImageView directly, loadImage reports to an ImageLoadListener, and
 * cacheImage lets callers put bytes into the same cache.
 */
package com.torveria.bodymgr.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.torveria.bodymgr.growth.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by URL off the UI thread, through a disk cache: each image is stored under
 * CommonUtils.getCachePath() named by the md5 of its URL.
 */
public class ImageLoader {
	private static ImageLoader instance;

	private final Context context;
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** The last URL asked for each view; a result for an older URL is dropped (recycled rows). */
	private final Map<ImageView, String> viewUrls = new WeakHashMap<ImageView, String>();

	private ImageLoader(Context context) {
		// Keeps the application context, so the singleton holds no reference to the activity that
		// first asked for it.
		this.context = context.getApplicationContext();
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	public void display(String url, ImageView view) {
		displayImage(url, view);
	}

	public void load(String url, ImageView view) {
		displayImage(url, view);
	}

	public void loadImage(String url, ImageView view) {
		displayImage(url, view);
	}

	public void displayImage(final String url, final ImageView view) {
		// No locking guards this map, so displayImage must run on the main thread, where the
		// posted check reads it too; a later call for the same view replaces the URL.
		viewUrls.put(view, url);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getBitmap(url, null, 0, 0);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && url.equals(viewUrls.get(view))) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/**
	 * Loads the image scaled down to about width x height and reports to the listener.
	 */
	public void loadImage(final String url, final ImageLoadListener listener, final int width,
			final int height) {
		listener.onStart(url);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				Throwable error = null;
				try {
					bitmap = getBitmap(url, listener, width, height);
				} catch (RuntimeException e) {
					// Only runtime failures get here; IO failures are caught inside download and
					// show up as a null bitmap.
					error = e;
				}
				final Bitmap result = bitmap;
				// A null bitmap with no exception becomes an IOException naming the URL, so
				// onError always gets a cause.
				final Throwable failure = bitmap == null && error == null
						? new IOException("no image at " + url) : error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							listener.onComplete(url, result);
						} else {
							listener.onError(url, failure);
						}
					}
				});
			}
		});
	}

	public static boolean cacheImage(Context context, String url, byte[] data) {
		return writeCache(getCacheFile(context, url), data);
	}

	public static boolean saveToCache(Context context, String url, byte[] data) {
		return cacheImage(context, url, data);
	}

	private static File getCacheFile(Context context, String url) {
		// Same URL, same file, whatever size was asked: width and height never reach the name.
		return new File(CommonUtils.getCachePath(context), CommonUtils.md5(url));
	}

	private static boolean writeCache(File file, byte[] data) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
			return false;
		} finally {
			close(out);
		}
	}

	/** Worker thread: the cached file, else downloaded into the cache first. */
	private Bitmap getBitmap(String url, ImageLoadListener listener, int width, int height) {
		File file = getCacheFile(context, url);
		if (!file.exists() && !download(url, file, listener)) {
			return null;
		}
		Bitmap bitmap = decode(file.getPath(), width, height);
		if (bitmap == null) {
			// Not an image (e.g. an error page): drop it so that the next call fetches again.
			file.delete();
		}
		return bitmap;
	}

	/**
	 * The picture in the file decoded at about width x height or more (0 x 0: full size), or null
	 * when it can't be read.
	 */
	public static Bitmap decode(String file, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (width > 0 && height > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file, options);
			int sample = 1;
			// Doubles the sample while the halved picture still covers the target both ways: 4000
			// x 3000 for 500 x 500 goes 1, 2, 4 and stops, as 3000 / 8 = 375 is under 500, giving
			// 1000 x 750.
			while (options.outWidth / (sample * 2) >= width
					&& options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			// A fresh Options, so inJustDecodeBounds from the first pass is cleared for the real
			// decode.
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
		}
		return BitmapFactory.decodeFile(file, options);
	}

	private boolean download(final String url, File file, final ImageLoadListener listener) {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		// Downloads into a sibling file named with the thread id, so two workers fetching the same
		// URL don't write into one file, and the cache name appears only when the file is
		// complete.
		File part = new File(file.getPath() + "." + Thread.currentThread().getId());
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// getContentLength is -1 when the server sends no length, and onProgress passes that
			// on.
			final int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int loaded = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				loaded += n;
				if (listener != null) {
					final int done = loaded;
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onProgress(url, done, total);
						}
					});
				}
			}
			out.close();
			out = null;
			return part.renameTo(file);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(in);
			close(out);
			// After a successful rename the part file no longer exists; otherwise this removes
			// what was left.
			part.delete();
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// ignored
			}
		}
	}
}

package com.torveria.bodymgr.widget.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * One picture on the device: its MediaStore id, file path and thumbnail path (may be null).
 */
public class PhotoItem {
	public String id;
	public String path;
	public String thumbPath;

	public void setPath(String path) {
		this.path = path;
	}

	public String getImagePath() {
		return path;
	}

	/**
	 * The picture decoded at about width x height or more (0 x 0: full size), or null when the
	 * file can't be read.
	 */
	public Bitmap getThumbnail(int width, int height) {
		return decode(path, width, height);
	}

	/** The picture as JPEG bytes, decoded as by getThumbnail. */
	public byte[] toBytes(int width, int height, int quality) {
		Bitmap bitmap = getThumbnail(width, height);
		if (bitmap == null) {
			return new byte[0];
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.toByteArray();
	}

	static Bitmap decode(String file, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (width > 0 && height > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file, options);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= width
					&& options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
		}
		return BitmapFactory.decodeFile(file, options);
	}
}

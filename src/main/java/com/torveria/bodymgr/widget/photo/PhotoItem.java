/*
 * Holds one picture's MediaStore id and paths, and decodes or JPEG-encodes the picture through
 * ImageLoader.decode on the calling thread.
 */
package com.torveria.bodymgr.widget.photo;

import android.graphics.Bitmap;

import com.torveria.bodymgr.service.ImageLoader;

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
		return ImageLoader.decode(path, width, height);
	}

	/** The picture as JPEG bytes, decoded as by getThumbnail. */
	public byte[] toBytes(int width, int height, int quality) {
		Bitmap bitmap = getThumbnail(width, height);
		// An unreadable file gives an empty array rather than null, so callers tell failure by the
		// length.
		if (bitmap == null) {
			return new byte[0];
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.toByteArray();
	}
}

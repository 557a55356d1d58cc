/*
 * Keeps one process-wide instance that needs init to give it a Context before getAlbums runs.
 * getAlbums queries MediaStore for every external image, newest first, and groups the rows by
 * bucket id into PhotoFolder objects. The resulting list is kept until a caller asks for a
 * refresh. The method is synchronized, so two callers never both query and rebuild the list at
 * once.
 */
package com.torveria.bodymgr.widget.photo;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from MediaStore, grouped by album.
 */
public class PhotoManager {
	private static PhotoManager instance;
	private Context context;
	private List<PhotoFolder> albums;

	public static synchronized PhotoManager getInstance() {
		if (instance == null) {
			instance = new PhotoManager();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	/** The albums read at the first call, or read again when refresh is set. */
	public synchronized List<PhotoFolder> getAlbums(boolean refresh) {
		if (albums != null && !refresh) {
			return albums;
		}
		// A LinkedHashMap keeps albums in the order their first row appeared; rows come newest
		// first, so the album holding the newest picture is listed first.
		Map<String, PhotoFolder> folders = new LinkedHashMap<String, PhotoFolder>();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					// Column indexes follow the projection order: 0 id, 1 file path, 2 bucket id,
					// 3 bucket name.
					String bucket = cursor.getString(2);
					PhotoFolder folder = folders.get(bucket);
					if (folder == null) {
						folder = new PhotoFolder();
						folder.name = cursor.getString(3);
						folders.put(bucket, folder);
					}
					PhotoItem item = new PhotoItem();
					item.id = cursor.getString(0);
					item.path = cursor.getString(1);
					folder.images.add(item);
					folder.count++;
				}
			} finally {
				cursor.close();
			}
		}
		// A refresh builds a new list and replaces the field, so a list returned earlier is left
		// as it was.
		albums = new ArrayList<PhotoFolder>(folders.values());
		return albums;
	}
}

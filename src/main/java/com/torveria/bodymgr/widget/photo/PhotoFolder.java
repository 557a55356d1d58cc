/*
 * Holds one album's display name, its pictures in the order PhotoManager read them, and their
 * count.
 */
package com.torveria.bodymgr.widget.photo;

import java.util.ArrayList;
import java.util.List;

/**
 * One album (MediaStore bucket) and its pictures.
 */
public class PhotoFolder {
	public String name;
	public int count;
	public List<PhotoItem> images = new ArrayList<PhotoItem>();
}

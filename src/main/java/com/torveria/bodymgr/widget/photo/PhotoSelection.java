/*
 * Static fields hold the picked photos and how far the post screen has shown them, so both screens
 * see the same list until something clears it.
 */
package com.torveria.bodymgr.widget.photo;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for the moment being written, shared by the post and album screens.
 */
public class PhotoSelection {
	public static final List<PhotoItem> selectedItems = new ArrayList<PhotoItem>();
	/** How many of selectedItems the post screen has shown. */
	public static int uploadIndex = 0;
}

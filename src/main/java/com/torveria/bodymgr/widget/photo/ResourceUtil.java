/*
 * Reads the named field of R.drawable by reflection and answers 0 when there is no such field or
 * reading it fails.
 */
package com.torveria.bodymgr.widget.photo;

import com.torveria.bodymgr.R;

/**
 * Looks up the app's drawables by name.
 */
public class ResourceUtil {
	public static int getDrawableId(String name) {
		try {
			return R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}
}

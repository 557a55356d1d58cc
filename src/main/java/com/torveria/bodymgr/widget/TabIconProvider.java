/*
 * A pager adapter that implements this supplies per-page tab icons to TabPageIndicator.
 */
package com.torveria.bodymgr.widget;

public abstract interface TabIconProvider
{
	public abstract int getIconCount();

	public abstract int getIconResId(int index);
}

/*
 * Contract for indicators bound to a ViewPager, optionally at a start page; as a page change
 * listener, an implementation receives the pager's events.
 */
package com.torveria.bodymgr.widget;

import android.support.v4.view.ViewPager;

public interface PageIndicator  extends ViewPager.OnPageChangeListener
{

	public abstract void setViewPager(ViewPager viewPager);

	public abstract void setViewPager(ViewPager viewPager, int initialPosition);

	public abstract void setCurrentItem(int item);

	public abstract void setOnPageChangeListener(
			ViewPager.OnPageChangeListener listener);

	public abstract void notifyDataSetChanged();
}

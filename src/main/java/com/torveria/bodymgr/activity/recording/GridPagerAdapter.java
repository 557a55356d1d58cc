/*
 * Displays a fixed list of page views, built beforehand, in a ViewPager. The pager asks for a
 * position, gets that view added to its container, and tracks the view itself as the page's key
 * object.
 */
package com.torveria.bodymgr.activity.recording;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 每页是一个已建好的视图 (常用记录的一页格子)
 */
class GridPagerAdapter extends PagerAdapter {

	private final List<View> pages;

	GridPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// This only detaches the view. It stays in pages, so instantiateItem can add the same view
		// again when the user swipes back.
		container.removeView((View) object);
	}
}

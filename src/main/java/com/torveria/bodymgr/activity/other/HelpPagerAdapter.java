/*
 * Two-page adapter for the help screen: position 0 builds a HelpFragment and any other position a
 * FeedbackFragment; the context argument is not stored.
 */
package com.torveria.bodymgr.activity.other;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 帮助与反馈的两页: 0 帮助, 1 反馈
 */
class HelpPagerAdapter extends FragmentPagerAdapter {

	HelpPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return position == 0 ? new HelpFragment() : new FeedbackFragment();
	}

	@Override
	public int getCount() {
		return 2;
	}
}

/*
 * Flips the fragment's hasMore flag on each click, then hides or shows the left panel and swaps
 * the white arrow icon to match.
 */
package com.torveria.bodymgr.fragment;

import android.view.View;

import com.torveria.bodymgr.R;

class Fragment1017ToggleListener implements View.OnClickListener {
	final Fragment1017 fragment;

	Fragment1017ToggleListener(Fragment1017 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// After the flip, true hides the left layout and shows the right arrow; false shows the
		// layout with the left arrow.
		fragment.hasMore = !fragment.hasMore;
		fragment.leftLayout.setVisibility(fragment.hasMore ? View.GONE
				: View.VISIBLE);
		fragment.leftArrowWhite.setImageResource(fragment.hasMore ? R.drawable.rightwhite
				: R.drawable.navigate_left);
	}
}

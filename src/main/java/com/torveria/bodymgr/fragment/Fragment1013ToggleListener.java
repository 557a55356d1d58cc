/*
 * Flips the fragment's initialized flag on each click, then hides or shows the left panel and
 * swaps the arrow icon to match.
 */
package com.torveria.bodymgr.fragment;

import android.view.View;

import com.torveria.bodymgr.R;

class Fragment1013ToggleListener implements View.OnClickListener {
	final Fragment1013 fragment;

	Fragment1013ToggleListener(Fragment1013 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// After the flip, true hides the left layout and shows the right arrow; false shows the
		// layout with the left arrow.
		fragment.initialized = !fragment.initialized;
		fragment.leftLayout.setVisibility(fragment.initialized ? View.GONE : View.VISIBLE);
		fragment.backArrow.setImageResource(fragment.initialized ? R.drawable.rightwhite : R.drawable.navigate_left);
	}
}

/*
 * Flips the fragment's flag on each click, then hides or shows the left panel and swaps the white
 * arrow icon to match.
 */
package com.torveria.bodymgr.fragment;

import android.view.View;

import com.torveria.bodymgr.R;

class Fragment1015ToggleListener implements View.OnClickListener {
	final Fragment1015 fragment;

	Fragment1015ToggleListener(Fragment1015 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// After the flip, true hides the left layout and shows the right arrow; false shows the
		// layout with the left arrow.
		this.fragment.flag = (!this.fragment.flag);
		this.fragment.leftLayout.setVisibility(this.fragment.flag ? View.GONE : View.VISIBLE);
		this.fragment.leftArrowWhite.setImageResource(this.fragment.flag ? R.drawable.rightwhite : R.drawable.navigate_left);
	}
}

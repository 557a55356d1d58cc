/*
 * Steps the AddAndSubView value by one: addview adds, any other clicked view subtracts, and a
 * value already at max or min stays as it is, e.g. with max 10 a value of 10 stays 10.
 */
package com.torveria.bodymgr.widget;

import android.view.View;

import com.torveria.bodymgr.R;

/**
 * 加减按钮: 在最小值和最大值之间加一或减一
 */
class StepClickListener implements View.OnClickListener {

	private final AddAndSubView view;

	StepClickListener(AddAndSubView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		int num = AddAndSubView.getNum(view);
		if (v.getId() == R.id.addview) {
			if (num < AddAndSubView.getMax(view)) {
				view.setNum(num + 1);
			}
		} else if (num > AddAndSubView.getMin(view)) {
			view.setNum(num - 1);
		}
	}
}

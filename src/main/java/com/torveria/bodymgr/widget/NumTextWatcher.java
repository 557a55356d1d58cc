/*
 * Parses the edit box text after each change and hands the number to AddAndSubView.setNum2.
 */
package com.torveria.bodymgr.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 编辑框输入的数字写回 AddAndSubView; 用 setNum2, 不再刷新编辑框
 */
class NumTextWatcher implements TextWatcher {

	private final AddAndSubView view;

	NumTextWatcher(AddAndSubView view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			// Text too long for an int, e.g. "99999999999", also throws here and is ignored the
			// same way.
			AddAndSubView.setNum2(view, Integer.parseInt(s.toString()));
		} catch (NumberFormatException e) {
			// 空的或不是数字: 数值不变
		}
	}
}

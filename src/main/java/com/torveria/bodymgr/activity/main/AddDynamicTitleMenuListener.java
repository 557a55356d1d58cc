/*
 * Title-bar clicks on the add-moment page: the right text view publishes, the back view asks to
 * confirm leaving, other views do nothing, and every click returns false.
 */
package com.torveria.bodymgr.activity.main;

import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

/**
 * @Description 发动态页面标题菜单事件
 */
class AddDynamicTitleMenuListener implements OnViewClickListener {

	final AddDynamicActivity activity;

	AddDynamicTitleMenuListener(AddDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onViewClick(View view) {

		if (view.getId() == R.id.rightTextView) {
			activity.publish();
		} else if (view.getId() == R.id.back) {
			activity.confirmExit();
		}

		return false;
	}

}

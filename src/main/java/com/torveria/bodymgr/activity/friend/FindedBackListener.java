/*
 * Title bar callback for FindedFriendActivity: a view with id rightTextView calls onSend and
 * returns false, and any other view returns true.
 */
package com.torveria.bodymgr.activity.friend;

import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

/**
 * 标题栏: 右边的文字发送好友申请, 返回关闭界面
 */
class FindedBackListener implements OnViewClickListener {

	private final FindedFriendActivity activity;

	FindedBackListener(FindedFriendActivity activity) {
		this.activity = activity;
	}

	/**
	 * The right text sends the request; back is left to the title bar, which closes the screen.
	 */
	@Override
	public boolean onViewClick(View v) {
		// Only the id is checked, so every other title view, not just back, takes the true path.
		if (v.getId() == R.id.rightTextView) {
			activity.onSend();
			return false;
		}
		return true;
	}
}

/*
 * Handles Fragment1002's menu: item1 logs the user out and returns to LoginActivity, item2 exits
 * the app, and other ids do nothing.
 */
package com.torveria.bodymgr.fragment;

import android.content.Intent;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.login.LoginActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class MenuItemClickListener implements OnViewClickListener {
	final Fragment1002 owner;
	
	MenuItemClickListener(Fragment1002 owner) {
		this.owner = owner;
	}

	@Override
	public boolean onViewClick(View v) {
		switch (v.getId()) {
			case R.id.item1:
				AppState.instance.logout(owner.getActivity());
				Intent intent = new Intent();
				intent.setClass(owner.getActivity(), LoginActivity.class);
				owner.startActivity(intent);
				// Finishing the current activity removes it from the back stack once the login
				// screen has been started.
				owner.getActivity().finish();
				break;
			case R.id.item2:
				AppState.instance.exitApp(owner.getActivity());
				break;
		}

		// false is returned for every id.
		return false;
	}

}

/*
 * Logs the user out: it fetches the app's FilterSettings, sets their enabled flag to false and
 * saves them as the login state through PreferenceStore, then opens LoginActivity and finishes the
 * current activity.
 */
package com.torveria.bodymgr.fragment;

import android.content.Intent;
import android.view.View;

import com.torveria.bodymgr.activity.login.LoginActivity;
import com.torveria.bodymgr.model.FilterSettings;
import com.torveria.bodymgr.service.PreferenceStore;
import com.torveria.bodymgr.growth.AppState;

class LogoutClickListener implements View.OnClickListener {
	final Fragment1001 fragment;

	LogoutClickListener(Fragment1001 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		FilterSettings settings = AppState.instance.getAppConfig(this.fragment.getActivity());
		
		PreferenceStore store = PreferenceStore.getInstance();
		Intent intent = new Intent();
		
		intent.setClass(this.fragment.getActivity(), LoginActivity.class);
		// The flag is cleared before saveLoginState, so the saved settings carry false.
		settings.setEnabled(false);
		store.saveLoginState(this.fragment.getActivity(), settings);

		// The login screen is started before the current activity finishes.
		this.fragment.startActivity(intent);
		this.fragment.getActivity().finish();
	}
}

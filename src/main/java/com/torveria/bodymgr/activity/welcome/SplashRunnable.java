/*
 * Runs off the UI thread: it waits until the app config has a title, keeps the splash up for about
 * three seconds in all, polls for new messages, then opens the next screen and finishes the
 * splash.
 */
package com.torveria.bodymgr.activity.welcome;

import android.content.Intent;

import com.torveria.bodymgr.activity.login.LoginActivity;
import com.torveria.bodymgr.activity.main.MainActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.FilterSettings;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.BodyDataService;

class SplashRunnable implements Runnable {
	final SplashActivity activity;
	SplashRunnable(SplashActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		try {
			long startTime = System.currentTimeMillis();
			FilterSettings settings = null;
			do {
				Thread.sleep(1000);
				settings = AppState.instance.getAppConfig(activity);
			} while(CommonUtils.isEmptyOrNull(settings.getTitle()));
			
			// Example: if the title is there on the first poll, about 1000 ms have passed, so two
			// more seconds are slept. After three or more one-second polls, no extra wait is
			// added.
			if(System.currentTimeMillis() - startTime < 3000) {
				Thread.sleep(2000);
			}
			
			BodyDataService.getInstance(activity.getApplicationContext()).pollNewMessages();
			
			Intent intent = new Intent();
			// Enabled settings always go to the welcome pages. Otherwise sort order 0 forces
			// login, and any other value goes to the main screen only when a current user with a
			// recorded time exists.
			if(settings.isEnabled())
				intent.setClass(activity, WelcomeActivity.class);
			else {
				if(settings.getSortOrder() == 0 ) {
					intent.setClass(activity, LoginActivity.class);
				} else {
					HealthRecord record = AppState.instance.getCurrentUser(activity.getApplicationContext());
					if(record == null || record.getRecordedAt() == null)
						intent.setClass(activity, LoginActivity.class);
					else
						intent.setClass(activity, MainActivity.class);
				}
			}
			activity.startActivity(intent);
			activity.finish();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}

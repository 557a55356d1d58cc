/*
 * Startup screen that decides where the app goes next. doInBackground initialises AppSession,
 * registers push channels read from its properties once per instance and returns a step code. The
 * code is 4 for first run, 1 when login is needed, and 2 when a saved account was fetched and
 * stored in AppSession. onResult maps that code to FirstActivity, LoginActivity or MainActivity,
 * starts it and finishes this screen.
 */
package com.torveria.bodymgr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torveria.bodymgr.R;

import java.util.Properties;

import unnamed.AccountSettings;
import unnamed.AppSession;
import unnamed.AccountUtil;
import unnamed.Account;
import unnamed.PushRegisterTask;
import unnamed.PushService;

/**
 * 欢迎界面和启动程序
 */
public class WelcomeActivity extends BaseActivity {

	private PushService pushService;

	@Override
	protected final void onResult(Object result) {
		// The cast relies on doInBackground returning an Integer step code.
		final Integer nextStep = (Integer) result;
		Intent intent = new Intent();
		switch (nextStep.intValue()) {
		case 4: // 首次启动
			intent.setClass(this, FirstActivity.class);
			break;
		case 1: // 需要登录
			intent.setClass(this, LoginActivity.class);
			break;
		case 2: // 已恢复账户
			intent.setClass(this, MainActivity.class);
			// Only the restored-account path runs onEnterMain before MainActivity opens.
			AccountUtil.onEnterMain(this);
			break;
		}
		startActivity(intent);
		finish();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		AppSession app = AppSession.instance;
		app.init((Context) this);
		Properties properties = app.getProperties();
		String appId = properties.getProperty("sae_pushChannel_appID");
		String wm = properties.getProperty("sae_pushChannel_wm");
		String pCh = properties.getProperty("sae_pushChannel_from");
		String[] channels = new String[] { appId, wm, pCh };
		// onStart starts the task on every start, so this null check keeps push registration to
		// once per activity instance.
		if (pushService == null) {
			pushService = PushService.getInstance(getApplicationContext());
			pushService.register(channels);
		}
		final AccountSettings accountSettings = app.getAccountSettings(this);
		if (accountSettings.isFirstRun()) {
			return 4;
		} else if (accountSettings.getAccountId() == 0) {
			return 1;
		} else {
			PushRegisterTask registerTask = new PushRegisterTask(
					getApplicationContext(),
					String.valueOf(accountSettings.getAccountId()));
			Account account = registerTask.fetchAccount();
			// A fetch that returns null falls back to login instead of entering the main screen.
			if (account != null) {
				app.setAccount(account);
				return 2;
			} else {
				return 1;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar = true;
		setContentView(R.layout.fragment_welcome);
	}

	@Override
	protected void onStart() {
		execute(new Void[0]);
		super.onStart();
	}
}

/*
 * Login screen. It can warn that the account was signed in elsewhere, loads a LoginFragment on
 * first creation, asks before exiting on back and ignores the menu key.
 */
package com.torveria.bodymgr.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.torveria.bodymgr.R;

import unnamed.AccountUtil;
import unnamed.LoginFragment;
import unnamed.OfflineDialogListener;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		String offline = getIntent().getStringExtra("offline");
		// The warning shows only when the launching intent carries the extra "offline" with the
		// exact value "offline"; a missing extra gives null, which equals() rejects.
		if ("offline".equals(offline)) {
			AccountUtil
					.createAlertDialog(this, "提醒",
							"帐户在其他设备上登录被迫下线！", "确定",
							new OfflineDialogListener(this)).show();
		}

		// Limited to the first creation, so this step is not repeated when the activity is rebuilt
		// from saved state.
		if (savedInstanceState == null) {
			b.a().a(R.id.logincontainer, new LoginFragment()).a();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		AccountUtil.confirmExit(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Login screen that puts a LoginAccountFragment into the login container and swallows the menu
 * key.
 */
package com.torveria.bodymgr.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;

import com.torveria.bodymgr.R;

/**
 * 账户登录界面
 */
public class LoginAccountActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// Runs only on first creation; after a recreation Android restores the fragments itself,
		// so a second LoginAccountFragment is not stacked on the first.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.logincontainer, new LoginAccountFragment()).commit();
		}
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

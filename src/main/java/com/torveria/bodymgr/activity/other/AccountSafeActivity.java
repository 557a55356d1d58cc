/*
 * Shows the account-security screen and routes its three rows. The email row opens
 * BindEmailActivity, the password row opens ModifyPwdActivity, and the back row finishes the
 * screen. Each row's listener is built with this activity and reaches these actions through the
 * static helpers, which take the activity explicitly.
 */
package com.torveria.bodymgr.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.my.BindEmailActivity;
import com.torveria.bodymgr.activity.my.ModifyPwdActivity;

public class AccountSafeActivity extends BaseActivity {
	
	private View boundEmailView = null;
	private View modifyPwdView = null;
	private View backView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_account_security);
		
		//绑定邮箱布局
		boundEmailView = findViewById(R.id.accountsafe_boundemail);
		boundEmailView.setOnClickListener(new AccountSafeBindEmailListener(this));
		
		//修改密码
		modifyPwdView = findViewById(R.id.accountsafe_modifypwd);
		modifyPwdView.setOnClickListener(new AccountSafeModifyPwdListener(this));
		
		//返回
		backView = findViewById(R.id.accountsafe_back);
		backView.setOnClickListener(new AccountSafeBackListener(this));
	}
	
	/**
	 * 打开绑定邮箱界面
	 */
	public static void openBindEmail(AccountSafeActivity activity){
		// An explicit intent with no extras, so the opened screen gets nothing from this one.
		Intent i = new Intent();
		i.setClass(activity, BindEmailActivity.class);
		activity.startActivity(i);
	}
	
	/**
	 * 打开修改密码界面
	 */
	public static void openModifyPwd(AccountSafeActivity activity){
		Intent i = new Intent();
		i.setClass(activity, ModifyPwdActivity.class);
		activity.startActivity(i);
	}
	
	/**
	 * 关闭界面
	 */
	public static void closeActivity(AccountSafeActivity activity){
		// Finishing pops this screen and returns to whatever launched it.
		activity.finish();
	}
}

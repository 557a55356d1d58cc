/*
 * Shows the splash layout fading from 30% to full opacity over two seconds, schedules the app's
 * alarm through BootBroadcastReceiver, turns on Umeng debug mode and makes the window fullscreen.
 * The waiting and the choice of the next screen happen in SplashRunnable, on a background thread
 * started from onStart.
 */
package com.torveria.bodymgr.activity.welcome;

import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.service.BootBroadcastReceiver;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity {
	private LinearLayout splashRoot;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.layout_1000);
		splashRoot = (LinearLayout) super.findViewById(R.id.splash_root);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1f);
		alphaAnimation.setDuration(2000);// 设置动画持续的时间
		splashRoot.startAnimation(alphaAnimation);
		
		BootBroadcastReceiver.scheduleAlarm(this.getApplicationContext());
		
		MobclickAgent.setDebugMode(true);
		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		            WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new thread is started on every onStart, so coming back to this screen runs the whole
		// wait-and-navigate sequence again.
		new Thread(new SplashRunnable(this)).start();
	}
}

/*
 * Main screen. onCreate starts the title's drawable animation and wires the right-hand text and
 * each of five views to a listener that receives this activity. On first creation it shows
 * ServiceFragment in R.id.main_body. The public static methods take the activity as an argument,
 * so code outside the class can switch the main_body fragment or open other screens. Each switch
 * builds a new fragment instance rather than reusing an earlier one.
 */
package com.torveria.bodymgr.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.other.SelectAccountActivity;

import unnamed.AccountUtil;
import unnamed.FriendFragment;
import unnamed.HomeFragment;
import unnamed.MainFriendListener;
import unnamed.MainMsgListener;
import unnamed.MainOtherListener;
import unnamed.MainRecordingListener;
import unnamed.MainRightTextListener;
import unnamed.MainServiceListener;
import unnamed.MessageFragment;
import unnamed.ServiceFragment;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {

	private View serviceView = null;
	private View otherView = null;
	private View recordingView = null;
	private View msgView = null;
	private View friendView = null;
	private View rightTextView = null;
	private TextView title;
	private AnimationDrawable titleAnimation;

	/**
	 * Opens SelectAccountActivity on top of this screen; this activity is not finished.
	 */
	public static void openSelectAccount(MainActivity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, SelectAccountActivity.class);
		activity.startActivity(intent);
	}

	public static void showHomeFragment(MainActivity activity) {
		activity.b.a().b(R.id.main_body, new HomeFragment()).a();
	}

	/**
	 * Gives outside callers access to the private showDefaultFragment.
	 */
	public static void restoreDefaultFragment(MainActivity activity) {
		activity.showDefaultFragment();
	}

	/**
	 * Targets the MainActivity in the recording package, not this class, so the fully qualified
	 * name is required.
	 */
	public static void openRecordingActivity(MainActivity activity) {
		Intent intent = new Intent();
		intent.setClass(activity,
				com.torveria.bodymgr.activity.recording.MainActivity.class);
		activity.startActivity(intent);
	}

	private void showDefaultFragment() {
		b.a().b(R.id.main_body, new ServiceFragment())
				.a();
	}

	public final void showMessageFragment() {
		b.a().b(R.id.main_body, new MessageFragment())
				.a();
	}

	public final void showFriendFragment() {
		b.a().b(R.id.main_body, new FriendFragment())
				.a();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		title = (TextView) findViewById(R.id.title);
		// getCompoundDrawables returns left, top, right and bottom, so index 0 is the left
		// drawable. The layout must set it to an AnimationDrawable, or the cast or the start()
		// call fails.
		Drawable[] compoundDrawables = title.getCompoundDrawables();
		titleAnimation = (AnimationDrawable) compoundDrawables[0];
		titleAnimation.start();
		
		rightTextView = findViewById(R.id.rightText);
		rightTextView.setOnClickListener(new MainRightTextListener(this));
		
		otherView = findViewById(R.id.main_other);
		otherView.setOnClickListener(new MainOtherListener(this));
		serviceView = findViewById(R.id.main_service);
		serviceView.setOnClickListener(new MainServiceListener(this));
		msgView = findViewById(R.id.main_msg);
		msgView.setOnClickListener(new MainMsgListener(this));
		friendView = findViewById(R.id.main_friend);
		friendView.setOnClickListener(new MainFriendListener(this));
		recordingView = findViewById(R.id.main_recording);
		recordingView.setOnClickListener(new MainRecordingListener(this));

		// Runs only on first creation, not when the activity is rebuilt from saved state.
		if (savedInstanceState == null) {
			showDefaultFragment();
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not call super, so the activity is not finished here; AccountUtil.confirmExit
		// decides what happens instead.
		AccountUtil.confirmExit(this);
	}
}

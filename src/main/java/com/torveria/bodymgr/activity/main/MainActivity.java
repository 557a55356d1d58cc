/*
 * Hosts the four-tab home screen: tab views switch the main body between the message, health,
 * contacts and settings fragments, and the add item opens a popup menu. Red badges follow a bit
 * mask from the app state. onStart sends users without a logged-in record to the splash screen;
 * otherwise it registers a receiver that refreshes the badges until onStop.
 */
package com.torveria.bodymgr.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.welcome.SplashActivity;
import com.torveria.bodymgr.fragment.Fragment1002;
import com.torveria.bodymgr.fragment.Fragment1003;
import com.torveria.bodymgr.fragment.Fragment1004;
import com.torveria.bodymgr.fragment.Fragment1005;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.Filter;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.widget.AddPopupWindow;

/**
 * 主Activity 主界面
 */
public class MainActivity extends BaseActivity {

	// 添加按钮
	private View addButtonView;
	/**
	 * Clickable add item; the popup is anchored below addButtonView instead.
	 */
	private View addItemView;
	// 消息标签
	private View msgView;
	// 消息健康标签
	private View healthView;
	// 通讯录标签
	private View friendView;
	// 设置标签
	private View myView;
	// 消息标签按钮
	private RadioButton msgButton;
	// 消息健康标签按钮
	private RadioButton healthButton;
	// 通讯录标签按钮
	private RadioButton friendButton;
	// 设置标签按钮
	private RadioButton myButton;
	// 消息标签红色标记
	private ImageView msgImage;
	// 消息健康标签红色标记
	private ImageView healthImage;
	// 通讯录标签红色标记
	private ImageView friendImage;
	// 设置标签红色标记
	private ImageView myImage;
	// 板块
	private Fragment msgFragment;
	// 板块
	private Fragment healthFragment;
	// 板块
	private Fragment friendFragment;
	// 板块
	private Fragment myFragment;
	// 按钮
	private RadioButton[] tabButtons;

	// 初始化板块位置
	private int initialTab = 0;
	// 广播接收
	private MainBroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_1013);

		// Defaults to 0 when the extra is absent, which showTab treats as the message tab.
		this.initialTab = this.getIntent().getIntExtra("flag", 0);

		addButtonView = this.findViewById(R.id.add);
		addItemView = this.findViewById(R.id.additem);
		addItemView.setOnClickListener(new MainClickListener());

		msgView = this.findViewById(R.id.main_msg);
		healthView = this.findViewById(R.id.main_health);
		friendView = this.findViewById(R.id.main_friend);
		myView = this.findViewById(R.id.main_my);

		msgView.setOnClickListener(new MainClickListener());
		healthView.setOnClickListener(new MainClickListener());
		friendView.setOnClickListener(new MainClickListener());
		myView.setOnClickListener(new MainClickListener());

		msgButton = (RadioButton) this.findViewById(R.id.msg_button);
		healthButton = (RadioButton) this.findViewById(R.id.health_button);
		friendButton = (RadioButton) this.findViewById(R.id.friend_button);
		myButton = (RadioButton) this.findViewById(R.id.my_button);

		msgImage = (ImageView) this.findViewById(R.id.msg_image);
		healthImage = (ImageView) this.findViewById(R.id.health_image);
		friendImage = (ImageView) this.findViewById(R.id.friend_image);
		myImage = (ImageView) this.findViewById(R.id.my_image);

		// Badges start hidden; refreshBadges in onStart sets them from the stored mask.
		msgImage.setVisibility(View.GONE);
		healthImage.setVisibility(View.GONE);
		friendImage.setVisibility(View.GONE);
		myImage.setVisibility(View.GONE);

		this.tabButtons = new RadioButton[] { msgButton, healthButton,
				friendButton, myButton };

		// Each fragment is created once per activity instance and reused on every tab switch.
		msgFragment = new Fragment1004();
		healthFragment = new Fragment1005();
		friendFragment = new Fragment1003();
		myFragment = new Fragment1002();

		// 打开指定板块
		if (savedInstanceState == null) {
			showTab(this.initialTab);
		}
	}

	private void refreshBadges() {
		// Page bits are 1 message, 2 health, 4 contacts and 8 settings; a page value of 5 (1 + 4)
		// shows only the message and contacts badges.
		Filter filter = AppState.instance.getRedPointState(this);
		msgImage.setVisibility((filter.getPage() & 1) == 1 ? View.VISIBLE
				: View.GONE);
		healthImage.setVisibility((filter.getPage() & 2) == 2 ? View.VISIBLE
				: View.GONE);
		friendImage.setVisibility((filter.getPage() & 4) == 4 ? View.VISIBLE
				: View.GONE);
		myImage.setVisibility((filter.getPage() & 8) == 8 ? View.VISIBLE
				: View.GONE);
	}

	private void showTab(int tabIndex) {
		// Flags use the same bits as the badge mask; 0 and any unlisted value fall through default
		// to the message tab, so 3 shows messages.
		switch (tabIndex) {
		default:
		case 1:
			showMsgTab();
			break;
		case 2:
			showHealthTab();
			break;
		case 4:
			showFriendTab();
			break;
		case 8:
			showMyTab();
			break;
		}
	}

	private void showMsgTab() {
		checkTab(msgButton.getId());
		showFragment(msgFragment);
	}

	private void showHealthTab() {
		checkTab(healthButton.getId());
		showFragment(healthFragment);
	}

	private void showFriendTab() {
		checkTab(friendButton.getId());
		showFragment(friendFragment);
	}

	private void showMyTab() {
		checkTab(myButton.getId());
		showFragment(myFragment);
	}

	private void showFragment(Fragment f) {
		// Replaces the body only when the fragment is not attached, not visible and not being
		// removed, so tapping the current tab does nothing.
		if (!f.isAdded() && !f.isVisible() && !f.isRemoving()) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.main_body, f).commit();
		}
	}

	private void checkTab(int id) {
		// Leaves exactly one button checked when the id matches one of them, and none otherwise.
		for (RadioButton b : tabButtons) {
			if (b.getId() == id) {
				b.setChecked(true);
			} else {
				b.setChecked(false);
			}
		}
	}

	/*
	 * 1.点击标签转换板块, 2.点击 +,显示 添加页面
	 */
	class MainClickListener implements View.OnClickListener {
		final MainActivity activity = MainActivity.this;

		private MainClickListener() {
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 添加页面
			case R.id.additem:
				// A new popup is built on each tap, with its menu callback bound to this listener,
				// and shown below the add button.
				AddPopupWindow addWindow = new AddPopupWindow(MainActivity.this);
				addWindow.setCallback(new MainMenuClickListener(this));
				addWindow.showAsDropDown(addButtonView);
				break;
			// 切换板块
			case R.id.main_msg:
				showMsgTab();
				break;
			case R.id.main_health:
				showHealthTab();
				break;
			case R.id.main_friend:
				showFriendTab();
				break;
			case R.id.main_my:
				showMyTab();
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back is handed to the shared helper; the default finish is not called.
		CommonUtils.handleBackPress(MainActivity.this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		HealthRecord user = AppState.instance.getCurrentUser(this);
		// 用户未登录,跳转至起始页
		if (user == null || user.getId() == 0) {
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, SplashActivity.class);
			this.startActivity(intent);
			// 结束跳转之前页面
			finish();
		} else {
			// 注册广播接收
			receiver = new MainBroadcastReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("bodymgr.ACTION_AGREEFRIEND_ADD");
			filter.addAction("bodymgr.ACTION_NEWFRIEND_APPLY");
			filter.addAction("bodymgr.ACTION_NEWMSG_FROMFRIEND");
			filter.addAction("bodymgr.ACTION_AGREEFRIEND_ADD");
			// Registered on each onStart and removed in onStop, so badges update only while the
			// screen is started.
			this.registerReceiver(receiver, filter);
			// 刷新红点
			refreshBadges();
		}
		super.onStart();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		// 清除广播（未登录时未注册）
		if (receiver != null) {
			this.unregisterReceiver(receiver);
			// Nulling the field lets a later onStop skip the unregister.
			receiver = null;
		}
		super.onStop();
	}

	/**
	 * 广播接收
	 */
	class MainBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 红点刷新
			refreshBadges();
		}

	}
}

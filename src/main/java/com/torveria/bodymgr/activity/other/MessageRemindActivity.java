/*
 * Edits how new-message reminders are given. The stored remind type is a bit mask: status bar 1,
 * voice 2, vibration 4. onCreate unpacks it into three check boxes, and saveRemindType packs them
 * back and stores the result when the user presses back. The accept box is derived, checked
 * whenever any of the three is set, and is not stored itself.
 */
package com.torveria.bodymgr.activity.other;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;

import unnamed.AppSession;
import unnamed.MessageRemindBackListener;
import unnamed.MessageRemindItemClickListener;

public class MessageRemindActivity extends BaseActivity {
	
	private CheckBox acceptMessageBox;			//是否接受新信息提醒的复选框
	private CheckBox notifyDisplayBox;			//是否通知栏显示消息
	private CheckBox voiceBox;					//是否语音提示
	private CheckBox vibrationBox;				//是否震动提示
	private View item1View;						//第1个选项的布局
	private View item2View;						//第2个选项的布局
	private View item3View;						//第3个选项的布局
	private View item4View;						//第4个选项的布局
	/**
	 * Bit mask mirroring the three check boxes; it is loaded in onCreate and rebuilt from scratch
	 * on save.
	 */
	private int remindType; 					//设置标志字段
	private CustomLinearLayoutTitle titleView;	//标题栏
	
	public static CheckBox getAcceptMessageBox(MessageRemindActivity activity){
		return activity.acceptMessageBox;
	}
	
	public static CheckBox getNotifyDisplayBox(MessageRemindActivity activity){
		return activity.notifyDisplayBox;
	}
	
	public static CheckBox getVoiceBox(MessageRemindActivity activity){
		return activity.voiceBox;
	}
	
	public static CheckBox getVibrationBox(MessageRemindActivity activity){
		return activity.vibrationBox;
	}
	
	/**
	 * 保存设置的提醒方式
	 */
	public final void saveRemindType(){
		// Rebuilt from zero so that bits of boxes now unchecked do not survive. For example,
		// status bar and vibration checked gives 1 + 4 = 5.
		remindType = 0;
		if(notifyDisplayBox.isChecked()){
			remindType += 1;
		}
		if(voiceBox.isChecked()){
			remindType += 2;
		}
		if(vibrationBox.isChecked()){
			remindType += 4;
		}
		System.out.println("type::::::::::::::::"+remindType);
		AppSession.instance.setRemindType(this, remindType);
	}


	
	/**
	 * 保存设置的提醒方式后返回
	 */
	@Override
	public void onBackPressed() {
		// The setting is stored before super handles back and closes the screen.
		saveRemindType();
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_message_remind_2000_0004);
		remindType = AppSession.instance.getRemindType(MessageRemindActivity.this);
		
		//绑定控件
		titleView = (CustomLinearLayoutTitle) findViewById(R.id.head);
		acceptMessageBox = (CheckBox) findViewById(R.id.accept_new_message_alerts);
		notifyDisplayBox = (CheckBox) findViewById(R.id.notify_display_messages);
		voiceBox = (CheckBox) findViewById(R.id.voice);
		vibrationBox = (CheckBox) findViewById(R.id.vibration);
		item1View = findViewById(R.id.item1);
		item2View = findViewById(R.id.item2);
		item3View = findViewById(R.id.item3);
		item4View = findViewById(R.id.item4);
		
		//设置点击事件
		item1View.setOnClickListener(new MessageRemindItemClickListener(this, (byte) 0));
		item2View.setOnClickListener(new MessageRemindItemClickListener(this, (byte) 0));
		item3View.setOnClickListener(new MessageRemindItemClickListener(this, (byte) 0));
		item4View.setOnClickListener(new MessageRemindItemClickListener(this, (byte) 0));
		titleView.setBack(new MessageRemindBackListener(this));
		
		//设置复选框状态，提示方式
		if ((remindType & 1) == 1) {
			notifyDisplayBox.setChecked(true);
		} else {
			notifyDisplayBox.setChecked(false);
		}
		if ((remindType & 2) == 2) {
			voiceBox.setChecked(true);
		} else {
			voiceBox.setChecked(false);
		}
		if ((remindType & 4) == 4) {
			vibrationBox.setChecked(true);
		} else {
			vibrationBox.setChecked(false);
		}
		// The accept box carries no bit of its own; it mirrors whether any reminder kind is on.
		if (!notifyDisplayBox.isChecked() && !voiceBox.isChecked()
				&& !vibrationBox.isChecked()) {
			acceptMessageBox.setChecked(false);
		} else
			acceptMessageBox.setChecked(true);
		
		// A stored -1 has every bit set, so the tests above would check all three boxes. This
		// branch overrides that to accept plus voice only, and it must run after the derived
		// accept state so it wins.
		if( remindType == -1 ){
			acceptMessageBox.setChecked(true);
			voiceBox.setChecked(true);
			vibrationBox.setChecked(false);
			notifyDisplayBox.setChecked(false);
		}
		Log.i("test" , "----------->"+remindType);
	}
}

/*
 * Screen for accepting a friend request. It keeps the chosen group index and the shared-type list
 * checks (default "1,20,30"), along with the friend and message detail taken from the intent. The
 * group and share items open GroupSettingActivity or ShareSettingActivity with the current value
 * and request code 1000. Result codes 1001 and 1002 then update the state and the summary text. A
 * static registry lets finishAll close registered activities together, and loadDetail starts
 * ThroughFriendSendTask.
 */
package com.torveria.bodymgr.activity.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.MessageDetail;
import com.torveria.bodymgr.widget.DefaultHead;

import java.util.LinkedList;
import java.util.List;

/**
 * 通过好友验证界面
 */
public class ThroughFriendManagerActivity extends BaseActivity {
	private View groupItem;
	private View shareItem;
	private DefaultHead headView;
	private TextView groupValueView;
	private TextView checksValueView;
	EditText remarkEdit;
	HealthRecord friend;
	int  groupIndex=0;
	/**
	 * The default shares three types, so the summary starts as "共3项".
	 */
	String checks="1,20,30";
	MessageDetail detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1034);
		this.friend=(HealthRecord) getIntent().getSerializableExtra("friend");
		this.detail=(MessageDetail)getIntent().getSerializableExtra("detail");

		this.remarkEdit =(EditText) this.findViewById(R.id.remarkValue);
		// The remark is limited to 12 characters.
		this.remarkEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
		
		this.groupValueView =(TextView) this.findViewById(R.id.itemValue1);
		this.groupValueView.setText(this.getString(R.string.nogroup));
		
		this.checksValueView =(TextView) this.findViewById(R.id.itemValue2);
		// An empty string counts as 0 items instead of the single element split would return;
		// "1,20,30" counts as 3.
		this.checksValueView.setText("共"+(checks.isEmpty() ? 0 : checks.split(",").length)+"项");
		
		this.groupItem = this.findViewById(R.id.item1);
		this.shareItem = this.findViewById(R.id.item2);
		
		this.groupItem.setOnClickListener(new ItemClickListener());
		this.shareItem.setOnClickListener(new ItemClickListener());
		
		this.headView = (DefaultHead) this.findViewById(R.id.head);
		this.headView.setClickInterceptor(new ThroughFriendMenuListener(this));
	}
	
	/**
	 * 存储当前面临的界面
	 */
	private static List<Activity> activities = new LinkedList<Activity>(); 
	
	/**
	 * 将Activity注册至列表中，以便管理
	 * @param activity 需要注册的Activity
	 */
	public static synchronized void register(Activity activity) {
		activities.add(activity);
	}
	
	/**
	 * 关闭所有已注册的Activity
	 */
	public static synchronized void finishAll() {
		// Finishes every non-null registered activity in registration order, then empties the list
		// so later calls start fresh.
		for (Activity activity : activities) {
			if (activity != null) {
				activity.finish();
			}
		}
		activities.clear();
	}
	
	/**
	 * 加载好友详细资料
	 */
	public void loadDetail() {
		 new ThroughFriendSendTask(this).execute();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001 brings a new "index" (default 0). 1002 brings a new "checks" string, which must be
		// non-null because isEmpty is called on it.
		switch(resultCode){
		case 1001:
			this.groupIndex=data.getIntExtra("index", 0);
			this.groupValueView.setText(CommonUtils.getRelationName(groupIndex));
		break;
		case 1002:
			this.checks=data.getStringExtra("checks");
			this.checksValueView.setText("共"+(checks.isEmpty() ? 0 : checks.split(",").length)+"项");
			break;
		}
	};
	
	private class ItemClickListener  implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			// Only item1 and item2 use this listener, and each case sends its current value so the
			// child screen opens with that selection.
			switch(view.getId()) {
			case R.id.item1:
				intent.putExtra("index", groupIndex);
				intent.setClass(ThroughFriendManagerActivity.this, GroupSettingActivity.class);
				break;
			case R.id.item2:
				intent.putExtra("checks", ThroughFriendManagerActivity.this.checks);
				intent.setClass(ThroughFriendManagerActivity.this, ShareSettingActivity.class);
				break;
			}
			startActivityForResult(intent, 1000);
		}
	}
}

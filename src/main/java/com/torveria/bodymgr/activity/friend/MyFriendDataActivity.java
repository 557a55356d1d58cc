/*
 * Shows a friend's profile. The intent must carry a ReminderItem under "friendOwn" and may carry a
 * HealthRecord under "friend". When the record is absent, LoadFriendTask fetches it in the
 * background by the owner's type, and then showFriendInfo fills the name, remark, avatar, sex, age
 * and number views. The current group and remark live in groupId and remark. startTargetActivity
 * passes them to child screens with request code 1000, and onActivityResult updates them from
 * result codes 1001 and 1002.
 */
package com.torveria.bodymgr.activity.friend;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.ReminderItem;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.FriendService;
import com.torveria.bodymgr.service.ImageLoader;
import com.torveria.bodymgr.widget.CircleImageView;
import com.torveria.bodymgr.widget.MorePopupWindow;

/**
 * 我的好友详细资料
 */
public class MyFriendDataActivity extends BaseActivity {

	private View backView;
	private View moreItemView;

	private View moreAnchor;

	private View item1View;
	private TextView nameView;
	private TextView nicknameView;
	private TextView aliasView;
	private TextView sexView;
	private TextView ageView;
	private CircleImageView avatarView;
	private View item2View;
	private View item3View;
	
	private TextView groupView;
	
	private TextView bodymgrNoView;
	
	private int groupId;
	
	private String remark;
	
	/**
	 * Read unconditionally in onCreate and showFriendInfo, so the "friendOwn" extra is required.
	 * Its type serves as the friend id, its repeat days as the group id, its title as the name and
	 * its content as the remark.
	 */
	ReminderItem friendOwner;
	/**
	 * Stays null until LoadFriendTask finishes when the intent has no "friend" extra.
	 */
	private HealthRecord friend;
	FriendService dataService;
	private ImageLoader imageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1043);
		
		friendOwner=(ReminderItem) getIntent().getSerializableExtra("friendOwn");
	    friend = (HealthRecord)getIntent().getSerializableExtra("friend");
		dataService = FriendService.getInstance(this);
		this.moreItemView = this.findViewById(R.id.moreitem);
		this.moreAnchor = this.findViewById(R.id.more);
		this.backView = this.findViewById(R.id.back);
		this.backView.setOnClickListener(new ClickHandler());
		this.moreItemView.setOnClickListener(new ClickHandler());
		
		this.nameView = (TextView) this.findViewById(R.id.name);
		this.aliasView = (TextView) this.findViewById(R.id.name1);
		this.nicknameView=(TextView) this.findViewById(R.id.nickname);
		this.sexView = (TextView) this.findViewById(R.id.sex);
		this.ageView = (TextView) this.findViewById(R.id.age);
		this.avatarView = (CircleImageView) this.findViewById(R.id.userHead);
		this.bodymgrNoView = (TextView) this.findViewById(R.id.bodymgrno);
		
		this.nameView.setShadowLayer(10, 11, 5, this.getResources().getColor(R.color.textView_color));
		this.aliasView.setShadowLayer(10, 11, 5, this.getResources().getColor(R.color.textView_color));
		this.nicknameView.setShadowLayer(10, 11, 5, this.getResources().getColor(R.color.textView_color));
		this.sexView.setShadowLayer(10, 11, 5, this.getResources().getColor(R.color.textView_color));
		this.ageView.setShadowLayer(10, 11, 5, this.getResources().getColor(R.color.textView_color));
		
		this.item1View = this.findViewById(R.id.item1);
		this.item2View = this.findViewById(R.id.item2);
		this.item3View = this.findViewById(R.id.item3);
		this.item1View.setOnClickListener(new ClickHandler());
		this.item2View.setOnClickListener(new ClickHandler());
		this.item3View.setOnClickListener(new ClickHandler());
		this.groupView = (TextView) this.findViewById(R.id.itemValue1);
		
		// With no record in the intent the lookup runs asynchronously, so the group text below is
		// set before showFriendInfo runs in onPostExecute.
		if(friend== null)
			new LoadFriendTask().execute();
		else
			showFriendInfo();
		
		// The group id comes from the owner item in both branches, independent of whether the
		// friend record is loaded yet.
		this.groupId=friendOwner.getRepeatDays();
		
		this.groupView.setText(CommonUtils.getRelationName(groupId));
		
	}
	
	private void showFriendInfo(){
		// An empty remark shows only the plain name. Otherwise the title appears as "昵称：" plus
		// title and the remark goes in the nickname view. The remark field gets "" or the content,
		// and startTargetActivity forwards that value.
		if(CommonUtils.isEmptyOrNull(friendOwner.getContent())){
			this.nameView.setVisibility(View.VISIBLE);
			this.aliasView.setVisibility(View.GONE);
			this.nicknameView.setVisibility(View.GONE);
			this.nameView.setText(friendOwner.getTitle());
			this.remark="";
		}else{
			this.nameView.setVisibility(View.GONE);
			this.aliasView.setVisibility(View.VISIBLE);
			this.aliasView.setText("昵称："+friendOwner.getTitle());;
			this.nicknameView.setText(friendOwner.getContent());
			this.nicknameView.setVisibility(View.VISIBLE);
			this.remark=friendOwner.getContent();
		}	
		this.imageLoader = ImageLoader.getInstance(this);
		imageLoader.displayImage(BodyDataService.getInstance(this).buildImageUrl("user",String.valueOf(friend.getId())), avatarView);
		// isSynced true is shown as male ("男") and false as female ("女").
		this.sexView.setText(friend.isSynced()? "男" : "女");
		Log.i("test", "................"+friend.getRecordedAt());
		// A missing date shows the default string. Otherwise the first element of getAgeParts is
		// shown followed by "岁".
		if(friend.getRecordedAt()==null)
		    this.ageView.setText(getString(R.string.default__));
		else
		    this.ageView.setText(CommonUtils.getAgeParts(friend.getRecordedAt())[0]+"岁");
		this.bodymgrNoView.setText("身体管家号："+friend.getId());
	}
	
	private class LoadFriendTask extends
			AsyncTask<Void, Void, HealthRecord> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}
		@Override
		protected HealthRecord doInBackground(Void... param) {
			return loadFriend(param);
		}

		@Override
		protected void onPostExecute(HealthRecord result) {
			applyFriend(result);
		}
		
		protected HealthRecord loadFriend(Void... param){
			return BodyDataService.getInstance(MyFriendDataActivity.this).getUser(friendOwner.getType());
		}
		/**
		 * hideLoading runs first, so the loading indicator goes away even when the lookup returns
		 * null; a null result leaves the profile views unfilled.
		 */
		protected void applyFriend(HealthRecord result){
			hideLoading();
			friend = result;
			if (friend != null) {
				showFriendInfo();
			}
		}
	}
	
	
	/**
	 * 点击事件
	 */
	class ClickHandler implements View.OnClickListener {
		final MyFriendDataActivity activity = MyFriendDataActivity.this;

		@Override
		public void onClick(View view) {
			switch(view.getId()) {
			case R.id.back:
				MyFriendDataActivity.this.finish();
				break;
			case R.id.item1:
				MyFriendDataActivity.this.startTargetActivity(FriendGroupSettingActivity.class);
				break;
			case R.id.item2:
				MyFriendDataActivity.this.startTargetActivity(FriendShareActivity.class);
				break;
			case R.id.item3:
				MyFriendDataActivity.this.startTargetActivity(FriendShareSettingActivity.class);
				break;
			case R.id.moreitem:
				MorePopupWindow morePopupWindow = new MorePopupWindow(MyFriendDataActivity.this);
				// The menu listener receives this click handler, not the activity itself.
				morePopupWindow.setClickInterceptor(new MyFriendMenuListener(this));
				morePopupWindow.showAsDropDown(MyFriendDataActivity.this.moreAnchor);
				break;
			}
		}
	}
	
	/**
	 * Each child screen gets the friend id (the owner's type), the current group id and the
	 * current remark, and answers through onActivityResult with request code 1000.
	 */
	void startTargetActivity(@SuppressWarnings("rawtypes") Class clazz) {
		Intent intent = new Intent();
		intent.putExtra("friendId", friendOwner.getType());
		intent.putExtra("groupId", groupId);
		intent.putExtra("remark", remark);
		intent.setClass(MyFriendDataActivity.this, clazz);
		startActivityForResult(intent, 1000);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code, not the request code. 1001 carries a new "groupId" (default
		// 0) and 1002 a new "remark". Any other code, such as a cancel, leaves the state and views
		// unchanged.
		switch(resultCode) {
		case 1001:
			groupId = data.getIntExtra("groupId", 0);
			groupView.setText(CommonUtils.getRelationName(groupId));
			break;
		case 1002:
			remark=data.getStringExtra("remark");
			// Repeats the name/alias choice of showFriendInfo using the returned remark, so an
			// empty remark goes back to showing the plain name.
			if (CommonUtils.isEmptyOrNull(remark)) {
				this.nameView.setVisibility(View.VISIBLE);
				this.aliasView.setVisibility(View.GONE);
				this.nicknameView.setVisibility(View.GONE);
				this.nameView.setText(friendOwner.getTitle());
			} else {
				this.nameView.setVisibility(View.GONE);
				this.aliasView.setVisibility(View.VISIBLE);
				this.aliasView.setText("昵称：" + friendOwner.getTitle());
				this.nicknameView.setText(remark);
				this.nicknameView.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}

/*
 * Shows the profile of the user who sent a friend request, before the request is accepted.
 * onCreate registers the screen with ThroughFriendManagerActivity so finishAll can close it. It
 * then keeps the friend id from the intent's record and the message detail, and hides the add
 * button. Each onStart runs FriendFetchTask, which loads the user by id off the main thread. On
 * success it fills the views and shows the add button, whose clicks go to
 * ThroughVerificationNextListener.
 */
package com.torveria.bodymgr.activity.friend;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.MessageDetail;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.ImageLoader;
import com.torveria.bodymgr.widget.CircleImageView;

/**
 * 通过好友验证的界面
 */
public class ThroughVerificationActivity extends BaseActivity{

	private CircleImageView headView;
	private TextView nameView;
	private TextView sexView;
	private TextView ageView;
	private TextView bodymgrNoView;
	private Button addButton;
	
	/**
	 * Stays null until FriendFetchTask completes successfully.
	 */
	HealthRecord friend;
	MessageDetail detail;
	
	private int friendId;
	private ImageLoader imageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1040);
		this.imageLoader=ImageLoader.getInstance(this);
		ThroughFriendManagerActivity.register(this);
		// Only the id of the passed record is kept, so the "friend" extra must be present; the
		// full profile is fetched afterwards.
		this.friendId=((HealthRecord) getIntent().getSerializableExtra("friend")).getId();
		this.detail=(MessageDetail) getIntent().getSerializableExtra("detail");
		this.headView = (CircleImageView) this.findViewById(R.id.userHead);
		this.nameView = (TextView) this.findViewById(R.id.name);
		this.sexView = (TextView) this.findViewById(R.id.sex);
		this.ageView = (TextView) this.findViewById(R.id.age);
		this.bodymgrNoView = (TextView) this.findViewById(R.id.bodymgrno);

		this.nameView.setShadowLayer(10, 11, 5, this.getResources().getColor(R.color.textView_color));
		this.sexView.setShadowLayer(10, 11, 5, this.getResources().getColor(R.color.textView_color));
		this.ageView.setShadowLayer(10, 11, 5, this.getResources().getColor(R.color.textView_color));

		this.addButton = (Button) this.findViewById(R.id.add);
		// Hidden until a fetch succeeds, so the next step cannot start without a loaded friend.
		this.addButton.setVisibility(View.GONE);
		this.addButton.setOnClickListener(new ThroughVerificationNextListener(this));
	}
	private class FriendFetchTask extends
			AsyncTask<Void, Void, HealthRecord> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected HealthRecord doInBackground(Void... params) {
			return fetchFriend(params);
		}

		@Override
		protected void onPostExecute(HealthRecord result) {
  	    showFriend(result);	
		}
		
		protected HealthRecord fetchFriend(Void... params) {
			return BodyDataService.getInstance(ThroughVerificationActivity.this).getUser(friendId);
		}
		
		/**
		 * hideLoading runs first in every case; a null result leaves the views blank and the add
		 * button hidden.
		 */
		protected void showFriend(HealthRecord result) {
			hideLoading();
			friend = result;
			if (friend != null) {
				nameView.setText(friend.getName());
				// isSynced true is shown as male ("男") and false as female ("女").
				sexView.setText(friend.isSynced() ? "男":"女");
				// A missing recorded-at date shows the default string, as in MyFriendDataActivity.
				ageView.setText(friend.getRecordedAt() != null
						? CommonUtils.getAgeParts(friend.getRecordedAt())[0]+"岁" : getString(R.string.default__));
				bodymgrNoView.setText("身体管家号："+friend.getId());
				addButton.setVisibility(View.VISIBLE);
				imageLoader.displayImage(BodyDataService.getInstance(ThroughVerificationActivity.this).
						buildImageUrl("user",String.valueOf(friend.getId())), headView);
			}
		}
	}

	@Override
	protected void onStart() {
		// Fetches again on every start, so returning from the next screen reloads the profile.
		new FriendFetchTask().execute();
		super.onStart();
	}
	
}

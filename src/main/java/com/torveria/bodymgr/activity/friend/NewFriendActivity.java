/*
 * Lists incoming friend request messages read from HealthDataStore. The adapter starts with no
 * data in onCreate and reloads in every onStart, so coming back from another screen refreshes the
 * list. Each row shows the sender's name and avatar and the validation message taken from the JSON
 * description. It then shows either an "added" label or an accept button, depending on the
 * message's goal value. When the list is empty, the empty view is shown, and tapping it starts the
 * add-friend flow through NewFriendAddListener.
 */
package com.torveria.bodymgr.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.main.FindFriendActivity;
import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.MessageDetail;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.ImageLoader;
import com.torveria.bodymgr.widget.CircleImageView;
import com.torveria.bodymgr.widget.DefaultHead;

import java.text.ParseException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新好友界面
 */
public class NewFriendActivity extends BaseActivity {
	
	private ListView listView;
	private DefaultHead headView;
	private TextView emptyView;
	
	private HealthDataStore friendManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1038);
		this.friendManager = HealthDataStore.getInstance(this);
		this.listView = (ListView) this.findViewById(R.id.listView);
		this.headView = (DefaultHead) this.findViewById(R.id.head);
		this.emptyView = (TextView) this.findViewById(R.id.add_empty);
		// The empty view is shown whenever getCount is 0, including before the first load while
		// requests is still null.
		listView.setEmptyView(emptyView);
		emptyView.setOnClickListener(new NewFriendAddListener(this));
		this.headView.setClickInterceptor(new NewFriendMenuListener(this));
		
		this.adapter = new RequestAdapter(this, null);
		this.listView.setAdapter(adapter);
	}
	
	/**
	 * 打开查找好友界面
	 */
	final void openFindFriend() {
		Intent intent = new Intent();
		intent.setClass(this, FindFriendActivity.class);
		startActivity(intent);
	}
	
	RequestAdapter adapter;
	
	@Override
	protected void onStart() {
		try {
			// Reloads on each start; a ParseException is only logged and the adapter keeps its
			// previous list.
			this.adapter.setRequests(this.friendManager.getMessageDetails());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		super.onStart();
	}
	
	
	class RequestAdapter extends BaseAdapter {
		
		final NewFriendActivity activity = NewFriendActivity.this;
		
		/**
		 * Replaces the list and notifies the ListView; passing null makes the list count as empty.
		 */
		public void setRequests(List<MessageDetail> requests){
			this.requests=requests;
			this.notifyDataSetChanged();
		}
		

		public RequestAdapter(Context context, List<MessageDetail> requests) {
			this.requests = requests;
			this.context = context;
			this.imageLoader = ImageLoader.getInstance(context);
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, so getView and getItem are never reached without
			// data.
			return requests != null ? requests.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return requests.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final MessageDetail userProfileNoticeMessage = requests.get(position);
			RequestItemHolder holder;
			// Inflates a row only when there is no recycled view and caches its child views in a
			// holder stored as the tag.
			if (view == null) {
				holder = new RequestItemHolder();
				view = LayoutInflater.from(context).inflate(R.layout.layout_1039, null);
				holder.avatarView = (CircleImageView) view.findViewById(R.id.userHead);
				holder.nameView = (TextView) view.findViewById(R.id.name);
				holder.validationView = (TextView) view.findViewById(R.id.validation);
				holder.hasAddView = (TextView) view.findViewById(R.id.hasadd);
				holder.acceptButton = (Button) view.findViewById(R.id.accept);
				view.setTag(holder);
			} else {
				holder = (RequestItemHolder) view.getTag();
			}
			// The HealthRecord is built from the message's getGender value. Its id drives the
			// avatar URL, and the same record goes to the accept listener.
			final HealthRecord friend = new HealthRecord(userProfileNoticeMessage.getGender());
			holder.nameView.setText(userProfileNoticeMessage.getAvatar());
			this.imageLoader.displayImage(BodyDataService.getInstance(context).
					buildImageUrl("user",String.valueOf(friend.getId())), holder.avatarView);
			
			// The validation text is only set when a non-empty "msg" is found. Otherwise, or when
			// the JSON fails to parse, the view keeps whatever text it already had.
			try {
				String msg=extractMessage(userProfileNoticeMessage.getDescription());
				if(!CommonUtils.isEmptyOrNull(msg))
				   holder.validationView.setText(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A goal of 0 shows the accept button and hides the added label; any other value does
			// the reverse, so exactly one of the two is visible.
			holder.hasAddView.setVisibility(userProfileNoticeMessage.getGoal() == 0 ? View.GONE:View.VISIBLE);
			
			holder.acceptButton.setVisibility(userProfileNoticeMessage.getGoal() == 0 ? View.VISIBLE:View.GONE);
			holder.acceptButton.setOnClickListener(new ThroughVerificationClickListener(this,friend,userProfileNoticeMessage));
			return view;
		}
		
		private Context context;
		private List<MessageDetail> requests = null;
		private ImageLoader imageLoader;
		
		public class RequestItemHolder {
			public CircleImageView avatarView;
			public TextView nameView;
			public TextView validationView;
			public TextView hasAddView;
			public Button acceptButton;
		}
		
		/**
		 * Parses the description as a JSON object and returns its "msg" string; a description that
		 * is not a JSON object, or has no "msg" key, throws JSONException.
		 */
		public String extractMessage(String description) throws JSONException {
			   JSONObject json=new JSONObject(description);
			   return json.getString("msg");
		}
	}
}

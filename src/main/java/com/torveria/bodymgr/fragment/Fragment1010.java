/*
 * Shows the messages left on one body record and lets the user delete their own or start a reply
 * to someone else's. onCreateView reads the record, builds the adapter and an item click listener,
 * and loads from offset 0; loadMore continues from the row count, and refresh starts over. Every
 * request goes through ReplyTask with a string action: "0" loads messages for the record's data
 * id, and "1" deletes one by message id. The response echoes the action, so handleResponse knows
 * whether to update the rows or drop the deleted one.
 */
package com.torveria.bodymgr.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.health.CreateDataMsgActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.measure.BodyRecord;
import com.torveria.bodymgr.model.ApiResponse;
import com.torveria.bodymgr.model.BodyProfile;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.ReminderItem;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.FriendService;
import com.torveria.bodymgr.service.ImageLoader;
import com.torveria.bodymgr.service.RecordService;

import java.util.List;

/** 获取评论Fragment*/
public class Fragment1010 extends BaseFragment{

	/**
	 * Request code passed to startActivityForResult; the activity starts the editor, so the result
	 * reaches the host activity.
	 */
	private static final int REQUEST_REPLY = 1000;
	private ListView listView;
	private View emptyView;
	private BodyRecord record;
	ReplyAdapter adapter;
	/**
	 * Row removed when a delete response arrives, so it must hold the deleted message's position
	 * by then.
	 */
	int selectedIndex = 0;
	private OnReplyChangedListener listener;
	private BodyDataService avatarUrlService;
	
	private ImageLoader avatarLoader;
	private RecordService dataService;
	private List<BodyProfile> replies;
	private volatile boolean loaded = false;
	
	public void setListener(OnReplyChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Unlike loadMore, this ignores the loaded flag and always reloads from the first message,
	 * replacing the rows.
	 */
	public void refresh(){

		loadPage(0,true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_1085, parent, false);
		dataService = RecordService.getInstance(getActivity());
		avatarUrlService = BodyDataService.getInstance((Context) getActivity());
		avatarLoader = ImageLoader.getInstance(getActivity());
		
		record = (BodyRecord) getArguments().getSerializable("record");

		listView = (ListView)view.findViewById(R.id.listview);
		adapter = new ReplyAdapter(getActivity());
		emptyView = view.findViewById(R.id.empty);
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		
		loaded = false;
		loadPage(0,true);
		return view;
	}
	
	/**
	 * getAge holds the author's user id here, the same value used for avatars and the friend
	 * lookup. The dialog's confirm listener receives the profile, so it can act on that exact
	 * message.
	 */
	void showActionDialog(final BodyProfile profile) {
		// own messages can be deleted, others' can be replied to
		if(profile.getAge() == AppState.instance.getCurrentUser(getActivity()).getId()){
			// Only the first button gets a label and a listener; the remaining slots are passed as
			// null.
			CommonUtils.createThreeButtonDialog(getActivity(), null, "确认要删除当前寄语?", "删除", new DeleteClickListener(this,profile), null, null, null, null).show();
		}else{
			CommonUtils.createThreeButtonDialog(getActivity(), null, "确认要回复当前寄语?", "回复", new RecordSubmitClickListener(this,profile), null, null, null, null).show();
		}
	}

	/**
	 * Only pid 2 sets a target and extras: it opens CreateDataMsgActivity with the user, this
	 * record and the message id mid.
	 */
	protected void openReplyEditor(int pid,int mid,HealthRecord user) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch(pid){
			case 2:{
				intent.setClass(getActivity(), CreateDataMsgActivity.class);
				bundle.putSerializable("user", user);
				bundle.putSerializable("record", record);
				intent.putExtras(bundle);
				intent.putExtra("mid", mid);
				break;
			}
		}
		// Started through the activity, so onActivityResult with REQUEST_REPLY is delivered to the
		// activity rather than to this fragment.
		getActivity().startActivityForResult(intent, REQUEST_REPLY);
	}
	
	private boolean append = false;
	/**
	 * Stores offset and append for the task to read later, then requests action 0 with the
	 * record's data id as the message key.
	 */
	private void loadPage(int offset,boolean append){
		this.offset = offset;
		this.append = append;
		String action = "0";//读取评论
		// For example, a record with data id 57 sends the params "0" and "57".
		String mid = String.valueOf(record.getDataId());
		new ReplyTask().execute(action,mid);
	}
	/**
	 * 加载评论
	 */
	public synchronized void loadMore(){
		// Skips the call while a request is pending; with 10 rows shown, the next page starts at
		// offset 10 and is appended.
		if(loaded){
			loaded = false;
			loadPage(adapter.getCount(),false);
		}
	}
	
	void deleteReply(BodyProfile profile){
		String action = "1";//删除评论
		// The message id comes from the profile's height field. The delete runs on the same task
		// type and shares its result handling.
		String mid = String.valueOf(profile.getHeight());
		new ReplyTask().execute(action,mid);
	}

	/**
	 * Page start for the next load; loadPage writes it and the worker thread reads it.
	 */
	private int offset;
	private class ReplyTask extends AsyncTask<String,Void,ApiResponse>{
		@Override
		protected ApiResponse doInBackground(String... params) {
			return requestInBackground(params);
		}
		
		@Override
		protected void onPostExecute(ApiResponse response) {
			handleResponse(response);
		}

		protected ApiResponse requestInBackground(String... params){
			String action = params[0];
			String mid = params[1];
			ApiResponse result = null;
			try {
				if("0".equals(action)){
					// Integer.valueOf turns the string key back into a number; a non-numeric value
					// throws, and the task then returns a null result.
					replies = dataService.getMessages(Integer.valueOf(mid),offset);
				}else if("1".equals(action)){
					dataService.deleteMessage(record,Integer.valueOf(mid));
				}
				// Success is only set when no exception was thrown, and the action is echoed so
				// the UI thread knows which request finished.
				result = new ApiResponse();
				result.setSuccess(true);
				result.setOptions(action);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		protected void handleResponse(ApiResponse response){
			// Set on every response, so a finished delete also re-enables loadMore.
			loaded = true;
			if(response != null && response.isSuccess()){
				String action = response.getOptions();
				if("0".equals(action)){
					try {
						// An empty page leaves the rows as they are.
						if(replies == null || replies.size() == 0){
							return;
						}
						// Init loads replace the rows; follow-up pages are added to the existing
						// list, or become the list if there is none.
						if(!append && adapter.getReplies() != null){//append
							adapter.addReplies(replies);
						}else{//newly
							adapter.setReplies(replies);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if("1".equals(action)){
					// Removes the row by selectedIndex, not by the deleted message's id, then
					// tells the listener that a delete finished.
					adapter.replies.remove(selectedIndex);
					adapter.notifyDataSetChanged();
					if(listener != null)
						listener.onLoadFinished(true);
				}
			}else{
				showShortToast(R.string.action_no);
			}
		}
	}
	
	
	public class ViewHolder{
		public TextView nameView;
		public TextView dateView;
		public ImageView avatarView;
		public TextView contentView;
	}
	class ReplyAdapter extends BaseAdapter{
		private List<BodyProfile> replies;
		@Override
		public Object getItem(int position) {
			return getReplyAt(position);
		}
		private Context context;
		private LayoutInflater inflater;
		/**
		 * Friends keyed by ReminderItem type and looked up by the author id in getAge, so a
		 * friend's name replaces the nickname.
		 */
		private SparseArray<ReminderItem> users = null;
		public ReplyAdapter(Context context){
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			this.users = new SparseArray<ReminderItem>();
			
			List<ReminderItem> items = FriendService.getInstance(context).getFriends();
			
			if(items != null && items.size()>0){
				for(ReminderItem item:items){
					this.users.put(item.getType(), item);
				}
			}
		}
		
		@Override
		public int getCount() {
			return replies != null ? replies.size():0;
		}

		public void setReplies(List<BodyProfile> items){
			this.replies = items;
			this.notifyDataSetChanged();
		}
		public void addReplies(List<BodyProfile> items){
			this.getReplies().addAll(items);
			this.notifyDataSetChanged();
		}
		public List<BodyProfile> getReplies(){
			return replies;
		}
		public BodyProfile getReplyAt(int position){
			// Returns null when no page has loaded yet; getView then returns null for that
			// position.
			return replies != null ? replies.get(position): null;
		}
		
		@Override
		public boolean isEnabled(int position) {
			return super.isEnabled(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BodyProfile profile = getReplyAt(position);
			if(profile == null){
				convertView = null;
			}else{
				ViewHolder holder;
				if(convertView == null){
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.layout_1087, null);
					holder.nameView = (TextView)convertView.findViewById(R.id.username);				
					holder.dateView = (TextView)convertView.findViewById(R.id.createdate);
					holder.avatarView = (ImageView)convertView.findViewById(R.id.userhead);
					holder.contentView = (TextView)convertView.findViewById(R.id.msg);
					convertView.setTag(holder);
				}else{
					holder = (ViewHolder)convertView.getTag();
				}

				// The avatar URL is built from the author id in getAge.
				avatarLoader.display(avatarUrlService.buildImageUrl("user", profile.getAge()+""), holder.avatarView);
				
				ReminderItem reminder = this.users.get(profile.getAge());
				if(reminder == null){
					holder.nameView.setText(profile.getNickname());
				}else{
					holder.nameView.setText(CommonUtils.isEmptyOrNull(reminder.getContent()) ? reminder.getTitle() : reminder.getContent());
				}
				holder.dateView.setText(profile.getEmail());
				// When avatar holds a name, the message is shown as a reply to it: avatar "A" and
				// phone "ok" give "回复A:ok". Otherwise only phone is shown.
				if(!CommonUtils.isEmptyOrNull(profile.getAvatar())){
					holder.contentView.setText("回复"+profile.getAvatar()+":"+profile.getPhone());
				}else{
					holder.contentView.setText(profile.getPhone());
				}
			}
			return convertView;
		}
		
	}
	
	public interface OnReplyChangedListener{
		public void onPositionChanged(int position);
		public void onLoadFinished(boolean delete);
	}
	
}

/*
 * Lists the users attached to one body record, page by page, and lets the caller patch the list
 * for the current user without a reload. onCreateView reads the record, builds an adapter that
 * takes a snapshot of the friend list, and starts loading at offset 0; refresh later loads from
 * the current row count. Each CommentTask calls getGoods off the UI thread and stores the result
 * in the shared comments field. handleResult reads that field on the UI thread to replace or
 * extend the rows. updateComments either reloads from the start or inserts or removes the current
 * user's row locally.
 */
package com.torveria.bodymgr.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.measure.BodyRecord;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.ReminderItem;
import com.torveria.bodymgr.model.Summary;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.FriendService;
import com.torveria.bodymgr.service.ImageLoader;
import com.torveria.bodymgr.service.RecordService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Fragment1009 extends BaseFragment{

	private ListView listView;
	private View emptyView;
	private BodyRecord record;
	private UserAdapter adapter;
	private BodyDataService avatarUrlService;
	
	private ImageLoader avatarLoader;
	private OnDataChangedListener listener;
	private RecordService dataService;
	private List<Summary> comments;
	/**
	 * Offset read by the next CommentTask; loadPage sets it just before the task starts.
	 */
	private int page;
	
	/**
	 * Blocks refresh while a page is pending; set back to true when any task posts its result.
	 */
	private volatile boolean loaded = false;
	public void setListener(OnDataChangedListener listener) {
		this.listener = listener;
	}

	public synchronized void refresh(){
		// With 15 rows shown, the next request starts at offset 15 and its result is added after
		// them.
		if(loaded){
			loaded = false;
			loadPage(adapter.getCount(),false);
		}
	}
	
	/**
	 * With refresh, page 0 is reloaded and replaces the rows. Otherwise, append adds a locally
	 * built row for the current user at the top, and false removes rows whose user id matches the
	 * current user; either way the list is then redrawn.
	 */
	public void updateComments(boolean refresh,boolean append){
		if(refresh){
			loadPage(0,true);
		}else{
			HealthRecord currentUser = AppState.instance.getCurrentUser(getActivity());
			if(append){
				Summary item = new Summary();
				// In this list minValue holds the record id, maxValue the user id and description
				// the display time, which is what getView reads.
				item.setMinValue(record.getDataId());
				item.setDescription(CommonUtils.getMinuteFormat().format(new Date()));
				item.setMaxValue(currentUser.getId());
				item.setName(currentUser.getName());
				
				// The adapter may have no list yet if no page has loaded, so one is created to
				// hold the inserted row.
				if(adapter.items == null){
					adapter.items = new ArrayList<Summary>();
				}
				adapter.items.add(0, item);
				
			}else if(adapter.items != null){
				// Rows are matched by maxValue, the user id that is also used for the avatar and
				// the name.
				for(int i=0;i<adapter.items.size();i++){
					if(currentUser.getId() == adapter.items.get(i).getMaxValue()){
						adapter.items.remove(i);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_1085, parent, false);
		dataService = RecordService.getInstance(getActivity());
		avatarUrlService = BodyDataService.getInstance((Context) getActivity());
		avatarLoader = ImageLoader.getInstance(getActivity());
		
		record = (BodyRecord) getArguments().getSerializable("record");

		listView = (ListView)view.findViewById(R.id.listview);
		adapter = new UserAdapter(getActivity());
		emptyView = view.findViewById(R.id.empty);
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		
		// Cleared so that handleResult sees only what the first task stores.
		comments = null;
		loaded = false;
		loadPage(0,true);
		return view;
	}
	/**
	 * 加载评论
	 * @param offset
	 * @param init：true - 初始化 false - 附加
	 */
	private synchronized void loadPage(int offset,boolean init){
		// Both fields are read later by the task, so a second loadPage before the task runs
		// changes what it loads and how the result is applied.
		this.page = offset;
		this.append = init;
		new CommentTask().execute();
	}
	
	private boolean append = false;
	private class CommentTask extends AsyncTask<Void,Void,Boolean>{
		@Override
		protected Boolean doInBackground(Void... params) {
			return loadInBackground(params);
		}
		@Override
		protected void onPostExecute(Boolean success) {
			handleResult(success);
		}
		protected Boolean loadInBackground(Void... params){
			boolean success = true;
			try {
				// Writes the shared field from the worker thread; handleResult reads it once
				// onPostExecute is delivered on the UI thread.
				comments = dataService.getGoods(record.getDataId(),page);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception becomes a false result, and comments keeps whatever it held
				// before.
				success = false;
			}
			return success;
		}
		protected void handleResult(Boolean result){
			loaded = true;
			Log.i("test", "datas:"+comments);
			// This check comes before the success check, so a failed request shows the toast only
			// when comments still holds a non-empty earlier page.
			if(comments == null || comments.size() == 0){
				return;
			}
			if(result){
				// Init loads replace the rows; follow-up pages are added to the existing list, or
				// become the list if there is none.
				if(!append && adapter.getItems() != null){//append
					adapter.addItems(comments);
				}else{//newly
					adapter.setItems(comments);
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
	}
	private class UserAdapter extends BaseAdapter{
		private List<Summary> items;
		
		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}
		private Context context;
		private LayoutInflater inflater;
		/**
		 * Friends keyed by ReminderItem type; getView looks rows up by their maxValue, so a
		 * friend's name is shown in place of the row's own.
		 */
		private SparseArray<ReminderItem> users = null;
		public UserAdapter(Context context){
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			this.users = new SparseArray<ReminderItem>();
			
			// The friend list is read once here, so friends added later do not appear until a new
			// adapter is built.
			List<ReminderItem> items = FriendService.getInstance(context).getFriends();
			
			if(items != null && items.size()>0){
				for(ReminderItem item:items){
					this.users.put(item.getType(), item);
				}
			}
		}
		public void setItems(List<Summary> items){
			this.items = items;
			this.notifyDataSetChanged();
		}
		public void addItems(List<Summary> items){
			this.getItems().addAll(items);
			this.notifyDataSetChanged();
		}
		public List<Summary> getItems(){
			return items;
		}
		@Override
		public int getCount() {
			return items != null ? items.size():0;
		}

		public Summary getItemAt(int position){
			return items != null ? items.get(position) : null;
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
			Summary item = getItemAt(position);
			// When there is no list the item is null, and null is returned in place of a row.
			if(item == null){
				convertView = null;
			}else{
				ViewHolder holder;
				if(convertView == null){
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.layout_1086, null);
					holder.nameView = (TextView)convertView.findViewById(R.id.username);				
					holder.dateView = (TextView)convertView.findViewById(R.id.createdate);
					holder.avatarView = (ImageView)convertView.findViewById(R.id.userhead);
					convertView.setTag(holder);
				}else{
					holder = (ViewHolder)convertView.getTag();
				}


				// The avatar URL is built from the user id held in maxValue.
				avatarLoader.display(avatarUrlService.buildImageUrl("user", item.getMaxValue()+""), holder.avatarView);
				
				ReminderItem reminder = this.users.get(item.getMaxValue());
				if(reminder == null){
					holder.nameView.setText(item.getName());
				}else{
					// For a friend, content is shown when it is non-empty; otherwise the title is
					// shown.
					holder.nameView.setText(CommonUtils.isEmptyOrNull(reminder.getContent()) ? reminder.getTitle() : reminder.getContent());
				}
				holder.dateView.setText(item.getDescription());
			}
			return convertView;
		}
		
	}
	
	public interface OnDataChangedListener{
		public void onPositionChanged(int position);
	}
	
}

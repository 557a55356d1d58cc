/*
 * Shows the user's friends as a list grouped under header rows and keeps a red dot for pending
 * friend requests. onStart refreshes the dot, loads the stored friends, turns them into a mixed
 * list of GroupHeader and ReminderItem entries for FriendAdapter, and then starts FriendSyncTask,
 * which rebuilds the list only when the sync reports a positive count. A FriendApplyReceiver
 * recomputes the red dot on each new-friend-apply broadcast. Taps on rows, the new-friend entry
 * and the empty view go to listener classes that receive this fragment.
 */
package com.torveria.bodymgr.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.torveria.bodymgr.activity.friend.MyFriendDataActivity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.ReminderItem;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.FriendService;
import com.torveria.bodymgr.service.ImageLoader;
import com.torveria.bodymgr.widget.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Fragment1003 extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.layout_1026,container, false);
		imageLoader = ImageLoader.getInstance(getActivity());
		dataCacheService = BodyDataService.getInstance((Context) getActivity());
        friendList = (ListView)root.findViewById(R.id.listView);
        friendAdapter = new FriendAdapter(getActivity());
        friendList.setAdapter(friendAdapter);
        newFriendEntry = root.findViewById(R.id.item);
        redDot = (ImageView)root.findViewById(R.id.img_point);
        emptyView = (TextView)root.findViewById(R.id.friendEmpty);
        // With setEmptyView the list hides itself and shows emptyView whenever the adapter count
        // is 0, which includes the time before the first setItems call.
        friendList.setEmptyView(emptyView);
        newFriendEntry.setOnClickListener(new NewFriendClickListener(this));
        emptyView.setOnClickListener(new FindFriendClickListener(this));
        friendService = FriendService.getInstance(this.getActivity());
        friendList.setOnItemClickListener(new FriendItemClickListener(this));
		IntentFilter intentFilter = new IntentFilter();
   		intentFilter.addAction("bodymgr.ACTION_NEWFRIEND_APPLY");
   		// Uses the receiver made in onAttach, so onAttach must have run first; getActivity is
   		// non-null here because the fragment is attached.
   		getActivity().registerReceiver(applyReceiver, intentFilter);
		return root;
	}
	 /**
     * 显示好友具体信息
     * 
     * @param friend
     */
    void openFriendDetail(ReminderItem friend) {
        Intent in = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("friendOwn", friend);
        in.putExtras(bundle);
        in.setClass(this.getActivity(), MyFriendDataActivity.class);
        startActivity(in);
    }
      
    class FriendApplyReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, final Intent intent) {
	       // Receivers registered through registerReceiver without a handler run on the main
	       // thread, so touching redDot here needs no thread switch.
	       refreshRedDot();
		}
    	
    }
   
    private void refreshRedDot() {
        // Any pending-apply count above 0 shows the dot; 0 or less removes it from the layout with
        // GONE.
        newFriendCount = friendService.getPendingApplyCount();
        redDot.setVisibility(newFriendCount > 0 ? View.VISIBLE : View.GONE);
    }
    private void refreshFriendList() {
        List<Object> items = buildListItems();
        friendAdapter.setItems(items);        
    }
    /**
     * 按分组插入分组头，生成列表数据
     */
    private List<Object> buildListItems() {
    	// A header is added only the first time a getRepeatDays key is met, and the loop does not
    	// sort: keys 2, 2, 5 give [header 2, friend, friend, header 5, friend], while keys 2, 5, 2
    	// put the last key-2 friend after header 5, so grouping relies on friends arriving ordered
    	// by key; friends must already be set.
    	SparseArray<GroupHeader> headerMap = new SparseArray<GroupHeader>();
        List<Object> items = new ArrayList<Object>();
        for (ReminderItem each : friends) {
        	if (headerMap.get(each.getRepeatDays()) == null) {
        		GroupHeader header = new GroupHeader();
        		header.groupKey = each.getRepeatDays();
        		headerMap.put(each.getRepeatDays(), header);        		
        		items.add(header);
        	}
        	items.add(each);
        }
    	return items;
    }
    private class GroupHeader implements Serializable {
    	private static final long serialVersionUID = 1L;
    	private int groupKey;
    }
    class FriendAdapter extends BaseAdapter {

        /**
         * Mixed list of GroupHeader and ReminderItem entries; null until setItems, which getCount
         * and getItem treat as empty.
         */
        private List<Object> items;
        private LayoutInflater inflater;
        /**
         * The entry bound by the previous getView call when it was a header, else null; used to
         * hide the divider on a group's first friend.
         */
        private Object previousItem;
        
        public FriendAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }
        public void setItems(List<Object> items) {
        	this.items = items;
        	notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return this.items != null ? this.items.size() : 0;
        }

        @Override
        public Object getItem(int pos) {
            return this.items != null ? this.items.get(pos) : null;
        }
        @Override
        public boolean isEnabled(int position) {
        	return super.isEnabled(position);
        }
        @Override
        public long getItemId(int pos) {
            return pos;
        }
        @Override
        public int getItemViewType(int position) {
        	Object item = getItem(position);
        	if (item instanceof GroupHeader) {
        		return 0;
        	} else {
        		return 1;
        	}
        }
        @Override
        public int getViewTypeCount() {
        	return 2;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = getItem(position);
            int type = getItemViewType(position);
            FriendViewHolder holder;
            if (convertView == null) {
                holder = new FriendViewHolder();
                switch (type) {
				case 0:
					convertView = inflater.inflate(R.layout.layout_1027, parent, false);
	                holder.nameText = (TextView) convertView.findViewById(R.id.textView);
					break;
				case 1:					
					convertView = inflater.inflate(R.layout.layout_1028,null);
                	holder.avatar = (CircleImageView)convertView.findViewById(R.id.imageView);
	                holder.nameText = (TextView)convertView.findViewById(R.id.textView);
	                holder.badge = (TextView)convertView.findViewById(R.id.border);
					break;
				default :
					break;
				}	                
                convertView.setTag(holder);
            } else {
                holder = (FriendViewHolder) convertView.getTag();
            }
            switch (type) {
			case 0:		            
                // Headers set previousItem and every friend row clears it, so when rows bind in
                // order H, F1, F2, F1 hides its badge and F2 shows it.
                previousItem = item;
                holder.nameText.setText(CommonUtils.getRelationName(((GroupHeader)item).groupKey));                				
				break;
			case 1:
				ReminderItem friend = (ReminderItem) item;
	            // The avatar id comes from a HealthRecord built from the friend's getType value,
	            // not from the ReminderItem itself.
	            HealthRecord hr = new HealthRecord(friend.getType());
	            imageLoader.display(dataCacheService.buildImageUrl("user", String.valueOf(hr.getId())), holder.avatar);
	            // Content is shown when it has text; an empty or null content falls back to the
	            // title.
	            holder.nameText.setText(CommonUtils.isEmptyOrNull(friend.getContent()) ? friend.getTitle() :friend.getContent());
	            // 分组内第一项不显示分隔线
	            if (this.previousItem instanceof GroupHeader) {
	            	holder.badge.setVisibility(View.GONE);
	            } else {
	            	holder.badge.setVisibility(View.VISIBLE);
	            }
	            this.previousItem = null;
	            break;
			default:
				break;
			}
            
            
            return convertView;
        }
        class FriendViewHolder {
        	CircleImageView avatar;
            TextView nameText;
            TextView badge;
        }
    }
    /**
     * doInBackground runs syncFriends with the friends list on a worker thread; onPostExecute runs
     * on the main thread, where a result above 0 reloads friends and rebuilds the list, and 0 or
     * less leaves the shown list untouched.
     */
    private class FriendSyncTask extends AsyncTask<Void, Void, Integer> {
    	@Override
    	protected Integer doInBackground(Void... params) {
    		return syncFriends(params);
    	}
    	@Override
    	protected void onPostExecute(Integer result) {
    		onSyncResult(result);
    	}
    	protected Integer syncFriends(Void... params) {
    		return friendService.syncFriends(friends);
    	}
    	protected void onSyncResult(Integer result) {
    		if (result > 0) {
    			friends = friendService.getFriends();
    			refreshFriendList();
    		}
    	}
    	
    }
    private ListView friendList;
    FriendAdapter friendAdapter;
    private TextView emptyView;
    private View newFriendEntry;
    private ImageView redDot;
    private FriendService friendService;
    int newFriendCount;
    private List<ReminderItem> friends;
    private ImageLoader imageLoader;
    private BodyDataService dataCacheService;
    private FriendApplyReceiver applyReceiver;
    
    @Override
   	public void onAttach(Activity activity) {
       	// Created at attach; registered on the activity in onCreateView and unregistered in onDestroyView.
       	applyReceiver = new FriendApplyReceiver();            	
       	super.onAttach(activity);
   	}
    @Override
    public void onDestroyView() {
    	getActivity().unregisterReceiver(applyReceiver);
    	super.onDestroyView();
    }
    @Override
    public void onStart() {
    	// Order matters: friends is loaded before FriendSyncTask starts because the task passes
    	// that field to syncFriends, and the cached list is drawn first so the screen is filled
    	// while the sync runs.
    	refreshRedDot();
    	friends = friendService.getFriends();
    	refreshFriendList();
    	new FriendSyncTask().execute();
    	super.onStart();
    }
}

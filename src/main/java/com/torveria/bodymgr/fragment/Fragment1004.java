/*
 * Lists reminder messages from ReminderService and opens a matching screen when one is tapped.
 * getEndHour selects the kind in both the adapter and openMessage: -3, -2 and -1 get fixed icons
 * and a fallback summary, any other value is a friend message with a loaded avatar.
 * refreshMessages reloads the list into MessageAdapter and broadcasts whether any message is
 * unread; it runs on every onStart and on each broadcast caught by AgreeFriendReceiver, which
 * lives from onAttach to onDetach. Long presses go through RecordItemLongClickListener, and
 * confirmDelete shows a dialog whose confirm button uses RecordDeleteDialogListener.
 */
package com.torveria.bodymgr.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.friend.FriendShareActivity;
import com.torveria.bodymgr.activity.msg.AlertTaskActivity;
import com.torveria.bodymgr.activity.msg.SmallTubeActivity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.growth.NotificationHelper;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.Schedule;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.ImageLoader;
import com.torveria.bodymgr.service.ReminderService;
import com.torveria.bodymgr.widget.CircleImageView;

import java.util.List;

public class Fragment1004 extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.layout_1041, container, false);
		imageLoader = ImageLoader.getInstance(getActivity());
		dataCacheService = BodyDataService.getInstance((Context) getActivity());
		messageService = ReminderService.getInstance(getActivity());
		messageList = (ListView)root.findViewById(R.id.listView);    
        emptyView = (TextView)root.findViewById(R.id.msgEmpty);
        messageList.setEmptyView(emptyView);
        // The adapter starts with no list, so getCount is 0 and the empty view shows until
        // refreshMessages supplies data in onStart.
        adapter = new MessageAdapter(getActivity(), null);
		messageList.setAdapter(adapter);
		messageList.setOnItemClickListener(new RecordItemClickListener(this));
		messageList.setOnItemLongClickListener(new RecordItemLongClickListener(this));
		return root;
	}
	/**
	 * Holds the Schedule list; setMessages swaps it and calls notifyDataSetChanged so the ListView
	 * rebinds.
	 */
	class MessageAdapter extends BaseAdapter{
		private Context context;
		List<Schedule> messages;
		
		public void setMessages(List<Schedule> messages) {
			this.messages = messages;
			notifyDataSetChanged();
		}

		public MessageAdapter(Context context, List<Schedule> messages){
			this.messages = messages;
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return messages != null ? this.messages.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return getMessage(position);
		}
		/**
		 * No null check: it is reached only for positions below getCount, which is 0 while
		 * messages is null.
		 */
		public Schedule getMessage(int position) {
			return this.messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            Schedule item = messages.get(position);
			MessageViewHolder holder;
			if (convertView == null) {
				holder = new MessageViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.layout_1042,null);
				holder.avatar = (CircleImageView)convertView.findViewById(R.id.userHead);
				holder.titleText = (TextView)convertView.findViewById(R.id.name);
				holder.summaryText = (TextView)convertView.findViewById(R.id.validation);
				holder.timeText = (TextView)convertView.findViewById(R.id.time);
				holder.unreadDot = (ImageView)convertView.findViewById(R.id.img_point);
				convertView.setTag(holder);
			}else {				
				holder = (MessageViewHolder)convertView.getTag();
			}
			
		    // Built from getType only to derive the avatar id for friend messages in the default
		    // branch.
		    HealthRecord hr = new HealthRecord(item.getType());			
			holder.titleText.setText(item.getName());
			// isEnabled is read as unread: true shows the dot, false removes it with GONE;
			// refreshMessages uses the same flag.
			holder.unreadDot.setVisibility(item.isEnabled() ? View.VISIBLE : View.GONE);
			holder.timeText.setText(CommonUtils.getMinuteFormat().format(item.getDate()));
			// For example endHour -2 shows the disease_forecast icon and the remark, or the fixed
			// one-new-message text when the remark is empty; endHour 5 loads the sender's avatar
			// and shows the remark as is.
			switch (item.getEndHour()) {
			case -3:
				holder.avatar.setImageResource(R.drawable.mytask);//任务消息			
				holder.summaryText.setText(CommonUtils.isEmptyOrNull(item.getRemark())?"1条新消息" : item.getRemark());
				break;
			case -2:
				holder.avatar.setImageResource(R.drawable.disease_forecast);//疾病预报			
				holder.summaryText.setText(CommonUtils.isEmptyOrNull(item.getRemark())?"1条新消息" : item.getRemark());
				break;
			case -1:
				holder.avatar.setImageResource(R.drawable.small_tube);//小管家			
				holder.summaryText.setText(CommonUtils.isEmptyOrNull(item.getRemark())?"1条新消息" : item.getRemark());
				break;
			default:
				imageLoader.display(dataCacheService.buildImageUrl("user", String.valueOf(hr.getId())), holder.avatar);
				holder.summaryText.setText(item.getRemark());
				break;
			}
			
			return convertView;
		}
		public class MessageViewHolder {
			public CircleImageView avatar;
			public TextView titleText;
			public TextView summaryText;
			public TextView timeText;
			public ImageView unreadDot;
		}
	}
	
	class AgreeFriendReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, final Intent intent) {
	       refreshMessages();
		}
		
	}
	/**
	 * Only the confirm button gets a listener; RecordDeleteDialogListener receives the item and
	 * its position, and the remaining buttons and callbacks are passed as null.
	 */
	final void confirmDelete(final Schedule item, final int position) {
		CommonUtils.createThreeButtonDialog(getActivity(), "删除",
				"确认删除选择中的消息？", "确定",
				new RecordDeleteDialogListener(this, item, position), null, null, null, null).show();
	}
	/**
	 * Every branch puts the message itself under "message"; -3 targets AlertTaskActivity, -2 and
	 * -1 both target SmallTubeActivity, and other values target FriendShareActivity with getType
	 * also passed as "friendId".
	 */
	protected void openMessage(Schedule message) {
    	final Intent in = new Intent();
        Bundle bundle = new Bundle();
		switch (message.getEndHour()) {
		case -3:
			in.setClass(getActivity(), AlertTaskActivity.class);
	        bundle.putSerializable("message", message);
	        in.putExtras(bundle);
			break;
		case -2:
        	in.setClass(getActivity(), SmallTubeActivity.class);
            bundle.putSerializable("message", message);
            in.putExtras(bundle);
			break;
		case -1:
			in.setClass(getActivity(), SmallTubeActivity.class);
			bundle.putSerializable("message", message);
			in.putExtras(bundle);
			break;
		default:		
        	in.setClass(getActivity(), FriendShareActivity.class);
            in.putExtra("friendId", message.getType());
            bundle.putSerializable("message", message);
            in.putExtras(bundle);
			break;
		}    	
        startActivity(in);
    }
    private ListView messageList;
    MessageAdapter adapter;
    ReminderService messageService;
    private List<Schedule> messages;

    private TextView emptyView;
    private ImageLoader imageLoader;			//图像加载服务
    private BodyDataService dataCacheService;			//数据服务
    private AgreeFriendReceiver receiver;
    
    @Override
   	public void onAttach(Activity activity) {
       	// Registered on the activity during attach and paired with the unregister in onDetach.
       	receiver = new AgreeFriendReceiver();
		IntentFilter intentFilter = new IntentFilter();
   		intentFilter.addAction("bodymgr.ACTION_AGREEFRIEND_ADD");
   		intentFilter.addAction("bodymgr.ACTION_AGREEFRIEND_ADD");
        activity.registerReceiver(receiver, intentFilter);
       	super.onAttach(activity);
   	}
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    }
    @Override
    public void onDetach() {
    	getActivity().unregisterReceiver(receiver);
    	super.onDetach();
    }
    @Override
    public void onStart() {
    	// Refreshing on every start picks up changes made in the message screens opened from here.
    	refreshMessages();
    	super.onStart();
    }
    private void refreshMessages() {
    	// unread becomes true at the first enabled message, e.g. [disabled, enabled, disabled]
    	// stops at the second; a null or empty list keeps it false, and the flag is broadcast
    	// either way.
    	boolean unread = false;
    	messages = messageService.getReminders();		
    	adapter.setMessages(messages);
    	if(messages != null && messages.size() > 0)
    	{
    		for (Schedule schedule : messages) {
    			if (schedule.isEnabled()) {
    				unread = true;
    				break;
    			}
    		}
    	}
    	NotificationHelper.sendRedPointBroadcast(getActivity(), 1, unread);
    }
}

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
import android.widget.ImageView;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.health.BBirthdayActivity;
import com.torveria.bodymgr.activity.health.ContentCustomizationActivity;
import com.torveria.bodymgr.activity.health.CustomRemindActivity;
import com.torveria.bodymgr.activity.health.FeedingProcessActivity;
import com.torveria.bodymgr.activity.health.HYDueDateActivity;
import com.torveria.bodymgr.activity.health.IngredientsLibraryActivity;
import com.torveria.bodymgr.activity.health.JQDiseaseLibraryActivity;
import com.torveria.bodymgr.activity.health.JQLaboratoryTestActivity;
import com.torveria.bodymgr.activity.health.PregnantActivity;
import com.torveria.bodymgr.activity.health.RemarksAndPraiseActivity;
import com.torveria.bodymgr.activity.health.SportsActivity;
import com.torveria.bodymgr.activity.health.VaccinationActivity;
import com.torveria.bodymgr.adapter.RecordListAdapter;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshListView;

/**
 * Home list screen: a pull-to-refresh record list with a grid of shortcuts and a message row as
 * headers, and an "add more" footer.
 */
public class Fragment1005 extends BaseFragment {
	
	boolean needsRefresh = false;
	
	PullToRefreshListView pullRefreshList;
	private ListView listView;
	private View shortcutHeader;
	private View messageHeader;
	private View footerView;
	private MessageReceiver messageReceiver;
	//header
	private View babyItem;
	private View pregnancyItem;
	private View vaccineItem;
	private View reminderItem, ingredientItem, sportsItem, diseaseItem, labItem;

	private View messageItem;
	private ImageView messageDot;
	//footer
	private View addMoreView;
	
	private com.torveria.bodymgr.service.FriendService unreadService;
	private com.torveria.bodymgr.service.PregnancyService pregnancyService;
	private com.torveria.bodymgr.service.LastSyncTimeService babyService;
	com.torveria.bodymgr.adapter.RecordListAdapter adapter;
	
    com.torveria.bodymgr.model.HealthRecord user;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.layout_1055, container, false);
		// load data from service
		user = AppState.instance.getCurrentUser(getActivity());
		unreadService = com.torveria.bodymgr.service.FriendService.getInstance(getActivity());
		pregnancyService = com.torveria.bodymgr.service.PregnancyService.getInstance(getActivity());
		babyService = com.torveria.bodymgr.service.LastSyncTimeService.getInstance(getActivity());
		
		
		pullRefreshList = (PullToRefreshListView) mainView.findViewById(R.id.listView);
		pullRefreshList.setOnRefreshListener(new RecordRefreshListener(this));
		// The adapter is created with null data; records reach it only through loadData.
		adapter = new RecordListAdapter(this.getActivity(), null, null, user);
		pullRefreshList.setAdapter(adapter);
		
		shortcutHeader = LayoutInflater.from(getActivity()).inflate(R.layout.layout_1097, null);
		babyItem = shortcutHeader.findViewById(R.id.item1);
		pregnancyItem = shortcutHeader.findViewById(R.id.item2);
		vaccineItem = shortcutHeader.findViewById(R.id.item3);
		reminderItem = shortcutHeader.findViewById(R.id.item4);
		ingredientItem = shortcutHeader.findViewById(R.id.item5);
		sportsItem = shortcutHeader.findViewById(R.id.item6);
		diseaseItem = shortcutHeader.findViewById(R.id.item7);
		labItem = shortcutHeader.findViewById(R.id.item8);
		babyItem.setOnClickListener(new ShortcutClickListener());
		pregnancyItem.setOnClickListener(new ShortcutClickListener());
		vaccineItem.setOnClickListener(new ShortcutClickListener());
		reminderItem.setOnClickListener(new ShortcutClickListener());
		ingredientItem.setOnClickListener(new ShortcutClickListener());
		sportsItem.setOnClickListener(new ShortcutClickListener());
		diseaseItem.setOnClickListener(new ShortcutClickListener());
		labItem.setOnClickListener(new ShortcutClickListener());
		
		messageHeader = LayoutInflater.from(getActivity()).inflate(R.layout.layout_1098, null);
		messageItem = messageHeader.findViewById(R.id.message);
		messageDot = (ImageView)messageHeader.findViewById(R.id.img_point);
		messageItem.setOnClickListener(new ShortcutClickListener());
		
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_1099, null);
		addMoreView = footerView.findViewById(R.id.addMore);
		addMoreView.setOnClickListener(new ShortcutClickListener());
		listView = (ListView) pullRefreshList.getRefreshableView();
		// Headers show in the order they are added: the shortcut grid sits above the message row.
		// Positions passed to the item click listener count these headers too.
		listView.addHeaderView(shortcutHeader);
		listView.addHeaderView(messageHeader);
		listView.addFooterView(footerView);
		
		listView.setOnItemClickListener(new SharedRecordItemClickListener(this));
	
		// This must stay after unreadService and messageDot are assigned, because it reads both.
		refreshMessageDot(); // to refresh red dot status
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("bodymgr.ACTION_NEWMSG_FROMFRIEND");
    	getActivity().registerReceiver(messageReceiver, filter);
		return mainView;
	}
	
	/**
	 * The red dot is shown only when the friend count is positive. Otherwise it is GONE, so it
	 * takes no layout space.
	 */
	public void refreshMessageDot() {
		if (unreadService.getFriendCount() > 0) {
			messageDot.setVisibility(View.VISIBLE);
		} else {
			messageDot.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onStart() {
		// This runs on every start, including a return from an activity opened here, so the list
		// is reloaded each time.
		needsRefresh = false; // reset
		loadData();
		super.onStart();
	}
	
	public void loadData() {
		new LoadRecordsTask(this).execute();
	}
	
	/**
	 * Opens the activity with an explicit intent that carries no extras.
	 */
	private void openActivity(Class<?> cls) {
		Intent intent=new Intent();
		intent.setClass(getActivity(), cls);
		startActivity(intent);
	}
	
	/**
	 * One listener class serves every header and footer item, dispatching on the clicked view's
	 * id. Ids with no case do nothing.
	 */
	private class ShortcutClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {

			case R.id.item1:
				// Which baby screen opens depends on whether babyService reports a last sync time.
				if(babyService.getLastSyncTime()!=null){
					openActivity(FeedingProcessActivity.class);	
				}else{
					openActivity(BBirthdayActivity.class);
				}
				break;
			case R.id.item2:
				// With a due date on record the pregnancy screen opens. Without one, the due-date
				// entry screen opens instead.
				if(pregnancyService.getDueDate()!=null){
					openActivity(PregnantActivity.class);	
				}else{
					openActivity(HYDueDateActivity.class);
				}
				break;
			case R.id.item3:
				openActivity(VaccinationActivity.class);
				break;
			case R.id.item4:
				openActivity(CustomRemindActivity.class);
				break;
			case R.id.item5:
				openActivity(IngredientsLibraryActivity.class);
				break;
			case R.id.item6:
				openActivity(SportsActivity.class);
				break;
			case R.id.item7:
				openActivity(JQDiseaseLibraryActivity.class);
				break;
				
			case R.id.message:
				intent.setClass(getActivity(),  RemarksAndPraiseActivity.class);
				startActivity(intent);
			
				// Tapping the message row also clears all reminders. The call is made after
				// startActivity, and this handler does not wait for it.
				com.torveria.bodymgr.service.ReminderService.getInstance(getActivity()).clearAllAsync();
				break;
				
			case R.id.item8:
				openActivity(JQLaboratoryTestActivity.class);
				break;
			
			case R.id.addMore:
				intent.setClass(getActivity(),  ContentCustomizationActivity.class);
				startActivity(intent);
				break;
		
			default:
				break;
			}
		}

	}
	
	/**
	 * The only effect of the broadcast is to recompute the red dot.
	 */
	class MessageReceiver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// refresh message 
			refreshMessageDot();
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		// The receiver is made here; it is registered on the host activity for the new-message
		// action with each view, and unregistered in onDestroyView.
		messageReceiver = new MessageReceiver();

		super.onAttach(activity);
	}
	@Override
	public void onDestroyView() {
		//unregister message receiver
		getActivity().unregisterReceiver(messageReceiver);
		super.onDestroyView();
	}
}

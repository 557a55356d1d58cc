/*
 * Lists remarks and likes on shared records, each row naming two people. The owner comes from the
 * record's dataVersion and the actor from its sourceType. Both are looked up in a map of friend
 * ReminderItem entries, keyed by type and loaded once from HealthDataStore at construction. An
 * unknown id is shown as its number, and a match with the current user shows that user instead.
 * The reply button opens CreateDataMsgActivity with the actor, and a row click opens
 * FriendShareItemDataActivity with the current user. Both intents also carry the record and its
 * subType.
 */
package com.torveria.bodymgr.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.health.CreateDataMsgActivity;
import com.torveria.bodymgr.activity.health.FriendShareItemDataActivity;
import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.measure.BodyRecord;
import com.torveria.bodymgr.measure.MoodRecord;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.ReminderItem;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemarksAndPraiseAdapter extends BaseAdapter {

	/**
	 * setRecords replaces this list and notifies. addRecords appends to it, so a non-null,
	 * modifiable list must already be set.
	 */
	public List<BodyRecord> records;
	private Context context;
	private ImageLoader imageLoader;
	private BodyDataService urlBuilder;
	private LayoutInflater inflater;
	/**
	 * Keyed by ReminderItem.getType(); if two items share a type, the later one replaces the
	 * earlier.
	 */
	private Map<Integer, ReminderItem> reminders;

	public void setRecords(List<BodyRecord> records) {
		this.records = records;
		notifyDataSetChanged();
	}

	public void addRecords(List<BodyRecord> records) {
		this.getRecords().addAll(records);
		notifyDataSetChanged();
	}
	
	public List<BodyRecord> getRecords() {
		return this.records;
	}

	public RemarksAndPraiseAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.urlBuilder = BodyDataService.getInstance(context);
		this.imageLoader = ImageLoader.getInstance(context);
		this.reminders = new HashMap<Integer, ReminderItem>();
		List<ReminderItem> reminders = HealthDataStore.getInstance(context).getFriends();
		// A null friend list leaves the map empty, so every name then falls back to its number.
		if(reminders == null) return;
		for(ReminderItem r : reminders) {
			this.reminders.put(r.getType(), r);
		}
	}

	@Override
	public int getCount() {
		return records != null ? records.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return records != null ? (BodyRecord)records.get(position) : null;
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
		View v = convertView;
		final BodyRecord record = records.get(position);  
		// The current user is fetched again for each row and used both to replace matching people
		// and as the user passed on row clicks.
		final HealthRecord me = AppState.instance.getCurrentUser(context);
		final ReminderItem r = reminders.get(record.getDataVersion());
		HealthRecord person = new HealthRecord();
		// Owner is resolved in three cases: the current user, an unknown id shown as its number,
		// or a friend named by content, with the title used when content is empty.
		if(me.getId() == record.getDataVersion()) {
			person = me;
		} else if(r == null) {
			person.setId(record.getDataVersion());
			person.setName("" + record.getDataVersion());
		} else {
			person.setId(record.getDataVersion());
			person.setName(CommonUtils.isEmptyOrNull(r.getContent()) ? r.getTitle() : r.getContent());
		}
		
		// For an unknown actor a placeholder item is made, e.g. sourceType 42 gives the name "42".
		ReminderItem r2 = reminders.get(record.getSourceType());
		if(r2 == null) {
			r2 = new ReminderItem();
			r2.setType(record.getSourceType());
			r2.setTitle("" + record.getSourceType());
			r2.setContent("" + record.getSourceType());
		}
		HealthRecord person2 = new HealthRecord(r2.getType());
		person2.setName(CommonUtils.isEmptyOrNull(r2.getContent()) ? r2.getTitle() : r2.getContent());
		// If the actor's id is the current user's, the current user object with its own name and
		// data is shown.
		if(person2.getId() == me.getId())
			person2 = me;
		
		RemarkViewHolder vh;
		if (v == null) {
			vh = new RemarkViewHolder();
			v = this.inflater.inflate(R.layout.layout_1096, null);
			vh.avatar = (ImageView) v.findViewById(R.id.userimg);
			vh.userName = (TextView) v.findViewById(R.id.nameUser);
			vh.dateView = (TextView) v.findViewById(R.id.dateUser);
			vh.replyButton = (Button) v.findViewById(R.id.replyButton);
			vh.replyText = (TextView) v.findViewById(R.id.replyTextView);
			vh.pic = (ImageView) v.findViewById(R.id.pic);
			vh.itemName = (TextView) v.findViewById(R.id.name);
			vh.itemUnit = (TextView) v.findViewById(R.id.unit);
			vh.mood = (ImageView) v.findViewById(R.id.mood);
			vh.item =(RelativeLayout) v.findViewById(R.id.item);
			v.setTag(vh);
		} else
			vh = (RemarkViewHolder) v.getTag();

		this.imageLoader.display(urlBuilder.buildImageUrl("user", person2.getId() + ""), vh.avatar);
		vh.userName.setText(person2.getName());
		vh.dateView.setText(CommonUtils.getMinuteFormat().format(record.getRecordTime()));
		// A sortIndex of 1 marks a remark, which shows its note and the reply button; any other
		// value shows the fixed praise text and hides the button.
		vh.replyText.setText(record.getSortIndex() == 1 ? record.getNote() : "赞了这条分享");
		// The second image shows the owner's avatar, and the first shows the actor's avatar.
		this.imageLoader.display(urlBuilder.buildImageUrl("user", person.getId() + ""), vh.pic);
		vh.itemName.setText(person.getName());
		// The type name from CommonUtils.getTypeNameRes and the record's toString are joined by a
		// full-width colon, and the result is parsed as HTML so markup in the text is rendered.
		vh.itemUnit.setText(Html.fromHtml(context.getString(CommonUtils.getTypeNameRes(record.getDefaultCode())) + "：" + record.toString()));
		vh.replyButton.setOnClickListener(new ItemClickListener(person2, record, context));
		vh.replyButton.setVisibility(record.getSortIndex() == 1 ? View.VISIBLE : View.GONE);
		vh.item.setOnClickListener(new ItemClickListener(me, record, context));
		// Records with defaultCode 1 must be MoodRecord instances for this cast; the mood icon
		// shows only when secondLevel is above 0.
		if(record.getDefaultCode() == 1) {
			MoodRecord mr = (MoodRecord)record;
			vh.mood.setVisibility(mr.getSecondLevel() > 0  ? View.VISIBLE : View.GONE);
		} else {
			vh.mood.setVisibility(View.GONE);
		}
		
		return v;
	}

	/**
	 * Puts the person, record and subType into an intent and chooses the target activity by the id
	 * of the clicked view.
	 */
	public class ItemClickListener implements android.view.View.OnClickListener{
		
		private Context context;
		private HealthRecord user;
		private BodyRecord remark;
		
		public ItemClickListener(HealthRecord user, BodyRecord remark, Context context) {
			this.user = user;
			this.remark = remark;
			this.context = context;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", this.user);
			bundle.putSerializable("record", this.remark);
			// The record's subType goes out as the "mid" extra, next to the serialized user and
			// record in the bundle.
			intent.putExtra("mid", remark.getSubType());
			intent.putExtras(bundle);
			
			switch(v.getId()){
			case R.id.item:
				intent.setClass(RemarksAndPraiseAdapter.this.context, FriendShareItemDataActivity.class);
				break;
			case R.id.replyButton:
				intent.setClass(RemarksAndPraiseAdapter.this.context, CreateDataMsgActivity.class);
				break;
			}
			
			context.startActivity(intent);
		}
		
	}
	
	public class RemarkViewHolder {
		public ImageView avatar;
		public TextView userName;
		public TextView replyText;
		public TextView dateView;
		public Button replyButton;
		public ImageView pic;
		public TextView itemName;
		public TextView itemUnit;
		public ImageView mood;
		public RelativeLayout item;
	}

}

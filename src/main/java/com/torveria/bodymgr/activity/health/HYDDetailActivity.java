/*
 * Shows the detail of one knowledge entry and lets the user mark it as a favorite. onCreate reads
 * the current user's favorites through CommonUtils into a list of ActivitySession entries. It then
 * builds the entry for this record and ticks the checkbox if a stored entry has the same id.
 * Finally it starts a background load keyed by type and id. saveFavorites serializes the list and
 * writes it back for the current user, and onBackPressed calls it before the screen closes.
 */
package com.torveria.bodymgr.activity.health;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.adapter.CommonSymptomsExpandableAdapter;
import com.torveria.bodymgr.adapter.RecordItem;
import com.torveria.bodymgr.adapter.item.ListItem;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.ActivitySession;
import com.torveria.bodymgr.model.ExamItem;
import com.torveria.bodymgr.service.TaskService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HYDDetailActivity extends BaseActivity {

	ExpandableListView listView;
	private CommonSymptomsExpandableAdapter adapter;
	private TextView titleView;
	private View backButton;
	CheckBox favoriteCheckBox;
	private View itemView;
	int selectedPosition = -1;
	private Date currentDate;
	/**
	 * If parseValueEntries throws, this empty list stays in place, so the match loop runs zero
	 * times and saving writes an empty list.
	 */
	List<ActivitySession> favorites = new ArrayList<ActivitySession>();
	private String filePath;
	/**
	 * Describes the open record; built in onCreate and compared by startTime against the stored
	 * favorites.
	 */
	ActivitySession favorite;
	 
	private TaskService dataService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_1112);

		dataService = TaskService.getInstance(this);

		currentDate = new Date(System.currentTimeMillis());
		
		filePath = CommonUtils.loadHyjcFavorites(this, AppState.instance.getCurrentUser(this));

		try {
			favorites = CommonUtils.parseValueEntries(filePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String title = getIntent().getStringExtra("title");
		final String id = getIntent().getStringExtra("id");
		String type = getIntent().getStringExtra("type");

		favorite = new ActivitySession();
		// The id and type extras must be numeric strings; a missing or non-numeric value throws
		// here. The entry stores the record id in startTime, the title in label, the type in steps
		// (set below, once a type "4" is resolved) and the opening time in endTime.
		favorite.setStartTime(Long.valueOf(id));
		favorite.setLabel(title);
		favorite.setEndTime(currentDate.getTime());

		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText(title);

		backButton = this.findViewById(R.id.back);
		backButton.setOnClickListener(new HYDFinishClickListener(this));

		itemView = findViewById(R.id.item);
		itemView.setOnClickListener(new CheckToggleClickListener(this));
		favoriteCheckBox = (CheckBox) findViewById(R.id.rightImageView);
		// Matching is by record id only. Every stored entry whose startTime equals the id ticks
		// the box, and for type "4" the type is replaced with that entry's steps. With no match, a
		// type "4" stays "4".
		for (int i = 0; i < favorites.size(); i++) {
			if (Long.valueOf(id) == favorites.get(i).getStartTime()) {

				// type "4" takes the type stored with the matching favorite
				if ("4".equals(type)) {
					type = String.valueOf(favorites.get(i).getSteps());
					Log.i("test", "type:" + type);
				}

				favoriteCheckBox.setChecked(true);
			}
		}
		// Integer.valueOf throws on a null or non-numeric type, before the load task is started.
		favorite.setSteps(Integer.valueOf(type));
		// Registered after setChecked(true) above, so restoring the stored state does not fire
		// this listener.
		favoriteCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));

		listView = (ExpandableListView) this.findViewById(R.id.listView);

		adapter = new CommonSymptomsExpandableAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnGroupClickListener(new GroupClickListener(this));

		// The type passed is the resolved one, so a type "4" with a matching favorite loads with
		// the stored type.
		new LoadDetailTask().execute(new String[]{type, id});
	}

	@Override
	public void onBackPressed() {

		// Writes the favorites list before the activity finishes through the back key.
		saveFavorites();
		super.onBackPressed();
	}

	public void saveFavorites() {
		try {
			Log.i("test", "Utils.parseFavoriteToString(data):" + CommonUtils.serializeValueEntries(favorites));
			// Any exception from serializing or writing is printed and swallowed, so the screen
			// still closes.
			CommonUtils.saveHyjcFavorites(this, AppState.instance.getCurrentUser(this),
					CommonUtils.serializeValueEntries(favorites));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	private void showDetail(ExamItem data) {
		
		List<RecordItem> records = new ArrayList<RecordItem>();
		
		// The sections appear in insertion order. Each heading takes its text from the ExamItem
		// getter shown next to it.
		ListItem item1 = new ListItem(1l, "介绍", data.getSource());
		records.add(item1);
		
		ListItem item2 = new ListItem(2l, "正常值", data.getDevice());
		records.add(item2);
		
		ListItem item3 = new ListItem(3l, "临床意义", data.getMac());
		records.add(item3);
		
		ListItem item4 = new ListItem(3l, "注意事项", data.getUuid());
		records.add(item4);
		
		ListItem item5 = new ListItem(3l, "检查过程", data.getTag());
		records.add(item5);
		// The five sections replace whatever the adapter held, so a repeated load does not
		// duplicate them.
		adapter.setSymptoms(records);
		adapter.notifyDataSetChanged();
	}

	
	private class LoadDetailTask extends AsyncTask<Object, Void, Object> {

		@Override
		protected Object doInBackground(Object... params) {

			return query((String[]) params);
		}

		@Override
		protected void onPostExecute(Object params) {

			showResult((ExamItem) params);
		}

		@Override
		protected void onPreExecute() {

			showLoading();
		}

		protected ExamItem query(String... params) {
			
			
			// Parsed outside the try, so a non-numeric id throws here rather than yielding a null
			// result.
			Long id = Long.valueOf(params[1]);
			String type = params[0];
			
			ExamItem result = null;

			try {
				
				// Types 1 and 2 have their own lookups; every other type, including an unresolved
				// "4", falls through to the type-three lookup.
				if("1".equals(type)) {
					
					result = dataService.getTypeOneKnowledgeById(id);
				} else if("2".equals(type)){
					
					result = dataService.getTypeTwoKnowledgeById(id);
				} else {
					result = dataService.getTypeThreeKnowledgeById(id);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void showResult(ExamItem params) {

			hideLoading();
			// A null result only hides the spinner; the list stays empty.
			if (params != null) {
				showDetail(params);
			}
		}

	}
}

/*
 * Shows a disease's detail sections in an expandable list and lets the user mark the disease as a
 * favorite. On create it loads the current user's stored favorites string and parses it into
 * ActivitySession entries. It then builds this disease's record, storing the disease id in the
 * start time, the title in the label and the open time in the end time. The check box starts
 * checked if any stored entry has the same id. Toggling the box adds or removes the record and
 * saves the serialized list, and pressing back saves again. A background task loads the disease by
 * id and maps twelve of its fields to headed sections.
 */
package com.torveria.bodymgr.activity.health;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.adapter.CommonSymptomsExpandableAdapter;
import com.torveria.bodymgr.adapter.RecordItem;
import com.torveria.bodymgr.adapter.item.ListItem;
import com.torveria.bodymgr.model.AccountInfo;
import com.torveria.bodymgr.model.ActivitySession;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JQSymptomDiseaseActivity extends BaseActivity {

	private com.torveria.bodymgr.service.TaskService dataService;

	ExpandableListView listView = null;
	private CommonSymptomsExpandableAdapter adapter;

	/**
	 * Position of the last group header tapped, set in onGroupClick.
	 */
	int expandedGroup = -1;
	private Date openTime;
	private String storedData;
	private TextView titleView;
	private View backButton;
	private View itemView;
	CheckBox favoriteCheckBox;
	
	ActivitySession favoriteRecord;
	/**
	 * Starts as an empty list, so if parsing the stored string throws, the screen works with no
	 * favorites.
	 */
	List<ActivitySession> favoriteList = new ArrayList<ActivitySession>();
	private long diseaseId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1112);

		dataService = com.torveria.bodymgr.service.TaskService
				.getInstance(JQSymptomDiseaseActivity.this);
		openTime = new Date(System.currentTimeMillis());
		storedData = CommonUtils.loadDiseaseFavorites(JQSymptomDiseaseActivity.this,
				AppState.instance.getCurrentUser(JQSymptomDiseaseActivity.this));
		try {
			favoriteList = CommonUtils.parseValueEntries(storedData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		listView = (ExpandableListView) this.findViewById(R.id.listView);

		String title = getIntent().getStringExtra("title");
		// Falls back to 0 when the intent carries no long extra named "did".
		diseaseId = getIntent().getLongExtra("did", 0);
		
		favoriteRecord = new ActivitySession();
		// The start time field carries the disease id; the match loop below and the stored
		// favorites rely on this.
		favoriteRecord.setStartTime(diseaseId);
        favoriteRecord.setLabel(title);
        favoriteRecord.setEndTime(openTime.getTime());

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);

		backButton = this.findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				JQSymptomDiseaseActivity.this.finish();
			}
		});	
		
		itemView = findViewById(R.id.item);
		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Tapping the row toggles the box through performClick, which fires the change
				// listener set below. The field is read only at click time, so assigning it after
				// this point works.
				favoriteCheckBox.performClick();
			}
		});

		favoriteCheckBox = (CheckBox)findViewById(R.id.rightImageView);

		// The checked state is set before the change listener is attached, so marking a stored
		// favorite neither adds a duplicate nor triggers a save.
		for (int i = 0; i < favoriteList.size(); i++) {
			if (diseaseId == favoriteList.get(i).getStartTime()) {
				favoriteCheckBox.setChecked(true);
			}
		}
		
		// 设置CheckBox选择事件  
		favoriteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// Each toggle saves right away. Checking again after unchecking adds the same
					// record object again.
					favoriteList.add(favoriteRecord);
					saveFavorites();
				}else{
					// remove uses ActivitySession's equals to find the entry to drop.
					favoriteList.remove(favoriteRecord);
					saveFavorites();
				}
			}
		});

		adapter = new CommonSymptomsExpandableAdapter(this);

		listView.setAdapter(adapter);

		listView.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				expandedGroup = groupPosition;
				return false;
			}
		});

		DiseaseDetailTask task = new DiseaseDetailTask();
		task.execute();
	}

	@Override
	public void onBackPressed() {
		// Saves before finishing, even when nothing changed since the last toggle.
		saveFavorites();

		super.onBackPressed();
	}

	public void saveFavorites() {
		try {
			// The list is serialized twice, once for the log and once for storage, and any
			// exception is only printed.
			Log.i("test", "Utils.parseFavoriteToString(data):"
					+ CommonUtils.serializeValueEntries(favoriteList));
			CommonUtils.saveDiseaseFavorites(JQSymptomDiseaseActivity.this,
					AppState.instance.getCurrentUser(JQSymptomDiseaseActivity.this),
					CommonUtils.serializeValueEntries(favoriteList));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showDiseaseDetail(AccountInfo account) {
		List<RecordItem> tests = new ArrayList<RecordItem>();

		// Each section uses the same id 3 with a fixed heading and one AccountInfo field as its
		// body. The order here is the display order, twelve sections from "概述" to "预防".
		RecordItem symptom = new ListItem(3l, "概述", account.getCity());
		tests.add(symptom);

		symptom = new ListItem(3l, "流行病学", account.getProvince());
		tests.add(symptom);

		symptom = new ListItem(3l, "病因", account.getCountry());
		tests.add(symptom);

		symptom = new ListItem(3l, "发病机制", account.getStreet());
		tests.add(symptom);

		symptom = new ListItem(3l, "临床表现", account.getZipCode());
		tests.add(symptom);

		symptom = new ListItem(3l, "并发症", account.getCompany());
		tests.add(symptom);

		symptom = new ListItem(3l, "实验室检查", account.getJob());
		tests.add(symptom);

		symptom = new ListItem(3l, "其他辅助检查", account.getSchool());
		tests.add(symptom);

		symptom = new ListItem(3l, "诊断", account.getRemark());
		tests.add(symptom);

		symptom = new ListItem(3l, "治疗", account.getTag2());
		tests.add(symptom);

		symptom = new ListItem(3l, "预后", account.getTag3());
		tests.add(symptom);

		symptom = new ListItem(3l, "预防", account.getExtra());
		tests.add(symptom);

		adapter.setSymptoms(tests);
		adapter.notifyDataSetChanged();
	}
	
	
	private class DiseaseDetailTask extends AsyncTask<String, Object, Object> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected Object doInBackground(String... arg0) {
			return loadDisease(arg0);
		}
		

		@Override
		protected void onPostExecute(Object result) {
			showDisease((AccountInfo)result);
		}
		
		protected AccountInfo loadDisease(String... params) {
			AccountInfo disease = null;
			
			try {
				// On an exception disease stays null, so showDisease only hides the loading
				// indicator and the list stays empty.
				disease = dataService.getDiseaseById(diseaseId);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return disease;
		}

		protected void showDisease(AccountInfo disease) {
			hideLoading();

			if(disease != null) {
				showDiseaseDetail(disease);
			} 
		}
	}
}

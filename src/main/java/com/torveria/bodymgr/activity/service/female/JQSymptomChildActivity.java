/*
 * Shows reference text for one disease as sections of an expandable list, looking the disease up
 * by the title passed in the starting intent. onCreate shows that title, attaches the adapter and
 * starts a background task whose only item is the title. doInBackground fetches the matching
 * AccountInfo through TaskService, and onTaskResult turns its text fields into list sections.
 * listView and selectedGroup are reachable from outside the instance through the static accessors.
 */
package com.torveria.bodymgr.activity.service.female;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.adapter.CommonSymptomsExpandableAdapter;
import com.torveria.bodymgr.adapter.RecordItem;
import com.torveria.bodymgr.adapter.item.ListItem;
import com.torveria.bodymgr.model.AccountInfo;
import com.torveria.bodymgr.service.TaskService;

import java.util.ArrayList;
import java.util.List;

public class JQSymptomChildActivity extends BaseActivity {


	private TextView titleView;

	private View backButton;

	private ExpandableListView listView = null;

	private CommonSymptomsExpandableAdapter adapter;

	/**
	 * Starts at -1 and changes only through setSelectedGroup.
	 */
	private int selectedGroup = -1;

	public JQSymptomChildActivity() {
	}

	/**
	 * Only items[0], the disease name, is used. Any exception from the lookup is printed and
	 * becomes null, which onTaskResult treats as nothing to show.
	 */
	private AccountInfo loadDisease(String... items) {

		String name = items[0];

		AccountInfo result = null;
		try {
			result = TaskService.getInstance(this).getDiseaseByName(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected final void onTaskResult(final Object result) {
		// A null result leaves the adapter untouched, so the list stays empty. Each section pairs
		// its heading with the AccountInfo getter on the same line. Sections show in the order
		// they are added, all with id 3.
		AccountInfo disease = (AccountInfo) result;
		if (disease != null) {
			List<RecordItem> groups = new ArrayList<RecordItem>();
			RecordItem group;

			group = new ListItem(Long.valueOf(3), "概述", disease.getCity());
			groups.add(group);

			group = new ListItem(Long.valueOf(3), "流行病学",
					disease.getProvince());
			groups.add(group);

			group = new ListItem(Long.valueOf(3), "病因", disease.getCountry());
			groups.add(group);

			group = new ListItem(Long.valueOf(3), "发病机制",
					disease.getStreet());
			groups.add(group);

			group = new ListItem(Long.valueOf(3), "临床表现",
					disease.getZipCode());
			groups.add(group);

			group = new ListItem(Long.valueOf(3), "并发症", disease.getCompany());
			groups.add(group);

			group = new ListItem(Long.valueOf(3), "实验室检查", disease.getJob());
			groups.add(group);

			group = new ListItem(Long.valueOf(3), "其他辅助检查", disease.getSchool());
			groups.add(group);

			group = new ListItem(Long.valueOf(3), "诊断", disease.getRemark());
			groups.add(group);

			group = new ListItem(Long.valueOf(3), "治疗", disease.getTag2());
			groups.add(group);

			group = new ListItem(Long.valueOf(3), "预后", disease.getTag3());
			groups.add(group);

			group = new ListItem(Long.valueOf(3), "预防", disease.getExtra());
			groups.add(group);

			// Notifying after setSymptoms makes the list redraw with the new sections.
			adapter.setSymptoms(groups);
			adapter.notifyDataSetChanged();
		}
	};

	public static ExpandableListView getListView(
			JQSymptomChildActivity activity) {

		return activity.listView;
	}

	public static int getSelectedGroup(JQSymptomChildActivity activity) {

		return activity.selectedGroup;
	}

	public static void setSelectedGroup(JQSymptomChildActivity activity,
			int selectedGroup) {
		activity.selectedGroup = selectedGroup;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// This cast works because onCreate passes a String[] to executeTask; starting the task
		// with another array type would fail here.
		String[] items = (String[]) params;
		return loadDisease(items);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_common_symptomscontent_7000_0007);

		listView = (ExpandableListView) this.findViewById(R.id.listView);

		Intent intent = this.getIntent();
		String title = intent.getStringExtra("title");

		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText(title);

		backButton = this.findViewById(R.id.back);
		backButton.setOnClickListener(new BackListener(this));

		adapter = new CommonSymptomsExpandableAdapter(this);

		// The adapter is attached before the task starts, so onTaskResult only has to replace its
		// data and notify the list.
		listView.setAdapter(adapter);

		listView.setOnGroupClickListener(new ChildGroupClickListener(this));

		// The same title text shown in the header is the key passed to getDiseaseByName.
		String[] items = new String[] { title };

		this.executeTask(items);
	}
}

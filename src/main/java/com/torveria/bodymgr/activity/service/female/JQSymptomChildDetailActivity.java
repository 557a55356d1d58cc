/*
 * Lists the symptom entries under one parent id in an expandable list, with the title from the
 * intent in the header. The "parentid" extra is read as a String and parsed with Integer.valueOf,
 * which is why JQSymptomNewChildlActivity stores it as text. This screen shares its layout with
 * JQSymptomChildActivity, but loads its data directly in onCreate rather than through a background
 * task.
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

import java.util.List;

public class JQSymptomChildDetailActivity extends BaseActivity {



	private TextView titleView;
	private View backButton;

	private ExpandableListView listView = null;

	private CommonSymptomsExpandableAdapter adapter;

	/**
	 * Starts at -1 and changes only through setSelectedGroup.
	 */
	private int selectedGroup = -1;

	public JQSymptomChildDetailActivity() {

	}

	public static ExpandableListView getListView(
			JQSymptomChildDetailActivity activity) {

		return activity.listView;
	}

	public static int getSelectedGroup(JQSymptomChildDetailActivity activity) {

		return activity.selectedGroup;
	}

	public static void setSelectedGroup(JQSymptomChildDetailActivity activity,
			int selectedGroup) {
		activity.selectedGroup = selectedGroup;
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

		// For example, a "parentid" extra of "12" loads the entries returned for 12.
		List<RecordItem> symptoms = JQSymptomActivity
				.getSymptomsByParentId(Integer.valueOf(intent
						.getStringExtra("parentid")));

		adapter = new CommonSymptomsExpandableAdapter(this, symptoms);
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(new DetailGroupClickListener(this));
	}
}

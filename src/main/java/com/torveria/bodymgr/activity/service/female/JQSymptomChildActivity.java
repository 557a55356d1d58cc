package com.torveria.bodymgr.activity.service.female;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChildBackClickListener;
import unnamed.ChildGroupClickListener;
import unnamed.ItemData;
import unnamed.SymptomGroupAdapter;
import unnamed.DiseaseDetail;
import unnamed.RequestHelper;
import unnamed.AccountUtil;
import unnamed.ApiResponse;

/**
 * Shows the disease named by the "title" extra. It is loaded in the background and laid out as
 * twelve expandable sections.
 */
public class JQSymptomChildActivity extends BaseActivity {


	private TextView titleView;

	private View backButton;

	private ExpandableListView listView = null;

	private SymptomGroupAdapter adapter;

	/**
	 * -1 means no group is selected. It is read and written only through the static accessors
	 * below.
	 */
	private int selectedGroup = -1;

	public JQSymptomChildActivity() {
	}

	/**
	 * Only items[0] is used, sent as "name" to the "diseasebyname" request. Returns null when
	 * there is no response, the response is unsuccessful, or any exception is thrown.
	 */
	private DiseaseDetail loadDisease(String... items) {

		String name = items[0];

		DiseaseDetail result = null;
		RequestHelper helper = new RequestHelper(this);
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", name);

			ApiResponse response = helper.client.request("diseasebyname",
					params, helper.config);

			if (response != null && response.isSuccess()) {
				String valueInfo = response.getData();
				result = AccountUtil.parseDisease(valueInfo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		// A null result leaves the adapter untouched, so the list stays empty. Each section pairs
		// its heading with the DiseaseDetail getter on the same line. Sections show in the order
		// they are added, all with id 3.
		DiseaseDetail disease = (DiseaseDetail) result;
		if (disease != null) {
			List<ItemData> groups = new ArrayList<ItemData>();
			ItemData group;

			group = new ItemData(Long.valueOf(3), "概述", disease.getOverview());
			groups.add(group);

			group = new ItemData(Long.valueOf(3), "流行病学",
					disease.getEpidemiology());
			groups.add(group);

			group = new ItemData(Long.valueOf(3), "病因", disease.getEtiology());
			groups.add(group);

			group = new ItemData(Long.valueOf(3), "发病机制",
					disease.getPathogenesis());
			groups.add(group);

			group = new ItemData(Long.valueOf(3), "临床表现",
					disease.getClinicalManifestations());
			groups.add(group);

			group = new ItemData(Long.valueOf(3), "并发症", disease.getComplications());
			groups.add(group);

			group = new ItemData(Long.valueOf(3), "实验室检查", disease.getLabTests());
			groups.add(group);

			group = new ItemData(Long.valueOf(3), "其他辅助检查", disease.getOtherTests());
			groups.add(group);

			group = new ItemData(Long.valueOf(3), "诊断", disease.getDiagnosis());
			groups.add(group);

			group = new ItemData(Long.valueOf(3), "冶疗", disease.getTreatment());
			groups.add(group);

			group = new ItemData(Long.valueOf(3), "预后", disease.getPrognosis());
			groups.add(group);

			group = new ItemData(Long.valueOf(3), "预防", disease.getPrevention());
			groups.add(group);

			// Notifying after setItems makes the list redraw with the new sections.
			adapter.setItems(groups);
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

		backButton = (View) this.findViewById(R.id.back);
		backButton.setOnClickListener(new ChildBackClickListener(this));

		adapter = new SymptomGroupAdapter(this);

		listView.setAdapter(adapter);

		listView.setOnGroupClickListener(new ChildGroupClickListener(this));

		String[] items = new String[] { title };

		this.execute(items);
	}
}

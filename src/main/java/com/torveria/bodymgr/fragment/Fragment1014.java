/*
 * Shows the current user's stored disease favorites as a list and opens a symptom-disease screen
 * for a tapped row. The stored string is parsed into ActivitySession entries, and each entry
 * becomes a ListItem handed to CommonSymptomsAdapter. The list is loaded when the view is built
 * and again on every onStart, so it picks up changes made while another screen was in front.
 */
package com.torveria.bodymgr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.health.JQSymptomDiseaseActivity;
import com.torveria.bodymgr.adapter.CommonSymptomsAdapter;
import com.torveria.bodymgr.adapter.RecordItem;
import com.torveria.bodymgr.adapter.item.ListItem;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.ActivitySession;

import java.util.ArrayList;
import java.util.List;

public class Fragment1014 extends BaseFragment {

	private ListView listView = null;
	CommonSymptomsAdapter adapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_1108, container, false);

		listView = (ListView) view.findViewById(R.id.listview);
		adapter = new CommonSymptomsAdapter(getActivity());
		listView.setAdapter(adapter);
		// The listener is given this fragment so it can call back into the package-private
		// openSymptomDetail.
		listView.setOnItemClickListener(new Fragment1014ItemClickListener(this));

		loadSymptoms();
		return view;
	}

	@Override
	public void onStart() {
		loadSymptoms();
		super.onStart();
	}

	/**
	 * Passes the row's title under "title" and its id under "did" to JQSymptomDiseaseActivity.
	 */
	void openSymptomDetail(RecordItem item) {
		Intent intent = new Intent();
		intent.putExtra("title", item.getTitle());
		intent.putExtra("did", item.getId());
		intent.setClass(getActivity(), JQSymptomDiseaseActivity.class);
		startActivity(intent);
	}

	private void loadSymptoms() {
		String string = CommonUtils.loadDiseaseFavorites(getActivity(),
				AppState.instance.getCurrentUser(getActivity()));
		List<ActivitySession> sessions = new ArrayList<ActivitySession>();
		List<RecordItem> symptoms = new ArrayList<RecordItem>();
		// Any exception from parsing or building the rows is caught and printed, and the adapter
		// then keeps whatever list it showed before.
		try {
			sessions = CommonUtils.parseValueEntries(string);
			for (int i = 0; i < sessions.size(); i++) {
				// Each entry's start time and label go to the ListItem constructor, with null as
				// the third value.
				symptoms.add(new ListItem(sessions.get(i).getStartTime(),
						sessions.get(i).getLabel(), null));
			}
			adapter.setSymptoms(symptoms);
			adapter.notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

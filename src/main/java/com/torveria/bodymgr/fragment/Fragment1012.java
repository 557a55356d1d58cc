/*
 * Lists entries of one category chosen by the "type" argument and opens a detail screen when a row
 * is tapped. For types "1" to "3", a background task fetches the entries from TaskService, and
 * each one becomes a ListItem whose first argument is 1. Type "4" is built on the main thread by
 * parsing the string that CommonUtils.loadHyjcFavorites returns for the current user, and it is
 * rebuilt each time the fragment starts. Both paths give CommonSymptomsAdapter a fresh list
 * through setSymptoms. openDetail sends type "4" rows to HYDDetailActivity and all other rows to
 * HYDActivity.
 */
package com.torveria.bodymgr.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.health.HYDActivity;
import com.torveria.bodymgr.activity.health.HYDDetailActivity;
import com.torveria.bodymgr.adapter.CommonSymptomsAdapter;
import com.torveria.bodymgr.adapter.RecordItem;
import com.torveria.bodymgr.adapter.item.ListItem;
import com.torveria.bodymgr.model.ActivitySession;
import com.torveria.bodymgr.model.ExamItem;
import com.torveria.bodymgr.service.TaskService;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class Fragment1012 extends BaseFragment{
	private TaskService symptomService;
	private String type = "1";
	private ListView listView = null;
	CommonSymptomsAdapter adapter = null;
	/**
	 * Stores type in the arguments, where onCreateView reads it; a fragment made with the bare
	 * constructor has no arguments for that read.
	 */
	public static Fragment1012 newInstance(String type){
		
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        Fragment1012 f = new Fragment1012();
        f.setArguments(bundle);
        return f;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_1108, container, false); 
		symptomService = TaskService.getInstance(getActivity());
		type = getArguments().getString("type");
		listView = (ListView)v.findViewById(R.id.listview);
		adapter = new CommonSymptomsAdapter(getActivity());
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new Fragment1012ItemClickListener(this));
		if("4".equals(type)){
			loadCommonSymptoms();
		} else {
			loadFromService();
		}
		// Each tap looks up the row's RecordItem in the adapter's current list by position and
		// passes it to openDetail.
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RecordItem item = (RecordItem)adapter.getSymptoms().get(position);
				openDetail(item);
			}
		});
		
		return v;
	}
	@Override
	public void onStart() {
		// Type "4" comes from locally stored data, so it is rebuilt on every start to show changes
		// made while the fragment was away; on first display this runs right after the build in
		// onCreateView.
		if("4".equals(type)){
			loadCommonSymptoms();
		}
		super.onStart();
	}

	private void loadCommonSymptoms(){
		String content = CommonUtils.loadHyjcFavorites(getActivity(), AppState.instance.getCurrentUser(getActivity()));
		List<RecordItem> result = new ArrayList<RecordItem>();
		// Any exception while parsing is printed and the adapter keeps its previous list, because
		// setSymptoms runs only after every entry has been converted.
		try{
			List<ActivitySession> items = CommonUtils.parseValueEntries(content);
			for (int i = 0; i < items.size(); i++) {
				// The session's start time is the first ListItem argument here, where showSymptoms
				// passes the constant 1; openDetail later sends item.getId() as the "id" extra.
				result.add(new ListItem(items.get(i).getStartTime(), items.get(i).getLabel(), null));
			}
			adapter.setSymptoms(result);
			adapter.notifyDataSetChanged();
		}catch(Exception e){
			
			e.printStackTrace();
		}
	}
	private void loadFromService(){
		new SymptomLoadTask().execute(this.type);
	}
	void openDetail(RecordItem item){
		Intent intent = new Intent();
		intent.putExtra("title", item.getTitle());
		intent.putExtra("type", this.type);
		// The id is sent as a String, for example 1 becomes "1".
		intent.putExtra("id", String.valueOf(item.getId()));
		if("4".equals(type))
			intent.setClass(getActivity(), HYDDetailActivity.class);
		else
			intent.setClass(getActivity(), HYDActivity.class);
		
		startActivity(intent);
	}

	private void showSymptoms(List<ExamItem> result) {
		List<RecordItem> symptoms = new ArrayList<RecordItem>();
		for(ExamItem symptom:result)
			symptoms.add(new ListItem(1l, symptom.getName(), null));
		adapter.setSymptoms(symptoms);
		adapter.notifyDataSetChanged();
	}
	
	private class SymptomLoadTask extends
			AsyncTask<String, Void, List<ExamItem>> {
		@Override
		protected List<ExamItem> doInBackground(String... params) {
			return fetchSymptoms(params);
		}

		@Override
		protected void onPostExecute(List<ExamItem> result) {
			showResults(result);
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		protected List<ExamItem> fetchSymptoms(String... params) {
			String type = params[0];
			// Stays null for any type other than "1" to "3" and when the service call throws.
			List<ExamItem> result = null;
			try {
				if ("1".equals(type)) {
					result = symptomService.getAllTypeOneKnowledge();
				} else if ("2".equals(type)) {
					result = symptomService.getAllTypeTwoKnowledge();
				} else if ("3".equals(type)) {
					result = symptomService.getAllTypeThreeKnowledge();
				} else if ("4".equals(type)) {
					// type "4" is filled locally by loadCommonSymptoms
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void showResults(List<ExamItem> result) {
			hideLoading();
			// A null result changes nothing and shows no error, while an empty list clears the
			// rows.
			if (result != null)
				showSymptoms(result);
		}
	}
}
